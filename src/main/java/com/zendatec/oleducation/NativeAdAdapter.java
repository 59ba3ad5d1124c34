/*
 * Builds the rows of a list view from the JSON objects in the activity's adList, each row showing
 * a picture, a description and an "account" text. Rows are built in code by the inner Row class,
 * which keeps its views and stores itself as the row's tag, so a recycled view is refilled instead
 * of rebuilt. Pictures come through one AsyncImageLoader made for this adapter. Count and items
 * are read from adList on every call, so they follow whatever the list holds when the view asks.
 */
package com.zendatec.oleducation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Rows of the promotion list: the entry's picture (its image, else its logo), description and
 * category, read from NativeAdActivity.adList.
 */
class NativeAdAdapter extends BaseAdapter {
    private final Context context;
    private final NativeAdActivity activity;
    private final AsyncImageLoader imageLoader;

    NativeAdAdapter(Context context, NativeAdActivity activity) {
        this.context = context;
        this.activity = activity;
        this.imageLoader = new AsyncImageLoader(activity);
    }

    @Override
    public int getCount() {
        return activity.adList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.adList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        // A null convertView means there is no row to recycle; build sets the new Row as the
        // layout's tag, which the else branch reads back on later calls.
        if (convertView == null) {
            row = new Row();
            convertView = row.build();
        } else {
            row = (Row) convertView.getTag();
        }
        JSONObject ad = activity.adList.get(position);
        row.desc.setText(ad.optString("desc"));
        row.account.setText(ad.optString("account"));
        // put(key, null) leaves the key out, so a missing image means the logo is shown.
        String url = ad.isNull("imgUrl") ? (ad.isNull("logoUrl") ? null : ad.optString("logoUrl"))
                : ad.optString("imgUrl");
        // The picture is cleared when neither URL is present; otherwise loadBitmap's return value
        // is set directly, so it replaces whatever picture a recycled row still showed.
        row.picture.setImageBitmap(url == null ? null : imageLoader.loadBitmap(row.picture, url));
        return convertView;
    }

    private final class Row {
        ImageView picture;
        TextView desc;
        TextView account;

        View build() {
            // 56 dp turned into pixels for this screen; the picture is size by size, and a quarter
            // of size pads the row and separates the texts. For example, at density 2.0 this gives
            // 112 px with 28 px padding.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    context.getResources().getDisplayMetrics());
            LinearLayout layout = new LinearLayout(context);
            layout.setPadding(size / 4, size / 4, size / 4, size / 4);
            picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(picture, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(size / 4, 0, 0, 0);
            desc = new TextView(context);
            account = new TextView(context);
            texts.addView(desc);
            texts.addView(account);
            layout.addView(texts);
            // The tag is how getView finds these views again when this layout comes back as
            // convertView.
            layout.setTag(this);
            return layout;
        }
    }
}
