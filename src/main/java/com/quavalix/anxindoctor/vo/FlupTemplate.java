/*
 * Serializable template entry made of an id, a name and an int type, all read-only from outside.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;

public class FlupTemplate implements Serializable {
    private String templateId;
    private String name;
    private int type;

    public String getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
