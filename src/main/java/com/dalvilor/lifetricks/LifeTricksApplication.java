package com.dalvilor.lifetricks;

import android.app.Application;

import com.thefinestartist.a_2;

public class LifeTricksApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        a_2.init(this);
    }
}
