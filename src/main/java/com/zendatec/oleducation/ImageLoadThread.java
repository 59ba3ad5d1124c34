package com.zendatec.oleducation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Fetches one image for AsyncImageLoader, caches it by URL and hands it to the ImageHandler,
 * which shows it on the handler's thread.
 */
class ImageLoadThread extends Thread {
    private final AsyncImageLoader loader;
    private final BitmapProvider provider;
    private final String url;
    private final ImageHandler handler;

    ImageLoadThread(AsyncImageLoader loader, BitmapProvider provider, String url,
            ImageView imageView, ImageHandler handler) {
        this.loader = loader;
        this.provider = provider;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = provider.provide(url);
        if (bitmap != null) {
            synchronized (loader.bitmapCache) {
                loader.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
            }
        }
        handler.sendMessage(handler.obtainMessage(0, bitmap));
    }
}
