/*
 * Fetches the category list through RecommendCoursewareService on a background thread and posts it
 * to the first Handler passed to execute. Success uses code 100024 with the List as payload. A
 * network, API or other failure sends the exception message under 100003, 100005 or 100006. The
 * task's own return value is always null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.RecommendCoursewareService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CategoryList;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

public class CategoryListTask extends AsyncTask<Handler, Object, Object> {

    /**
     * The only state kept, since getCategoryList takes no arguments.
     */
    private Context context;

    public CategoryListTask(Context context) {
        this.context = context;
    }

    protected Object fetchCategoryList(Handler... params) {
        try {
            List<CategoryList> result = new RecommendCoursewareService(context)
                    .getCategoryList();
            // params[0] is read on every path, so execute must be given at least one Handler.
            ToastUtil.sendMessage(params[0],
                    100024, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            // Kept last because Java rejects a subclass catch after its superclass.
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // null, because the Handler message is the channel for the result.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchCategoryList((Handler[]) params);
    }
}
