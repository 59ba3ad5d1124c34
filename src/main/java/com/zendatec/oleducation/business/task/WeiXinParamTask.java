/*
 * Requests parameters from WeiXinPayService in the background and sends the ResponseWeiXinParam to
 * the first Handler under code 100151. fetch passes type, token, userId and key to getWeiXinParam
 * in the same order the constructor took them. Failures are logged and sent as 100003, 100005 or
 * 100006 with the exception message, chosen by exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.WeiXinPayService;
import com.zendatec.oleducation.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：得到微信参数
 * 
 */
public class WeiXinParamTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int type;
    private String key;
    private String token;
    /**
     * Boxed from the constructor's primitive long, so it is never null within this class.
     */
    private Long userId;

    /**
     * The parameter order here (type, token, userId, key) differs from the field declaration
     * order, so callers must follow this signature.
     */
    public WeiXinParamTask(Context context, int type, String token,long userId,String key) {
        super();
        this.context = context;
        this.type = type;
        this.token = token;
        this.userId = userId;
        this.key = key;
    }

    protected Object fetch(Handler... daHandlers) {
        try {
            WeiXinPayService oweixinservice = new WeiXinPayService(context);
            ResponseWeiXinParam result = oweixinservice.getWeiXinParam(type,token,userId,key);
            ToastUtil.sendMessage(daHandlers[0], 100151, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(daHandlers[0], 100003, e.getMessage());
        } catch (ApiException e2) {
            e2.printStackTrace();
            ToastUtil.sendMessage(daHandlers[0], 100005, e2.getMessage());
        } catch (Exception e3) {
            e3.printStackTrace();
            ToastUtil.sendMessage(daHandlers[0], 100006, e3.getMessage());
        }
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetch((Handler[]) params);
    }

}
