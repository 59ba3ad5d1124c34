package com.zendatec.oleducation.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;

/**
 * Filled by ViewUtils.inject from classify_list_hot_item. The cell layout and the icon are resized
 * once per inflated view.
 */
public class ClassifyListHotGridViewAdapter$ViewHolder
{
    /**
     * 热门相互导师信息布局
     */
    @ViewInject(R.id.rlHotLayout)
    RelativeLayout mrlHotLayout ;
    @ViewInject(R.id.ivClassifyIcon)
    ImageView mivClassifyIcon ;
    @ViewInject(R.id.tvClassifyName)
    TextView mtvClassifyName;

    final ClassifyListHotGridViewAdapter adapter;

    public ClassifyListHotGridViewAdapter$ViewHolder(ClassifyListHotGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
