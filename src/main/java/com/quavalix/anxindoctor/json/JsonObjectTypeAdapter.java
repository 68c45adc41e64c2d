package com.quavalix.anxindoctor.json;

import d.e.a.j;
import d.e.a.k;
import d.e.a.l;
import d.e.a.p;
import d.e.a.r;
import d.e.a.s;
import d.e.a.t;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectTypeAdapter implements t<JSONObject>,
        k<JSONObject> {

    @Override
    public JSONObject a(l death, Type typeOfT, j context) throws p {
        try {
            // Never returns null. When w() is true, or the toString() text fails to parse, the
            // result is an empty JSONObject.
            if (death.w()) {
                return new JSONObject();
            } else {
                return new JSONObject(death.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }

    }

    @Override
    public l b(JSONObject src, Type typeOfSrc, s context) {
        return new r(src.toString());
    }
}
