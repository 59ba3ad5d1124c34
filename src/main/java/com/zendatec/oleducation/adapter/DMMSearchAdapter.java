package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

//DMM电子书搜索适配器
public class DMMSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<Courseware> dmmsearchlist;

    public DMMSearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list (no results of this kind) shows no rows.
        return dmmsearchlist == null ? 0 : dmmsearchlist.size();
    }

    @Override
    public Object getItem(int position) {
        return dmmsearchlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.dmm_search_item, null);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mTeacher = (TextView) convertView.findViewById(R.id.tv_item_teacher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Courseware item = dmmsearchlist.get(position);
        ImageLoader.getInstance().displayImage(item.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
        holder.mName.setText(item.getName());
        holder.mTeacher.setText("作者：" + (item.getUsername() == null ? "" : item.getUsername()));
        return convertView;
    }

    public void setDmmsearchlist(List<Courseware> dmmsearchlist) {
        this.dmmsearchlist = dmmsearchlist;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mTeacher;
    }
}
