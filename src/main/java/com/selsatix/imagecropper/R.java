package com.selsatix.imagecropper;

public final class R {
    /**
     * Generated dimension resource IDs; rebuild resources rather than editing these values.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }
    /**
     * Generated drawable resource IDs; each value must match the packaged resource table.
     */
    public static final class drawable {
        public static final int ic_crop_drag_x = 2130837948;
        public static final int ic_crop_drag_y = 2130837949;
        public static final int ic_launcher = 2130837964;
        public static final int src_image = 2130838478;
        public static final int view_click_bg = 2130838711;
        public static final int view_click_selector = 2130838712;
    }
    /**
     * Generated view IDs for the cropper layout; rebuild resources rather than hand-editing.
     */
    public static final class id {
        public static final int CropWindow = 2131493188;
        public static final int TitleView = 2131493189;
    }
    /**
     * Generated layout resource ID; it changes by rebuilding resources, not by edits here.
     */
    public static final class layout {
        public static final int activity_cropimage = 2130903066;
    }
    /**
     * Generated string IDs are not in declaration order (reset follows rotate), so never infer one
     * value from a neighbour.
     */
    public static final class string {
        public static final int app_name = 2131165184;
        public static final int back = 2131165185;
        public static final int crop = 2131165190;
        public static final int loading = 2131165191;
        public static final int reset = 2131165189;
        public static final int rotate = 2131165188;
        public static final int save = 2131165186;
        public static final int saving = 2131165192;
        public static final int title = 2131165187;
    }
    /**
     * Generated theme style IDs; keep them in step by rebuilding, not editing.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
