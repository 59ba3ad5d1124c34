package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

// 发送评论的handle
@SuppressLint("HandlerLeak")
class MyCommentHandler extends BaseHandler {

    private Button sendBtn;

    private final DetailCourseACT activity;

    public void setSendBtn(Button sendBtn) {
        this.sendBtn = sendBtn;
    }

    public MyCommentHandler(DetailCourseACT activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int sign = msg.what;

        if (sendBtn != null) {
            sendBtn.setClickable(true);
        }

        switch (sign) {
            // 评论发送成功
            case 100019:

                BaseResponse resp = (BaseResponse) msg.obj;

                if (resp != null) {

                    /** 默认刷新评论最新几条 */
                    /*初始化评论数据参数*/
                    activity.mDetailCommentView.setCourseIDAndMediaId(activity.mCourseInfo.getCourseid(),
                            activity.mCurrentMediaInfo.getMediaid());
                    activity.mDetailCommentView.getCommentLists(0);

                    ToastUtil.showToastRes(activity,
                            R.string.refresh_state2);
                }

                break;
        }

    }

}
