/*
 * Serializable question and answer entry with an id; all three strings have only getters.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;

public class FeedBackCommon implements Serializable {
    private String feedId;
    private String question;
    private String answer;

    public String getFeedId() {
        return feedId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
