package com.zendatec.oleducation;

import android.widget.Toast;

import com.jesgoo.sdk.f;

import org.json.JSONObject;

/**
 * Receives the outcome of one request made by NativeAdActivity. On success it inserts an entry
 * built from the d_2 at the index chosen when the request was made.
 */
class NativeAdListener implements f {
    final NativeAdActivity activity;
    private final int position;
    private final com.jesgoo.sdk.d_2 ad;

    NativeAdListener(NativeAdActivity activity, int position, com.jesgoo.sdk.d_2 ad) {
        this.activity = activity;
        this.position = position;
        this.ad = ad;
    }

    @Override
    public void a(JSONObject data) {
        try {
            // Uses the same keys as the placeholder entries, so the adapter can read both alike.
            JSONObject ad1 = new JSONObject().put("desc", this.ad.c()).put("logoUrl", this.ad.e()).put("account", this.ad.a()).put("imgUrl", this.ad.d()).put("id", this.ad.b()).put("w", this.ad.f()).put("h", this.ad.g());
            // An index beyond the list size throws; that exception, like any JSONException, is
            // swallowed, and the entry is simply not shown.
            this.activity.adList.add(this.position, ad1);
            this.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // Called whether or not the insert succeeded.
        this.ad.h();
    }

    @Override
    public void b(JSONObject error) {
        // optString yields "" when the error has no info field; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, error.optString("info"), 0).show();
    }
}
