package com.zendatec.oleducation;

import android.graphics.Bitmap;

/**
 * Fetches the bitmap of a URL on a load thread; null when it cannot.
 */
interface BitmapProvider {

    Bitmap provide(String url);
}
