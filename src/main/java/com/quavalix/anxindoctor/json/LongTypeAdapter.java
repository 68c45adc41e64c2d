package com.quavalix.anxindoctor.json;

import android.text.TextUtils;

import d.e.a.j;
import d.e.a.k;
import d.e.a.l;
import d.e.a.p;
import d.e.a.r;
import d.e.a.s;
import d.e.a.t;
import d.e.a.v;

import java.lang.reflect.Type;

public class LongTypeAdapter implements t<Long>, k<Long> {
    @Override
    public Long a(l json, Type typeOfT, j context) throws p {
        try {
            // Empty u() gives 0L, as in the Double and Integer adapters.
            if (TextUtils.isEmpty(json.u())) {
                return 0L;
            }
        } catch (Exception e1) {
        }
        try {
            // Unlike those adapters, a NumberFormatException is not turned into 0 but rethrown
            // wrapped in v.
            return json.r();
        } catch (NumberFormatException e) {
            throw new v(e);
        }
    }

    @Override
    public l b(Long src, Type typeOfSrc, s context) {
        return new r(src);
    }
}
