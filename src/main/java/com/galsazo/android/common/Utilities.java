package com.galsazo.android.common;

import android.content.Context;

/**
 * Small helpers shared by the screens.
 */
public class Utilities {

    /**
     * Reads a string from the given SharedPreferences file, "" when it is absent.
     */
    public static String getStringPref(Context context, String key, String prefsFile) {
        return context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getString(key, "");
    }
}
