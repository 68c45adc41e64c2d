/*
 * Patient entry built from a name, sex, follow type, birth and isNew; pid and ct are set
 * afterwards through their setters.
 */
package com.quavalix.anxindoctor.vo;

public class SystemPatient {
    private String pid;
    private String name;
    private int sex;
    private int followType;
    private long birth;
    private int isNew;
    private long ct;
    /**
     * A public boolean with no getter that defaults to false; callers read and write it directly.
     */
    public boolean checkEx;

    /**
     * pid stays null and ct stays 0 until setPid and setCt are called.
     */
    public SystemPatient(String name, int sex, int followType, long birth, int isNew) {
        this.name = name;
        this.sex = sex;
        this.followType = followType;
        this.birth = birth;
        this.isNew = isNew;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getFollowType() {
        return followType;
    }

    public long getBirth() {
        return birth;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }
}
