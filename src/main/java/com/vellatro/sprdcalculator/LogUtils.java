/*
 * Writes messages to the Android log under one fixed tag.
 */
package com.vellatro.sprdcalculator;

import android.util.Log;

public class LogUtils {

    private static final String LOG_TAG = "SprdCalculator";
    public static void i(String msg){
        Log.v(LOG_TAG, msg);
    }
}
