/*
 * Loads one page of the favourites list in the background and posts it to the first Handler passed
 * to execute, under code 20019. Before sending, it writes the requested page number and page size
 * onto the result, so the receiver knows which page it got. Errors are sent as the exception
 * message under 100003, 100005 or 100006, and doInBackground returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.FavouriteListService;
import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class FavouriteListTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int type;
    private int shownum;
    private int pageNo;

    public FavouriteListTask(Context context, int userId, int type,
            int shownum, int pageno) {
        this.context = context;
        this.userId = userId;
        this.type = type;
        this.shownum = shownum;
        this.pageNo = pageno;
    }

    protected Object fetchFavouriteList(Handler... params) {
        // Built before the try; its constructor only stores the context.
        FavouriteListService service = new FavouriteListService(context);

        try {
            FavouriteList info = service.getFavouriteList(userId, type,
                    shownum, pageNo);

            // The requested values replace whatever the reply held; for example, a call with
            // pageno 3 and shownum 20 delivers an object reporting page 3 of size 20.
            info.setPageno(pageNo);
            info.setShownum(shownum);

            ToastUtil.sendMessage(params[0],
                    20019, info);

        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            // In test mode on a connected device, the service's mock reply fails its code check
            // and ends up here with an empty message.
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // null, because the Handler message is the channel for the result.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchFavouriteList((Handler[]) params);
    }
}
