/*
 * The application: names the channel of this build and plants the log tree that Logger2 writes
 * through.
 */
package com.landintheair.pooldy;

import android.app.Application;

import app.logging.Logger2;

public class GameApplication extends Application {
    public static String channel = "mi";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.plant(new Logger2.AndroidLogTree());
    }
}
