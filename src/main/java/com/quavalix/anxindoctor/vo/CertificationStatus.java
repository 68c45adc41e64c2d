/*
 * Read-only pair of int status and int type values.
 */
package com.quavalix.anxindoctor.vo;

public class CertificationStatus {
    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
