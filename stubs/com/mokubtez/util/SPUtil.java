// Stand-in for the channel SDK's preference helper: one int a key in the app's SharedPreferences.
package com.mokubtez.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("SPUtil", Context.MODE_PRIVATE);
    }

    public static int getValue(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putValue(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
