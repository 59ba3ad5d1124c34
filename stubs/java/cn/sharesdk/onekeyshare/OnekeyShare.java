/* Stand-in for ShareSDK's OnekeyShare: takes what it is given and keeps nothing; show() opens no share sheet and calls no callback. */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setCallback(PlatformActionListener callback) {
    }

    public void show(Context context) {
    }

    public void show(Context context, BtnCancelClickListener cancelListener) {
    }
}
