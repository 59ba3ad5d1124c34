package com.selsatix.imagecropper;

/**
 * Generated layout resource ID; it changes by rebuilding resources, not by edits here.
 */
public final class R$layout {
    public static final int activity_cropimage = 2130903066;
}
