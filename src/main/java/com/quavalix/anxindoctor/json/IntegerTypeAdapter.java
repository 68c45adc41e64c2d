package com.quavalix.anxindoctor.json;

import android.text.TextUtils;

import d.e.a.j;
import d.e.a.k;
import d.e.a.l;
import d.e.a.r;
import d.e.a.s;
import d.e.a.t;

import java.lang.reflect.Type;

public class IntegerTypeAdapter implements t<Integer>, k<Integer> {
    @Override
    public Integer a(l json, Type typeOfT, j context) {
        try {
            // An empty u() value gives 0; exceptions from that check are swallowed so m() is still
            // tried.
            if (TextUtils.isEmpty(json.u())) {
                return 0;
            }
        } catch (Exception e1) {
        }
        try {
            // Only NumberFormatException maps to 0; anything else propagates.
            return json.m();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public l b(Integer src, Type typeOfSrc, s context) {
        return new r(src);
    }
}
