/*
 * Loads the categories under a parent id on the AsyncTask worker thread and reports the outcome
 * through the first Handler passed to execute. The constructor stores the inputs, and
 * doInBackground delegates to fetch. fetch hands ToastUtil.sendMessage either the CategoryInfo
 * list under code 100014 or the exception message under 100003, 100005 or 100006, chosen by
 * exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CategoryService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 
 * 描述：获取分类
 * 
 */
public class CategoryListTask2 extends AsyncTask<Handler, Object, Object> {
    private Context context;
    /**
     * Passed unchanged to CategoryService.getCategories, so a null or empty value goes straight to
     * the service.
     */
    private String parentId;
    public CategoryListTask2(Context context, String parentId) {
        super();
        this.context = context;
        this.parentId = parentId;
    }

    protected Object fetch(Handler... daHandlers) {
        try {
            CategoryService ohttp = new CategoryService(context);
            List<CategoryInfo> resposes = ohttp.getCategories(parentId);
            ToastUtil.sendMessage(daHandlers[0], 100014, resposes);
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
        // The AsyncTask result is always null, so the handler message is the only output.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {

        return fetch((Handler[]) params);
    }
}
