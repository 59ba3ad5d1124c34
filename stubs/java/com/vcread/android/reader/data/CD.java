/* Stand-in for the vcread e-book reader's CD: the reader's folders. Books lie in ROOTSHELF/<content id>/. */
package com.vcread.android.reader.data;

import android.os.Environment;

import java.io.File;

public class CD {
    public static String ROOT_HEAD = Environment.getExternalStorageDirectory() + File.separator + "vcread" + File.separator;
    public static String ROOT = ROOT_HEAD + "reader" + File.separator;
    public static String ROOTSHELF = ROOT + "shelf" + File.separator;
}
