package com.selsatix.imagecropper;

/**
 * Generated string IDs are not in declaration order (reset follows rotate), so never infer one
 * value from a neighbour.
 */
public final class R$string {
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
