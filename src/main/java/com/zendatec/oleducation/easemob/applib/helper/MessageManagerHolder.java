package com.zendatec.oleducation.easemob.applib.helper;

import android.app.NotificationManager;
import android.content.Context;

import com.zendatec.oleducation.OnlineEducationApplication;

/**
 * Holds the chat message notifier. reset() takes the new-message notification away, as a screen
 * of the app coming to the front shows the messages anyway.
 */
public class MessageManagerHolder {
    /** Id of the notification that announces new chat messages. */
    public static final int NOTIFY_ID = 0x0173;
    private static final MessageManagerHolder INSTANCE = new MessageManagerHolder();

    public static MessageManagerHolder getInstance() {
        return INSTANCE;
    }

    public MessageManagerHolder getNotifier() {
        return this;
    }

    public void reset() {
        Context context = OnlineEducationApplication.mApplication;
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(NOTIFY_ID);
        }
    }
}
