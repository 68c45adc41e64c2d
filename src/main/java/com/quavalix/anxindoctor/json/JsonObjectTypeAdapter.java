/*
 * Lets Gson read and write org.json JSONObject values. A JSONObject is written as a JSON string
 * holding its text, and it is read back either from such a string or from a nested JSON object.
 */
package com.quavalix.anxindoctor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectTypeAdapter implements JsonSerializer<JSONObject>,
        JsonDeserializer<JSONObject> {

    @Override
    public JSONObject deserialize(JsonElement death, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Never returns null. When isJsonNull() is true, or the toString() text fails to parse, the
            // result is an empty JSONObject.
            if (death.isJsonNull()) {
                return new JSONObject();
            } else {
                // A primitive is read by value, so the string written by serialize parses back to
                // the same object. Objects use their own JSON text, while an array's text fails
                // JSONObject parsing and ends in the empty-object branch.
                return new JSONObject(death.isJsonPrimitive() ? death.getAsString() : death.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }

    }

    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
