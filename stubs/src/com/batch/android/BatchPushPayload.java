/*
 * Stand-in for the Batch push SDK (see Batch.java): reads a push's payload from the extras it was
 * received with. The payload is the JSON object under the extra "com.batch"; its "deeplink" field
 * is the link the push opens.
 */
package com.batch.android;

import android.os.Bundle;

import org.json.JSONException;

public class BatchPushPayload {

    public static final String EXTRA_PAYLOAD = "com.batch";

    private final String deeplink;

    private BatchPushPayload(String deeplink) {
        this.deeplink = deeplink;
    }

    public static BatchPushPayload payloadFromReceiverExtras(Bundle extras) throws ParsingException {
        String payload = extras == null ? null : extras.getString(EXTRA_PAYLOAD);
        if (payload == null) {
            throw new ParsingException("No Batch payload in the extras");
        }
        try {
            return new BatchPushPayload(new org.json.JSONObject(payload).optString("deeplink", null));
        } catch (JSONException e) {
            throw new ParsingException("Malformed Batch payload: " + e.getMessage());
        }
    }

    public String getDeeplink() {
        return deeplink;
    }

    public static class ParsingException extends Exception {
        public ParsingException(String message) {
            super(message);
        }
    }
}
