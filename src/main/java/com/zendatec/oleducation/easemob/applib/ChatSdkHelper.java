package com.zendatec.oleducation.easemob.applib;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's side of the chat SDK: the chat account of the logged-in user and the circles whose
 * group messages are not announced. Built at class load, before any context exists; init(Context)
 * reads what earlier runs stored.
 */
public class ChatSdkHelper {
    private static final String PREFS = "chat_sdk";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SILENT_GROUPS = "silent_groups";

    private Context context;
    private String username;
    private String password;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        username = prefs().getString(KEY_USERNAME, null);
        password = prefs().getString(KEY_PASSWORD, null);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        save(KEY_USERNAME, username);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        save(KEY_PASSWORD, password);
    }

    /** Logs the chat account out; once done the password is forgotten, so it needs a new log-in. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMChatManager.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                setPassword(null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /** True unless the group's messages were turned off; new groups are announced. */
    public boolean isGroupPush(String groupId) {
        return !silentGroups().contains(groupId);
    }

    public void setGroupPushOn(String groupId) {
        Set<String> groups = silentGroups();
        groups.remove(groupId);
        saveSilentGroups(groups);
    }

    public void setGroupPushOff(String groupId) {
        Set<String> groups = silentGroups();
        groups.add(groupId);
        saveSilentGroups(groups);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private Set<String> silentGroups() {
        if (context == null) {
            return new HashSet<String>();
        }
        return new HashSet<String>(prefs().getStringSet(KEY_SILENT_GROUPS, new HashSet<String>()));
    }

    private void saveSilentGroups(Set<String> groups) {
        if (context != null) {
            prefs().edit().putStringSet(KEY_SILENT_GROUPS, groups).commit();
        }
    }

    private void save(String key, String value) {
        if (context != null) {
            prefs().edit().putString(key, value).commit();
        }
    }
}
