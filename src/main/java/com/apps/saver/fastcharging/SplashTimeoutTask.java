/*
 * Timer task with the same effect as the redirect task: it cancels the splash timer if set, starts
 * MainActivity and finishes the splash screen.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {
    final SplashActivity splash;

    SplashTimeoutTask(SplashActivity activity) {
        splash = activity;
    }

    public void run() {
        if (splash.timer != null) {
            splash.timer.cancel();
        }
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
