package com.quavalix.anxindoctor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** The event SDK's upload (eventsdk SdkConstants URLs): a JSON array of events, kept in "events". */
final class PushApi {
    private PushApi() {
    }

    static void register(StubServer s) {
        s.route("/doc/analysis/android.htm", r -> {
            for (JsonElement e : new JsonParser().parse(r.json).getAsJsonArray()) {
                if (!e.getAsJsonObject().has("event")) throw new IllegalArgumentException("event missing");
                s.list("events").add(e);
            }
            return "ok";
        });
    }
}
