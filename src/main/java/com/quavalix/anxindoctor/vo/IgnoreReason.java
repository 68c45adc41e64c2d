/*
 * Holds a reason's description and id as two public string fields.
 */
package com.quavalix.anxindoctor.vo;

public class IgnoreReason {

    public String reasonDes;
    public String reasonId;
}
