package com.quavalix.anxindoctor.json;

import android.text.TextUtils;

import d.e.a.j;
import d.e.a.k;
import d.e.a.l;
import d.e.a.p;
import d.e.a.r;
import d.e.a.s;
import d.e.a.t;

import java.lang.reflect.Type;

public class DoubleTypeAdapter implements t<Double>, k<Double> {

    @Override
    public Double a(l json, Type typeOfT, j context) throws p {
        // An empty u() value gives 0; any exception from that check is ignored and the conversion
        // below is still tried.
        try {
            if (TextUtils.isEmpty(json.u())) {
                return 0d;
            }
        } catch (Exception e1) {
        }
        try {
            // A NumberFormatException also yields 0; other exceptions propagate.
            return json.k();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public l b(Double src, Type typeOfSrc, s context) {
        return new r(src);
    }
}
