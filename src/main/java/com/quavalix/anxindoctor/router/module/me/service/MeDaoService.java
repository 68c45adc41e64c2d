/*
 * Extends the generic DaoHelper with reading and saving the Doctor entity and fetching a doctor id
 * string.
 */
package com.quavalix.anxindoctor.router.module.me.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Doctor;

public interface MeDaoService<T> extends DaoHelper<T> {
    Doctor findDoctor();

    void saveDoctor(Doctor doctor);

    String getDoctorId();
}
