/*
 * Runs FaqEditNotifier.notifyEditResult off the main thread and posts the reply to the first
 * Handler passed to execute, under code 100069. Three failure kinds are sent as their message: a
 * NetworkException, including the notifier's no-connection case, under 100003; an ApiException for
 * a non-success reply code under 100005; and any other exception under 100006.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.FaqEditNotifier;
import com.zendatec.oleducation.business.entity.ResponseDeblockingEditResult;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class DeblockingEditResultTask extends AsyncTask<Handler, Object, Object> {
    private Context context;
    /**
     * Passed to notifyEditResult as userId, faqId and state, in that order.
     */
    private int firstId, secondId, state;

    public DeblockingEditResultTask(Context context, int firstId, int secondId, int state) {
        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
        this.state = state;
    }

    protected Object fetchDeblockingEditResult(Handler... params) {
        try {
            // A new notifier is created on each run, so its lazily created NetworkClient is not
            // shared between tasks.
            ResponseDeblockingEditResult result = new FaqEditNotifier(context).notifyEditResult(firstId,
                    secondId, state);
            ToastUtil.sendMessage(params[0], 100069, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005, e.getMessage());
        } catch (Exception e) {
            // Also covers a NullPointerException from an empty reply body, which the notifier does
            // not wrap.
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100006, e.getMessage());
        }

        // The result travels only by Handler message.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchDeblockingEditResult((Handler[]) params);
    }
}
