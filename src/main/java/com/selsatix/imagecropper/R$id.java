package com.selsatix.imagecropper;

/**
 * Generated view IDs for the cropper layout; rebuild resources rather than hand-editing.
 */
public final class R$id {
    public static final int CropWindow = 2131493188;
    public static final int TitleView = 2131493189;
}
