/*
 * Stand-in for the Batch push SDK's JSON object (see com/batch/android/Batch.java), parsed by
 * Android's org.json.
 */
package com.batch.android.json;

public class JSONObject {

    private final org.json.JSONObject json;

    public JSONObject(String source) throws JSONException {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
