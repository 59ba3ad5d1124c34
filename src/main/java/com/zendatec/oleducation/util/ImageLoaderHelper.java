/*
 * Builds the Universal Image Loader settings: display options with the launcher icon as
 * placeholder, memory and disk caching and 16-bit bitmaps, plus a loader configuration sized from
 * the device memory class with an LRU disk cache in one of two folders.
 */
package com.zendatec.oleducation.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.cache.CacheDirProvider;

import java.io.IOException;

public class ImageLoaderHelper {
	public static DisplayImageOptions defaultDisplayOptions() {

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
		// the cost of transparency.
		return new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	public static ImageLoaderConfiguration buildImageLoaderConfig(Context context, boolean imagedir) {
		int memoryCacheSize;
		// Uses a sixth of the per-app heap limit in MB, divided as integers first: a memory class
		// of 64 gives 64/6 = 10, so 10 MB.
		if (Build.VERSION.SDK_INT >= 5)
			memoryCacheSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 6 * 1024 * 1024;
		else
			memoryCacheSize = 4 * 1024 * 1024;
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// Five worker threads at priority 3, one cached size per image URI, and first-in first-out
		// loading.
		builder.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(new LruMemoryCache(memoryCacheSize))
				.memoryCacheSize(memoryCacheSize).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.FIFO)
				.defaultDisplayImageOptions(ImageLoaderHelper.defaultDisplayOptions());
		if (imagedir)
			try {
				// imagedir chooses the "image" folder over "rec_img"; either cache is capped at
				// 100 MB and 30 files, and an IOException leaves the builder without a disk cache
				// from this method.
				builder.diskCache(new LruDiskCache(CacheDirProvider.getCacheDir(context, "image"), CacheDirProvider.getCacheDir(context, "image"),
						new Md5FileNameGenerator(), 100 * 1024 * 1024, 30));
			} catch (IOException e) {
				e.printStackTrace();
			}
		else {
			try {
				builder.diskCache(new LruDiskCache(CacheDirProvider.getCacheDir(context, "rec_img"), CacheDirProvider.getCacheDir(context, "rec_img"),
						new Md5FileNameGenerator(), 100 * 1024 * 1024, 30));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return builder.build();
	}

}
