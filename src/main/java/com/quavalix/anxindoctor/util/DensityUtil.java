package com.quavalix.anxindoctor.util;

/** The short name some callers use; all members are those of {@link DensityUtils}. */
public class DensityUtil extends DensityUtils {
}
