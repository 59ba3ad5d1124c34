/*
 * Shows up to six teachers as a grid of cards, three per screen width, each with a 16:9 portrait
 * and a name. The constructor swaps a null list for an empty one. For each new cell, getView
 * inflates classify_list_hot_item, fills the ViewHolder with ViewUtils.inject, and sizes the card
 * and its icon once. It then binds the name, the image and a click listener that holds the
 * position; the listener reads userInfos and mContext directly.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类热门搜索导师列表展示
 */
public class ClassifyListHotGridViewAdapter extends BaseAdapter {
    Context mContext;
    List<TeacherInfo> userInfos;
    private LayoutInflater inflater ;
    /**
     * The most cells the grid ever shows, whatever the list length.
     */
    public static final int MAX_ITEM = 6;

    public ClassifyListHotGridViewAdapter(Context mContext,List<TeacherInfo> userInfos){
        this.mContext = mContext ;
        this.userInfos = userInfos ;
        if (null == userInfos){ //为空的时候，给其附初始值
            this.userInfos = new ArrayList<TeacherInfo>();
        }
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // Ten teachers give 6 cells and four give 4; entries past the sixth stay in the list but
        // are never displayed.
        return userInfos.size() <= MAX_ITEM ? userInfos.size() : MAX_ITEM  ;
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<TeacherInfo> getUserInfos() {
        return userInfos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.classify_list_hot_item, null);
            holder = new ViewHolder(this);
            ViewUtils.inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.mrlHotLayout.getLayoutParams();
            // 动态设置控件的大小
            int imgWidth = (int) (ScreenUtil.getInstance().getScreenWidth()-32* ScreenUtil.getInstance().getScreenDensity())/3;
            lp.width = imgWidth;
            holder.mrlHotLayout.setLayoutParams(lp);
            ViewGroup.LayoutParams lpInnerIcon = holder.mivClassifyIcon.getLayoutParams();
            // The icon spans the card's width; with 328 its height is 328 * 9 / 16 = 184.
            lpInnerIcon.width = lp.width;
            lpInnerIcon.height = lp.width * 9 / 16;
            holder.mivClassifyIcon.setLayoutParams(lpInnerIcon);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mtvClassifyName.setText(userInfos.get(position).getUsername());
        ImageLoader.getInstance().displayImage(userInfos.get(position).getIconurl() , holder.mivClassifyIcon,ScreenUtil.getInstance().getImageOptions());
        // Only the position is captured; the teacher is looked up in userInfos when the cell is
        // tapped.
        convertView.setOnClickListener(new ClassifyHotGridItemClickListener(this,position));
        return convertView;
    }

    public static class ViewHolder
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

        /**
         * Gives the holder a reference to its owning adapter.
         */
        final ClassifyListHotGridViewAdapter adapter;

        public ViewHolder(ClassifyListHotGridViewAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
