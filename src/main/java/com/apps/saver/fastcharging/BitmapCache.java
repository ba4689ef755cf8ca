/*
 * An LRU bitmap cache keyed by string, with its capacity counted in bytes.
 */
package com.apps.saver.fastcharging;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    final MainActivity activity;

    BitmapCache(MainActivity activity, int maxSize) {
        super(maxSize);
        this.activity = activity;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Each entry costs its pixel memory: a 100-row bitmap with 400 bytes per row counts 40,000
        // toward maxSize.
        return value.getHeight() * value.getRowBytes();
    }
}
