/*
 * A worker loop that advances the activity's stepProgress by 10 per pass. The pace depends on
 * whether the activity's timer is set. At each threshold it posts a different runnable to the UI
 * thread. It reads and writes activity fields directly from a background thread.
 */
package com.apps.saver.fastcharging;

class OptimizeProgressRunnable implements Runnable {

 final OptimizeActivity activity;

 OptimizeProgressRunnable(OptimizeActivity optimizeActivity) {
  activity = optimizeActivity;
 }

 @Override
 public void run() {
  
  // Starting from 0, progress takes the values 10 to 110. The button-text runnable is posted at
  // both 100 and 110 before the check ends the loop.
  while (activity.stepProgress <= 100) {

   activity.stepProgress += 10;

   // A non-null timer gives 350 ms steps; otherwise each step waits 1500 ms.
   if (activity.timer != null) {
    try {
     Thread.sleep(350);
    } catch (InterruptedException e) {
     e.printStackTrace();
    }
   } else {
    try {
     Thread.sleep(1500);
    } catch (InterruptedException e) {
     e.printStackTrace();
    }
   }

   // The thresholds are tested highest first, so each value posts at most one runnable. A value of
   // 10 posts nothing.
   if (activity.stepProgress >= 100) {

    activity.runOnUiThread(new OptimizeButtonTextRunnable(this));
   } else if (activity.stepProgress >= 80) {

    activity.runOnUiThread(new NoOpAt80Runnable(this));
   } else if (activity.stepProgress >= 60) {

    activity.runOnUiThread(new SetupRunnable(this));
   } else if (activity.stepProgress >= 40) {

    activity.runOnUiThread(new NoOpAt40Runnable(this));
   } else if (activity.stepProgress >= 20) {

    activity.runOnUiThread(new NoOpAt20Runnable(this));
   }
  }
 }
}
