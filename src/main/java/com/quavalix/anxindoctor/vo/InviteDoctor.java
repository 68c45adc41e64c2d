/*
 * Holds an invited doctor's details as public fields, with inviteTime stored as a long.
 */
package com.quavalix.anxindoctor.vo;

public class InviteDoctor {

    public String doctorId;
    public String doctorName;
    public String hospital;
    public String icon;
    public long inviteTime;
    public String title;
}
