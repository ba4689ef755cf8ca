package com.apps.saver.fastcharging;

class NoOpRunnable2 implements Runnable {
    final OptimizeProgressRunnable holder;

    NoOpRunnable2(OptimizeProgressRunnable holder2) {
        this.holder = holder2;
    }

    /**
     * Does nothing when run; holder is kept but never read here.
     */
    @Override
    public void run() {
    }
}
