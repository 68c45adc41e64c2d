/*
 * Pairs an answered count with a list of AskAnswer entities; both have only getters, and the list
 * stays null if it was never filled.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.AskAnswer;
import java.util.List;

public class AskAnswerList {
    private int answeredCount;
    private List<AskAnswer> list;

    public int getAnsweredCount() {
        return answeredCount;
    }

    public List<AskAnswer> getList() {
        return list;
    }
}
