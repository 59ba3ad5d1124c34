package com.zendatec.oleducation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Toasts (from any thread), handler messages, runtime permissions and starting screens with a
 * map of extras.
 */
public class ToastUtil {

    public static void show(final Context context, final String text) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    public static void send(Handler handler, int what, Object obj) {
        sendMessage(handler, what, obj);
    }

    /** True when every permission is granted; otherwise asks for the missing ones. */
    public static boolean requestPermissions(Activity activity, List<String> permissions,
            String rationale, int requestCode) {
        List<String> missing = new ArrayList<String>();
        boolean explain = false;
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                explain |= activity.shouldShowRequestPermissionRationale(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (explain) {
            show(activity, rationale);
        }
        activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    public static boolean checkPermissions(Activity activity, List<String> permissions,
            String rationale, int requestCode) {
        return requestPermissions(activity, permissions, rationale, requestCode);
    }

    private static Intent intent(Context context, Class<?> target, Map<String, ?> extras) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, ?> e : extras.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Integer) {
                    bundle.putInt(e.getKey(), (Integer) v);
                } else if (v instanceof Long) {
                    bundle.putLong(e.getKey(), (Long) v);
                } else if (v instanceof Boolean) {
                    bundle.putBoolean(e.getKey(), (Boolean) v);
                } else if (v instanceof String) {
                    bundle.putString(e.getKey(), (String) v);
                } else if (v instanceof Parcelable) {
                    bundle.putParcelable(e.getKey(), (Parcelable) v);
                } else if (v instanceof Serializable) {
                    bundle.putSerializable(e.getKey(), (Serializable) v);
                }
            }
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<?> target, Map<String, ?> extras) {
        context.startActivity(intent(context, target, extras));
    }

    public static void openActivity(Context context, Class<?> target, Map<String, ?> extras) {
        startActivity(context, target, extras);
    }

    public static void startActivityForResult(Activity activity, Class<?> target,
            int requestCode, Map<String, ?> extras) {
        activity.startActivityForResult(intent(activity, target, extras), requestCode);
    }

    public static void openActivityForResult(Activity activity, Class<?> target,
            int requestCode, Map<String, ?> extras) {
        startActivityForResult(activity, target, requestCode, extras);
    }

    public static void startForResult(Activity activity, Class<?> target, int requestCode,
            Map<String, ?> extras) {
        startActivityForResult(activity, target, requestCode, extras);
    }
}
