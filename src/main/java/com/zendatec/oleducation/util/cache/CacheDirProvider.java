package com.zendatec.oleducation.util.cache;

import android.content.Context;

import com.zendatec.oleducation.util.StoragePaths;

import java.io.File;

public class CacheDirProvider {

    /**
     * The directory name under the app's data root (StoragePaths.appDataDir), or under the app's
     * own cache directory when external storage cannot be written. Created when missing.
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(StoragePaths.appDataDir, name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(context.getCacheDir(), name);
            dir.mkdirs();
        }
        return dir;
    }
}
