package com.zendatec.oleducation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Delivers a loaded bitmap to the view that AsyncImageLoader registered under this handler's key.
 */
class ImageHandler extends Handler {
    final AsyncImageLoader loader;
    private final String key;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so handleMessage
     * runs on the thread that called loadBitmap, and that thread must have a Looper.
     */
    ImageHandler(AsyncImageLoader loader, String string) {
        this.loader = loader;
        this.key = string;
    }

    @Override
    public void handleMessage(Message message) {
        ImageView imageView = (ImageView) this.loader.pendingViews.get(this.key);
        imageView.setImageBitmap((Bitmap) message.obj);
    }
}
