/*
 * Supplies bitmaps to AsyncImageLoader by downloading them with its downloadBitmap, on whatever
 * thread calls provide.
 */
package com.zendatec.oleducation;

import android.graphics.Bitmap;

class LoaderCallback implements BitmapProvider {
    final AsyncImageLoader loader;

    LoaderCallback(AsyncImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public Bitmap provide(String url) {
        return this.loader.downloadBitmap(url);
    }
}
