/*
 * Each method forwards one call to the Context held by Base. All of them therefore need
 * Base.initialize to have run; before that, getContext returns null and the call throws
 * NullPointerException.
 */
package com.thefinestartist.utils.content;

import android.content.ContentResolver;
import android.content.Context;

import com.thefinestartist.Base;

/**
 * Static shortcuts that route each lookup through Base.getContext().
 */
public class ContextUtil {
    public static Context getApplicationContext() {
        return Base.getContext().getApplicationContext();
    }

    /**
     * Returns a plain Object; callers cast it to the type matching s.
     */
    public static Object getSystemService(String s) {
        return Base.getContext().getSystemService(s);
    }

    public static ContentResolver getContentResolver() {
        return Base.getContext().getContentResolver();
    }

    public static String getPackageName() {
        return Base.getContext().getPackageName();
    }
}
