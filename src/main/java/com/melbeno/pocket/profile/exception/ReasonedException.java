/*
 * Exception carrying a reason string plus optional data. The JSON constructor wraps the payload in
 * a JsonPopulator exposed through the Preferences2 type, while the reason-only constructor leaves
 * getData returning null.
 */
package com.melbeno.pocket.profile.exception;

import com.badlogic.gdx.utils.JsonValue;

import app.json.JsonPopulator;
import app.prefs2.Preferences2;

public class ReasonedException extends Exception {
    private final String reason;
    private final Preferences2 data;

    public ReasonedException(String reason) {
        this.reason = reason;
        this.data = null;
    }

    public Preferences2 getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public ReasonedException(String reason, JsonValue data) {
        this.reason = reason;
        this.data = new JsonPopulator(data);
    }
}
