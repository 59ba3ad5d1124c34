package com.selsatix.imagecropper;

/**
 * Generated dimension resource IDs; rebuild resources rather than editing these values.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131099648;
    public static final int activity_vertical_margin = 2131099649;
}
