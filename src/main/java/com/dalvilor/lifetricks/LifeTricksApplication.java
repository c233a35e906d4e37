/*
 * Stores the application Context in Base as the process starts, before any activity or service
 * runs.
 */
package com.dalvilor.lifetricks;

import android.app.Application;

import com.thefinestartist.Base;

public class LifeTricksApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Base.initialize(this);
    }
}
