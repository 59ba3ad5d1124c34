/*
 * Shows the common network-error toast on each connectivity broadcast for which
 * NetworkClient.getNetworkState returns 3; any other state is ignored.
 */
package com.zendatec.oleducation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.network.NetworkClient;

/**
 * Told of every android.net.conn.CONNECTIVITY_CHANGE; warns when the last connection is gone.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkClient.getNetworkState(context) == 3) {
            Toast.makeText(context, R.string.common_net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
