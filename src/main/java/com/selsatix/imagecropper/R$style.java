package com.selsatix.imagecropper;

/**
 * Generated theme style IDs; keep them in step by rebuilding, not editing.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230721;
}
