package com.zendatec.oleducation.act;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class OnePhoneStateListener extends PhoneStateListener {

    private final DetailCourseACT activity;

    OnePhoneStateListener(DetailCourseACT activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: // 等待接电话
            case TelephonyManager.CALL_STATE_OFFHOOK: // 通话中
                Intent intent = new Intent("CALL_COME");
                activity.sendBroadcast(intent);
                break;
            case TelephonyManager.CALL_STATE_IDLE: // 通话状态空闲
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
