/*
 * Turns three clinic periods, each given as a "start-end" string, plus on/off flags into display
 * text. The constructor splits each description on "-". getTreatTimeStr names the active periods,
 * and getTreatTimeRangeStr writes clock spans, merging periods that are next to each other into
 * one span.
 */
package com.quavalix.anxindoctor.biz.treat.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeDealHelper {

    /**
     * Empty arrays are the default so that the length checks below treat a missing description as
     * closed.
     */
    private String[] amDesArr=new String[0];
    private String[] pmDesArr=new String[0];
    private String[] ntDesArr=new String[0];

    public TimeDealHelper (String amDes,String pmDes,String ntDes){
        if(!TextUtils.isEmpty(amDes)){
            // For example, "08:00-12:00" splits into ["08:00", "12:00"]; the range method reads
            // indexes 0 and 1.
            amDesArr = TextUtils.split(amDes, "-");
        }
        if(!TextUtils.isEmpty(pmDes)) {
            pmDesArr = TextUtils.split(pmDes, "-");
        }
        if(!TextUtils.isEmpty(ntDes)) {
            ntDesArr = TextUtils.split(ntDes, "-");
        }
    }

    public String getTreatTimeStr(int am,int pm,int nt){
        // If any one description is missing, the result is the closed text whatever the flags say.
        if(amDesArr.length==0 || pmDesArr.length==0 || ntDesArr.length==0){
            return "不接诊";
        }
        // Only a value of 1 counts as on. With am=1, pm=0, nt=1 the two period names are joined
        // with a full-width comma.
        if(am==0&&pm==0&&nt==0){
            return "不接诊";
        }else if(am==1&&pm==1&&nt==1){
            return "全天";
        }
        List<String> time_sec = new ArrayList<String>();
        if(am==1){
            time_sec.add("上午");
        }
        if(pm==1){
            time_sec.add("下午");
        }
        if(nt==1){
            time_sec.add("晚上");
        }
        return TextUtils.join("，", time_sec);
    }

    public String getTreatTimeRangeStr(int am,int pm,int nt){
        if(amDesArr.length==0 || pmDesArr.length==0 || ntDesArr.length==0){
            return "不接诊";
        }
        if(am==0&&pm==0&&nt==0){
            return "不接诊";
        }
        StringBuilder timeStr=new StringBuilder();
        // Neighbouring periods merge into one span: all three run from the morning start to the
        // night end. Morning plus night is not next to each other, so it falls to the else branch
        // and produces two spans.
        if(am==1&&pm==1&&nt==1){
            appendTime(timeStr,amDesArr[0],ntDesArr[1]);
        }else if(am==1&&pm==1){
            appendTime(timeStr,amDesArr[0],pmDesArr[1]);
        }else if(pm==1&&nt==1){
            appendTime(timeStr,pmDesArr[0],ntDesArr[1]);
        }else {
            if(am==1){
                appendTime(timeStr,amDesArr[0],amDesArr[1]);
            }
            if(pm==1){
                appendTime(timeStr,pmDesArr[0],pmDesArr[1]);
            }
            if(nt==1){
                appendTime(timeStr,ntDesArr[0],ntDesArr[1]);
            }
        }


        return timeStr.toString();
    }
    /**
     * Each span is padded with a space on both sides, so two spans in a row are separated by two
     * spaces, e.g. " 08:00 - 12:00  18:00 - 21:00 ".
     */
    private void appendTime(StringBuilder timeStr,String start,String end){
        timeStr.append(" ");
        timeStr.append(start);
        timeStr.append(" ");
        timeStr.append("-");
        timeStr.append(" ");
        timeStr.append(end);
        timeStr.append(" ");

    }
}
