package com.thefinestartist.a.a;

import android.content.ContentResolver;
import android.content.Context;

import com.thefinestartist.a_2;

/**
 * Static shortcuts that route each lookup through a_2.a().
 */
public class a {
    public static Context a() {
        return a_2.a().getApplicationContext();
    }

    /**
     * Returns a plain Object; callers cast it to the type matching s.
     */
    public static Object a(String s) {
        return a_2.a().getSystemService(s);
    }

    public static ContentResolver b() {
        return a_2.a().getContentResolver();
    }

    public static String c() {
        return a_2.a().getPackageName();
    }
}
