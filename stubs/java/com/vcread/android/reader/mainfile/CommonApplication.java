/* Stand-in for the vcread e-book reader's CommonApplication: the reader library's Application, which the
   app's Application extends; it adds nothing of its own here. */
package com.vcread.android.reader.mainfile;

import android.app.Application;

public class CommonApplication extends Application {
}
