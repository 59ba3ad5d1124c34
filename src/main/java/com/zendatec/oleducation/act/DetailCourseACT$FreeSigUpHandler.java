package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

/* 免费报名的Handler */
class FreeSigUpHandler extends BaseHandler{

    private final DetailCourseACT activity;

    public FreeSigUpHandler(DetailCourseACT activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            // 报名
            case 20017:
                ResponseCourseFreeSigUp response = (ResponseCourseFreeSigUp)msg.obj;

                if(response.getDesc().equals("success")){
                    ToastUtil.showToast(activity, "报名成功");
                    activity.mResponseCourseInfo.setIsordered(true);//改变当前课程报名状态
                    activity.setSigUpButton();
                    activity.playMultiMedia();
                }else{
                    ToastUtil.showToast(activity, "报名失败");
                }
                break;

            //网络错误
            case 100003:
                ToastUtil.showToast(activity, "网络错误，请重试");
                break;
        }

    }
}
