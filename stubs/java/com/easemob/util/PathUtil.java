/* Stand-in for the Easemob chat SDK's PathUtil: the folder where chat images are kept. */
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "chat" + File.separator + "image");
        dir.mkdirs();
        return dir;
    }
}
