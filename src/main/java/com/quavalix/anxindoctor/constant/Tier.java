package com.quavalix.anxindoctor.constant;

/**
 * Three integer tiers, 1 to 3; no other value is defined here.
 */
public class Tier {
    public static final int TIER_1 = 1;
    public static final int TIER_2 = 2;

    public static final int TIER_3 = 3;
}
