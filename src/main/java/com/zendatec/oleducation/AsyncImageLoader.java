/*
 * Loads images for ImageViews off the calling thread. A lookup first checks a soft-reference cache
 * keyed by URL. On a miss it registers the target view and starts an ImageLoadThread, which gets
 * the bitmap through a BitmapProvider and reports back via an ImageHandler. The caller gets either
 * a cached bitmap at once or null, and in the null case the view is filled later.
 */
package com.zendatec.oleducation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

class AsyncImageLoader {
    final NativeAdActivity activity;
    /**
     * Soft references let the VM drop cached bitmaps under memory pressure; an entry whose bitmap
     * was cleared counts as a miss.
     */
    HashMap<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * Keyed by URL plus the view's toString, so the same URL shown in two views gets two entries;
     * ImageHandler reads the view back under that key.
     */
    HashMap<String, ImageView> pendingViews;

    public AsyncImageLoader(NativeAdActivity activity) {
        this.activity = activity;
        this.bitmapCache = new HashMap<>();
        this.pendingViews = new HashMap<>();
    }

    private Bitmap loadBitmapAsync(ImageView imageView, String imageUrl, BitmapProvider provider) {
        Bitmap bitmap;
        String str = String.valueOf(imageUrl) + imageView.toString();
        if (this.bitmapCache.containsKey(imageUrl) && (bitmap = this.bitmapCache.get(imageUrl).get()) != null) {
            return bitmap;
        }
        // If the key is already present, the first registered view is kept, but a new load thread
        // is still started.
        if (!this.pendingViews.containsKey(str)) {
            this.pendingViews.put(str, imageView);
        }
        ImageHandler mHandler = new ImageHandler(this, str);
        ImageLoadThread thread = new ImageLoadThread(this, provider, imageUrl, imageView, mHandler);
        thread.start();
        return null;
    }

    public Bitmap loadBitmap(ImageView imageView, String imageUrl) {
        return loadBitmapAsync(imageView, imageUrl, new LoaderCallback(this));
    }

    public Bitmap downloadBitmap(String url) {
        // Errors opening the URL are only printed; the stream then stays null and the finally
        // block skips closing it.
        InputStream inputStream = null;
        try {
            inputStream = (InputStream) new URL(url).getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
