/*
 * Carries a total count and a list of Patient entities.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.Patient;

import java.util.List;

public class NewPatientResult {
    public int countAll;
    public List<Patient> list;
}
