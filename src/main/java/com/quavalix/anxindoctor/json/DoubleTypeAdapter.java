/*
 * Gson serializer and deserializer for Double. Reading turns empty values and unparsable number
 * text into 0 instead of failing, and writing emits the value as a plain JSON number.
 */
package com.quavalix.anxindoctor.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DoubleTypeAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An empty getAsString() value gives 0; any exception from that check is ignored and the conversion
        // below is still tried.
        try {
            if (TextUtils.isEmpty(json.getAsString())) {
                return 0d;
            }
        } catch (Exception e1) {
        }
        try {
            // Only NumberFormatException becomes 0 here, so "abc" yields 0 and "3.5" yields 3.5.
            // Any other exception from getAsDouble propagates to Gson.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
