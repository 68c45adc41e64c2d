/*
 * Gson adapter pair for Integer. Reading maps empty values and unparsable text to 0, and writing
 * emits the value as a JSON number.
 */
package com.quavalix.anxindoctor.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IntegerTypeAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // An empty getAsString() value gives 0; exceptions from that check are swallowed so getAsInt() is still
            // tried.
            if (TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception e1) {
        }
        try {
            // A quoted "12" gives 12, while "12x" makes getAsInt throw NumberFormatException,
            // which becomes 0. Other exception types are not caught here and reach Gson.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
