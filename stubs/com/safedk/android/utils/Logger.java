/*
 * Stand-in for the SafeDK ad SDK's logger, which no registry serves: the adapters call d(String)
 * before they start an activity, and this writes the message to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
