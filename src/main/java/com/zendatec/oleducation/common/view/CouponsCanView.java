package com.zendatec.oleducation.common.view;

import android.content.Context;

import com.zendatec.oleducation.R;

/**
 * 优惠券可用界面: the user's coupons that can still be used.
 */
public class CouponsCanView extends CouponsPageView {

    public CouponsCanView(Context context) {
        super(context, R.layout.view_couponscanview, R.layout.layout_mycoupons, 1);
    }
}
