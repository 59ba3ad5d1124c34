/*
 * Builds the discovery page: a set of styled entry rows, a search icon and the click handling for
 * each row. initData styles the labels and hides the first three rows. One click method routes the
 * five rows by view id. Three of them show a toast, the coupon row opens CouponsACT, and the shake
 * row opens ShakeACT only for a logged-in user. The interaction icon opens SearchNewACT.
 */
package com.zendatec.oleducation.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.CouponsACT;
import com.zendatec.oleducation.act.SearchNewACT;
import com.zendatec.oleducation.act.ShakeACT;
import com.zendatec.oleducation.base.BaseFragment2;
import com.zendatec.oleducation.util.TextViewStyler;

public class FoundFragment extends BaseFragment2
{
    @ViewInject(R.id.iv_interaction)
    ImageView mInteraction;

    @ViewInject(R.id.ll_prime)
    LinearLayout mLayoutPrime;

    @ViewInject(R.id.ll_onlineoff)
    LinearLayout mLayoutOnlineOff;

    @ViewInject(R.id.ll_offlineact)
    LinearLayout mLayoutOfflineAct;

    @ViewInject(R.id.ll_coupons)
    LinearLayout mLayoutCoupons;

    @ViewInject(R.id.ll_shake)
    LinearLayout mLayoutShake;

    @ViewInject(R.id.tv_prime)
    TextView mTvPrime;
    @ViewInject(R.id.tv_onlineoff)
    TextView mTvOnline;
    @ViewInject(R.id.tv_offline)
    TextView mTvOffline;
    @ViewInject(R.id.tv_coupons)
    TextView mTvCoupons;
    @ViewInject(R.id.tv_shake)
    TextView mTvShake;

    @ViewInject(R.id.tv_prime_intro)
    TextView mTvPrimeIntro;
    @ViewInject(R.id.tv_onlineoff_intro)
    TextView mTvOnlineIntro;
    @ViewInject(R.id.tv_offline_intro)
    TextView mTvOfflineIntro;
    @ViewInject(R.id.tv_coupons_intro)
    TextView mTvCouponsIntro;

    /**
     * Runs the shared TextViewStyler over every title and intro label; the shake row has a title
     * but no intro label here.
     */
    private void setFont(){
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvPrime);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvOnline);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvOffline);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvCoupons);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvShake);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvPrimeIntro);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvOnlineIntro);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvOfflineIntro);
        TextViewStyler.getInstance(getActivity()).applyStyle(mTvCouponsIntro);
    }

    @Override
    protected void initView(View view)
    {

    }

    @Override
    protected void release()
    {

    }

    @Override
    @SuppressLint("InflateParams")
    protected View initView(LayoutInflater inflater)
    {
        return inflater.inflate(2130903199, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Styling runs before the rows are hidden, so the hidden labels are styled too.
        setFont();
        // These three rows are hidden at load, so their click cases below cannot fire while the
        // rows stay gone.
        mLayoutPrime.setVisibility(View.GONE);
        mLayoutOnlineOff.setVisibility(View.GONE);
        mLayoutOfflineAct.setVisibility(View.GONE);
    }

    /**
     * One handler for all five rows, dispatched on the clicked view's id.
     */
    @OnClick({ R.id.ll_prime,R.id.ll_onlineoff,R.id.ll_offlineact,
                R.id.ll_coupons,R.id.ll_shake })
    public void onClick(View view)
    {
        switch(view.getId())
        {
            // Each of these three rows shows only a short toast with the text given here.
            case R.id.ll_prime:
                Toast.makeText(getActivity(), "该模块建设中。。。", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_onlineoff:
                Toast.makeText(getActivity(), "该模块建设中。。。", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_offlineact:
                Toast.makeText(getActivity(), "该模块建设中。。。", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_coupons:
                startActivity(new Intent(getActivity(), CouponsACT.class));
                break;
            // Without a logged-in user the shake row shows a toast and returns early, and no login
            // screen is opened.
            case R.id.ll_shake:
            {
                if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
                    Toast.makeText(getActivity(),"亲,请先登录",Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(new Intent(getActivity(), ShakeACT.class));
                break;
            }
        }
    }

    @OnClick(R.id.iv_interaction)
    public void interactionOnClick(View view)
    {
        // The interaction icon opens the search screen.
        startActivity(new Intent(getActivity(), SearchNewACT.class));
    }

}
