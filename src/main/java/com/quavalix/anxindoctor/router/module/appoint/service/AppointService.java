/*
 * Routed service contract for appointments: paged list and detail loads that answer through an
 * ErrorCallback, plus calls that open the appointment screens.
 */
package com.quavalix.anxindoctor.router.module.appoint.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.Appoint;

import java.util.List;

public interface AppointService extends BizService {

    /**
     * Results come back through the callback; the method itself returns nothing.
     */
    void getAppointList(int page, int size, ErrorCallback<List<Appoint>> cb);

    void getAppointDetail(String id, ErrorCallback<Appoint> cb);

    void getAppointClinicDetail(String id, ErrorCallback<Appoint> cb);

    void startDetail(String id);

    void startPlainDetail(String id);

    void startMain();
}
