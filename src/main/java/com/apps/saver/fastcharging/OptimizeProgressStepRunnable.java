package com.apps.saver.fastcharging;

/**
 * Posted to the UI thread while progress is from 20 to 39.
 */
class OptimizeProgressStepRunnable implements Runnable {
 final OptimizeProgressRunnable host;

 OptimizeProgressStepRunnable(OptimizeProgressRunnable optimizeProgressRunnable) {
  host = optimizeProgressRunnable;
 }

 @Override
 public void run() {
 }
}
