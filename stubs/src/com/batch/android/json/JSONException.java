/*
 * Stand-in for the Batch push SDK's JSON error (see com/batch/android/Batch.java).
 */
package com.batch.android.json;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
