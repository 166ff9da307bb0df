/*
 * Holds a push payload that gson deserializes from field names given by JsonName: the message type
 * plus title and body texts keyed by locale.
 */
package com.game.sdk.upush;

import json.JsonName;

import java.util.HashMap;
import java.util.Map;

public class PushMessage {
    @JsonName(value = "")
    private String messageId = null;
    @JsonName(value = "")
    private Map<String, String> titles;
    @JsonName(value = "")
    private Map<String, String> bodies;
    @JsonName(value = "")
    private String type;

    /**
     * Starts with empty maps, so the getters return non-null maps unless deserialization replaces
     * them.
     */
    public PushMessage() {
        titles = new HashMap<>();
        bodies = new HashMap<>();
    }


    public Map<String, String> getTitles() {
        return titles;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getBodies() {
        return bodies;
    }
}
