package com.selsatix.imagecropper;

/**
 * Generated drawable resource IDs; each value must match the packaged resource table.
 */
public final class R$drawable {
    public static final int ic_crop_drag_x = 2130837948;
    public static final int ic_crop_drag_y = 2130837949;
    public static final int ic_launcher = 2130837964;
    public static final int src_image = 2130838478;
    public static final int view_click_bg = 2130838711;
    public static final int view_click_selector = 2130838712;
}
