package com.zendatec.oleducation.common.view;

import android.content.Context;

import com.zendatec.oleducation.R;

/**
 * 优惠券不可用界面: the user's coupons already used or expired.
 */
public class CouponsCantView extends CouponsPageView {

    public CouponsCantView(Context context) {
        super(context, R.layout.view_couponscantview, R.layout.layout_mycouponspast, 2);
    }
}
