/*
 * Its run body is empty, so posting it changes no progress value, view or field; host is only
 * stored.
 */
package com.apps.saver.fastcharging;

/**
 * Posted to the UI thread while progress is from 20 to 39.
 */
class NoOpAt20Runnable implements Runnable {
 final OptimizeProgressRunnable host;

 NoOpAt20Runnable(OptimizeProgressRunnable optimizeProgressRunnable) {
  host = optimizeProgressRunnable;
 }

 @Override
 public void run() {
 }
}
