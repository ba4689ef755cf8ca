/*
 * Timer task that ends the splash screen: it cancels the splash timer if one is set so nothing
 * else runs, starts MainActivity and finishes the splash.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;

import java.util.TimerTask;

class SplashRedirectTask extends TimerTask {
    final SplashActivity splash;

    SplashRedirectTask(SplashActivity activity) {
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
