/*
 * Holds the OptimizeProgressRunnable given at construction; running it changes neither progress
 * nor any view.
 */
package com.apps.saver.fastcharging;

class NoOpAt40Runnable implements Runnable {
    final OptimizeProgressRunnable holder;

    NoOpAt40Runnable(OptimizeProgressRunnable holder) {
        this.holder = holder;
    }

    /**
     * Does nothing when run; holder is kept but never read here.
     */
    @Override
    public void run() {
    }
}
