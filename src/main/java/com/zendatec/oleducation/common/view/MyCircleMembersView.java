/*
 * Shows the members of one circle in two grids: a compact grid of up to three members and a full
 * grid, toggled by two image buttons. Construction inflates the layout, injects the views and
 * binds both adapters. getCircleMembersView then stores the user and circle ids and starts a
 * CircleUserInfoListTask that posts its result to the handler field. The handler closes the
 * progress dialog, fills the shared member lists and switches between the members panel and the
 * error panel. The retry button reruns the same request with the stored ids, so those ids must be
 * set before it is pressed.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.UserInformationACT;
import com.zendatec.oleducation.adapter.MyCircleMembersAdapter;
import com.zendatec.oleducation.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.business.task.CircleUserInfoListTask;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyGridView;
import com.zendatec.oleducation.view.MyProgressBarDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCircleMembersView extends LinearLayout {
    @ViewInject(R.id.mgvCircleFewFriends)
    private MyGridView mgvCircleFewFriends;
    @ViewInject(R.id.mrlCircleFewMembers)
    private RelativeLayout mrlCircleFewMembers;
    @ViewInject(R.id.mMembersView)
    private View mMembersView;
    @ViewInject(R.id.mNetErrorView)
    private View mNetErrorView;
    @ViewInject(R.id.mtvErrorDesc)
    private TextView mtvErrorDesc;
    @ViewInject(R.id.mgvCircleFriends)
    private MyGridView mgvCircleFriends;
    @ViewInject(R.id.mllCircleMembers)
    private LinearLayout mllCircleMembers;
    @ViewInject(R.id.mrlMore)
    private RelativeLayout mrlMore;
    @ViewInject(R.id.mimgCircleMoreFriends)
    ImageButton mimgCircleMoreFriends;
    @ViewInject(R.id.mimgCircleFewFriends)
    private ImageButton mimgCircleFewFriends;
    /**
     * Full member list behind mgvCircleFriends; the few list holds at most the first three of it.
     * Both lists are created once in getView and passed to the adapters, and the handler only adds
     * to them afterwards.
     */
    List<UserInfo> mMyCircleMembers;
    List<UserInfo> mMyCircleFewMembers;
    MyCircleMembersAdapter mMyCircleMembersAdapter;
    MyCircleMembersAdapter mMyCircleMembersFewAdapter;

    /**
     * Set by the handler: true when more than three members were loaded, false otherwise.
     */
    boolean isShowMore = true;
    private int mUserId;
    private long mCircleId;
    private MyProgressBarDialog progressDialog;
    private Context mContext;
    private LayoutInflater mInflater;

    public MyCircleMembersView(Context context) {
        super(context);
        init(context);
    }

    public MyCircleMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public MyCircleMembersView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; the isShowing check keeps repeated
     * requests from calling show a second time.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new MyProgressBarDialog(mContext);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Used for empty results and failed requests: it shows the error panel but hides the error
     * description, unlike netError, which shows it.
     */
    public void dataError() {
        isShowCircleMembers(false);
        mtvErrorDesc.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, R.string.data_error);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The ids are stored before the request because obtainCircleMembers and the retry button both
     * read them from the fields.
     */
    public void getCircleMembersView(int userId, long circleId) {
        mCircleId = circleId;
        mUserId = userId;
        obtainCircleMembers();
    }

    /**
     * Inflating with this view as root attaches the layout's children here and returns this same
     * view, so inject fills this object's annotated fields and click handlers. This must run
     * before any injected field is used, which is why init calls it from every constructor.
     */
    public void getView() {
        View view = mInflater.inflate(R.layout.activity_my_circlemembers, this);
        ViewUtils.inject(view);

        mMyCircleMembers = new ArrayList<UserInfo>();
        mMyCircleFewMembers = new ArrayList<UserInfo>();

        mMyCircleMembersAdapter = new MyCircleMembersAdapter(mContext, mMyCircleMembers);
        mgvCircleFriends.setAdapter(mMyCircleMembersAdapter);

        mMyCircleMembersFewAdapter = new MyCircleMembersAdapter(mContext, mMyCircleFewMembers);
        mgvCircleFewFriends.setAdapter(mMyCircleMembersFewAdapter);

        // The more cell gets a quarter of the width left after 125 dp of margins: at 1080 px and
        // density 3, (1080 - 60 - 315) / 4 = 176 px.
        int beSub = (int) ((ScreenUtil.getInstance().getScreenWidth() - 20 * ScreenUtil.getInstance().getDensity() - 105 * ScreenUtil.getInstance().getDensity()) / 4);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mrlMore.getLayoutParams();
        params.width = beSub;
        mrlMore.setLayoutParams(params);
    }

    public void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        getView();
    }

    /**
     * Exactly one of the members panel and the error panel is visible afterwards.
     */
    public void isShowCircleMembers(boolean isCircleFriendsVisible) {
        if (isCircleFriendsVisible) {
            mMembersView.setVisibility(View.VISIBLE);
            mNetErrorView.setVisibility(View.GONE);
        } else {
            mMembersView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the error panel with its description visible, plus a network error toast.
     */
    public void netError() {
        isShowCircleMembers(false);
        mtvErrorDesc.setVisibility(View.VISIBLE);
        ToastUtil.showToast(mContext, R.string.net_error);
    }

    /**
     * The dialog is shown before the request starts, and the handler dismisses it on whichever
     * message arrives.
     */
    public void obtainCircleMembers() {
        showProgressDialog();
        new CircleUserInfoListTask(mContext, mUserId, mCircleId)
                .execute(handler);
    }

    /**
     * Bound through the OnClick annotation by the inject call in getView. The two image buttons
     * swap the few-member row and the full member list; retry repeats the request with the stored
     * ids.
     */
    @OnClick({R.id.btnRetry, R.id.mimgCircleMoreFriends,
            R.id.mimgCircleFewFriends})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimgCircleMoreFriends:
                mrlCircleFewMembers.setVisibility(View.GONE);
                mllCircleMembers.setVisibility(View.VISIBLE);
                break;
            case R.id.mimgCircleFewFriends:
                mrlCircleFewMembers.setVisibility(View.VISIBLE);
                mllCircleMembers.setVisibility(View.GONE);
                break;
            case R.id.btnRetry:
                obtainCircleMembers();
                break;

            default:
                break;
        }
    }

    /**
     * Looks up the tapped member in the list behind whichever grid was tapped. The profile opens
     * only when a user is logged in and the tapped member is not the current user.
     */
    @OnItemClick({R.id.mgvCircleFewFriends, R.id.mgvCircleFriends})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo item = null;
        switch (parent.getId()) {
            case R.id.mgvCircleFewFriends:
                item = mMyCircleFewMembers.get(position);
                break;
            case R.id.mgvCircleFriends:
                item = mMyCircleMembers.get(position);
                break;

            default:
                break;
        }
        if (OnlineEducationApplication.mApplication.getUserInfo() != null
                && item.getUserid() != OnlineEducationApplication.mApplication.getUseId()) {
            IntentUtil.startActivity(mContext, UserInformationACT.class, "userinfo", item);
        }

    }

    /**
     * Runs when the task posts its result, and every message first dismisses the progress dialog.
     * The base handleMessage is still called afterwards, except when a success code carries no
     * members, which returns early.
     */
    BaseHandler handler = new BaseHandler(mContext) {
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                // member list loaded
                case 20012:
                    CircleUserInfoList info = (CircleUserInfoList) msg.obj;
                    if (info != null && info.getFriends() != null
                            && info.getFriends().size() != 0) {
                        isShowCircleMembers(true);

                        // Members are appended to the lists. With five members the full list gets
                        // all five, the few list gets the first three and the more button is
                        // shown. With two members both lists hold the same two and the button is
                        // hidden.
                        mMyCircleMembers.addAll(info.getFriends());
                        if (mMyCircleMembers.size() > 3) {
                            isShowMore = true;
                            mimgCircleMoreFriends.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 3; i++) {
                                mMyCircleFewMembers.add(mMyCircleMembers.get(i));
                            }
                            mMyCircleMembersAdapter.notifyDataSetChanged();
                        } else {
                            isShowMore = false;
                            mMyCircleFewMembers.addAll(mMyCircleMembers);
                            mimgCircleMoreFriends.setVisibility(View.GONE);
                        }
                        mMyCircleMembersFewAdapter.notifyDataSetChanged();

                    } else {
                        dataError();
                        return;
                    }
                    break;
                // request failed
                case 100005:
                case 100006:

                    dataError();

                    break;
                // network error
                case 100003:
                    netError();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
