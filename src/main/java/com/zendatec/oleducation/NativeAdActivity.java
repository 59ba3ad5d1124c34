/*
 * Shows a list of six built-in placeholder entries and requests two more through com.jesgoo.sdk,
 * which NativeAdListener inserts at indexes 2 and 6. Entries are JSONObjects with the keys desc,
 * account, logoUrl, imgUrl, id, w and h. They are shared through adList with NativeAdAdapter and
 * the listeners. onCreate fills the list and attaches the adapter before making the requests,
 * because each listener callback inserts into adList and then calls adapter.notifyDataSetChanged.
 */
package com.zendatec.oleducation;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.base.BaseACT;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdActivity extends BaseACT {
    NativeAdAdapter adapter;
    /**
     * Changed by NativeAdListener as well as by this class; the adapter renders whatever this list
     * holds.
     */
    List<JSONObject> adList = new ArrayList();

    @ViewInject(R.id.titleView)
    TextView titleView;

    private void loadAdData() {
        try {
            // JSONObject.put with a null value removes the key, so imgUrl and id are absent from
            // these placeholders, while w and h are 0.
            JSONObject ad01 = new JSONObject().put("desc", "应用数据1：北京，示例科技").put("account", "休闲娱乐").put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg").put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject ad02 = new JSONObject().put("desc", "应用数据2：北京，示例科技").put("account", "休闲娱乐").put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg").put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject ad03 = new JSONObject().put("desc", "应用数据3：北京，示例科技").put("account", "休闲娱乐").put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg").put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject ad04 = new JSONObject().put("desc", "应用数据4：北京，示例科技").put("account", "休闲娱乐").put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg").put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject ad05 = new JSONObject().put("desc", "应用数据5：北京，示例科技").put("account", "休闲娱乐").put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg").put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject ad06 = new JSONObject().put("desc", "应用数据6：北京，示例科技").put("account", "休闲娱乐").put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg").put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            // The order of these adds fixes the indexes that the later inserts at 2 and 6 are
            // placed against.
            this.adList.add(ad01);
            this.adList.add(ad02);
            this.adList.add(ad03);
            this.adList.add(ad04);
            this.adList.add(ad05);
            this.adList.add(ad06);
        } catch (Exception e) {
        }
    }

    private void loadNativeAd(int position) {
        // Calls d_2.a with this activity and "appid" before creating the d_2 instance for
        // "adslot".
        com.jesgoo.sdk.d_2.a(this, "appid");
        com.jesgoo.sdk.d_2 ad = new com.jesgoo.sdk.d_2(this, "adslot", null);
        // Each request gets its own NativeAdListener carrying its target index, so the two
        // requests insert independently.
        ad.a(new NativeAdListener(this, position, ad));
    }

    @Override
    public void addCurrentLayout() {
        super.addCurrentLayout();
        // super.addCurrentLayout runs first, then this activity's layout is set.
        setContentView(R.layout.activity_native);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleView is used right after super.onCreate, so its injection must have happened by
        // then.
        this.titleView.setText("应用推广");
        ListView mListView = (ListView) findViewById(R.id.listView);
        loadAdData();
        this.adapter = new NativeAdAdapter(this, this);
        mListView.setAdapter(this.adapter);
        // Example: if the insert at 2 comes first, the list grows to 7 and the insert at 6 lands
        // before the last placeholder. If the insert at 6 comes first, it is appended after the 6
        // entries, and the later insert at 2 shifts it to index 7.
        loadNativeAd(2);
        loadNativeAd(6);
    }
}
