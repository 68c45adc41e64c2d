/*
 * A tracking entry with a title, a description and a creation time, exposed as public fields.
 */
package com.quavalix.anxindoctor.vo;

/**
 * 医生跟踪患者信息返回的数据类
 */

public class ForwardRecord {
    public String title; //标题
    public String depict; //详情
    public long createTime; //拼接时间

    /**
     * Lists createTime first, ahead of title and depict.
     */
    @Override
    public String toString() {
        return "ForwardRecord{" +
                "createTime=" + createTime +
                ", title='" + title + '\'' +
                ", depict='" + depict + '\'' +
                '}';
    }
}
