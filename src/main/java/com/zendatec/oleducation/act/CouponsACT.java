package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.CouponService;
import com.zendatec.oleducation.business.entity.ResponseClassify;
import com.zendatec.oleducation.business.entity.ResponseCoupons;
import com.zendatec.oleducation.business.entity.ResponseReceive;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.task.ClassifyTask;
import com.zendatec.oleducation.business.task.ReceiveTask;
import com.zendatec.oleducation.entity.CouponCategory;
import com.zendatec.oleducation.entity.Coupons;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券: the coupon categories of the user's city as tabs ("全部" first), the coupons of the chosen
 * one ten a page, and a button on each coupon to receive it.
 */
public class CouponsACT extends BaseACT implements RadioGroup.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final int PAGE_SIZE = 10;
    /** Result code of the coupon list request, which has no task of its own. */
    static final int MSG_COUPONS = 100042;

    @ViewInject(R.id.tv_top_title)
    TextView mTitle;

    @ViewInject(R.id.rg_coupon_category)
    RadioGroup mCategoryGroup;

    @ViewInject(R.id.lv_coupons)
    PullToRefreshListView mListView;

    @ViewInject(R.id.tv_empty_prompt)
    TextView mEmpty;

    final List<Coupons> mCoupons = new ArrayList<Coupons>();
    CouponAdapter mAdapter;
    private CouponHandler mHandler;
    /** The city name found by the location, matched by the server; empty for every city. */
    String mCity;
    int mCategoryId;
    boolean mPullDown = true;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_coupons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("优惠券");
        String city = OnlineEducationApplication.mApplication.city_name;
        mCity = city == null ? "" : city;
        mAdapter = new CouponAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mCategoryGroup.setOnCheckedChangeListener(this);
        mHandler = new CouponHandler(this, instance);
        new ClassifyTask(getApplicationContext(), mCity).execute(mHandler);
    }

    final void showCategories(List<CouponCategory> categories) {
        mCategoryGroup.removeAllViews();
        addCategory(0, "全部");
        if (categories != null) {
            for (CouponCategory category : categories) {
                addCategory(category.getCategoryid(), category.getName());
            }
        }
        mCategoryGroup.check(0);
    }

    private void addCategory(int id, String name) {
        RadioButton button = new RadioButton(this);
        button.setId(id);
        button.setText(name);
        mCategoryGroup.addView(button);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mCategoryId = checkedId;
        mCoupons.clear();
        mAdapter.notifyDataSetChanged();
        // setRefreshing calls onPullDownToRefresh, which loads page 1 of the category.
        mListView.onRefreshComplete();
        mListView.setRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = true;
        new CouponListTask(getApplicationContext(), mCategoryId, mCity, 1).execute(mHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = false;
        new CouponListTask(getApplicationContext(), mCategoryId, mCity, mCoupons.size() / PAGE_SIZE + 1)
                .execute(mHandler);
    }

    final void receive(Coupons coupon) {
        if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
            ToastUtil.show(this, "亲,请先登录");
            startActivity(new Intent(this, LoginACT.class));
            return;
        }
        new ReceiveTask(getApplicationContext(), coupon.getCouponid(),
                OnlineEducationApplication.mApplication.getUseId()).execute(mHandler);
    }

    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCoupons.size();
        }

        @Override
        public Object getItem(int position) {
            return mCoupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CouponsACT.this).inflate(R.layout.layout_coupons, parent, false);
            }
            final Coupons coupon = mCoupons.get(position);
            ImageLoader.getInstance().displayImage(coupon.getIconurl(),
                    (ImageView) convertView.findViewById(R.id.iv_coupon_icon), ScreenUtil.getImageOptions());
            ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
            ((TextView) convertView.findViewById(R.id.tv_coupon_remark)).setText(coupon.getRemark());
            ((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText(coupon.getStarttime() + " ~ " + coupon.getEndtime());
            ((TextView) convertView.findViewById(R.id.tv_coupon_count)).setText("已领" + coupon.getReceivingcount()
                    + " 剩余" + coupon.getRemainingcount());
            convertView.findViewById(R.id.btn_coupon_receive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receive(coupon);
                }
            });
            return convertView;
        }
    }

    /** Loads one page of coupons through CouponService, like the tasks of business.task. */
    static class CouponListTask extends AsyncTask<Handler, Object, Object> {
        private final Context context;
        private final int categoryId;
        private final String cityId;
        private final int pageNo;

        CouponListTask(Context context, int categoryId, String cityId, int pageNo) {
            this.context = context;
            this.categoryId = categoryId;
            this.cityId = cityId;
            this.pageNo = pageNo;
        }

        @Override
        protected Object doInBackground(Handler... params) {
            try {
                ResponseCoupons response = new CouponService(context).getCoupons(categoryId, cityId, PAGE_SIZE, pageNo);
                ToastUtil.sendMessage(params[0], MSG_COUPONS, response);
            } catch (NetworkException e) {
                e.printStackTrace();
                ToastUtil.sendMessage(params[0], 100003, e.getMessage());
            } catch (ApiException e) {
                e.printStackTrace();
                ToastUtil.sendMessage(params[0], 100005, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.sendMessage(params[0], 100006, e.getMessage());
            }
            return null;
        }
    }

    @SuppressLint("HandlerLeak")
    static class CouponHandler extends BaseHandler {
        final CouponsACT act;

        CouponHandler(CouponsACT act, Context context) {
            super(context);
            this.act = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100035:
                ResponseClassify classify = (ResponseClassify) msg.obj;
                act.showCategories(classify == null ? null : classify.getCouponcategorylist());
                break;
            case MSG_COUPONS:
                act.mListView.onRefreshComplete();
                ResponseCoupons coupons = (ResponseCoupons) msg.obj;
                if (act.mPullDown) {
                    act.mCoupons.clear();
                }
                if (coupons != null && coupons.getCouponlist() != null) {
                    act.mCoupons.addAll(coupons.getCouponlist());
                }
                act.mAdapter.notifyDataSetChanged();
                act.mEmpty.setVisibility(act.mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
                act.mListView.setMode(coupons != null && coupons.getTotal() > act.mCoupons.size()
                        ? Mode.BOTH : Mode.PULL_FROM_START);
                break;
            case 100043:
                ResponseReceive receive = (ResponseReceive) msg.obj;
                if (receive != null && receive.isReceived()) {
                    ToastUtil.show(act, "领取成功");
                    act.onPullDownToRefresh(act.mListView);
                } else if (receive != null && receive.isMorereceived()) {
                    ToastUtil.show(act, "您已经领取过该优惠券");
                } else {
                    ToastUtil.show(act, "优惠券已领完");
                }
                break;
            case 100003:
                act.mListView.onRefreshComplete();
                ToastUtil.show(act, "网络连接失败，请检测网络！");
                break;
            case 100005:
            case 100006:
                act.mListView.onRefreshComplete();
                ToastUtil.show(act, msg.obj == null ? "其他错误" : msg.obj.toString());
                break;
            default:
                break;
            }
        }
    }
}
