package com.zendatec.oleducation.view.viewer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.QuestionACT;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device, newest first. "photoselects" (the current paths, "" entries are
 * placeholders) is the starting selection; the result "intent_selected_picture" is the whole new
 * selection, at most QuestionACT.MAX_PHOTO paths.
 */
public class SelectPictureActivity extends BaseACT implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.gv_select_picture)
    GridView mGrid;

    @ViewInject(R.id.btn_select_finish)
    Button mFinish;

    final List<String> mPictures = new ArrayList<String>();
    final ArrayList<String> mSelected = new ArrayList<String>();
    private PictureAdapter mAdapter;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_select_picture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> current = getIntent().getStringArrayListExtra("photoselects");
        if (current != null) {
            for (String path : current) {
                if (path != null && !"".equals(path)) {
                    mSelected.add(path);
                }
            }
        }
        loadPictures();
        mAdapter = new PictureAdapter();
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(this);
        updateFinish();
    }

    private void loadPictures() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    mPictures.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPictures.get(position);
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= QuestionACT.MAX_PHOTO) {
            ToastUtil.show(this, "最多选择" + QuestionACT.MAX_PHOTO + "张图片");
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateFinish();
    }

    private void updateFinish() {
        mFinish.setText("完成(" + mSelected.size() + "/" + QuestionACT.MAX_PHOTO + ")");
    }

    @OnClick(R.id.btn_select_finish)
    public void onFinishClick(View view) {
        Intent data = new Intent();
        data.putStringArrayListExtra("intent_selected_picture", mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Back leaves the caller's pictures as they were. */
    @OnClick(R.id.iv_top_back_btn)
    public void onBackClick(View view) {
        finish();
    }

    class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return mPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPictureActivity.this).inflate(R.layout.item_select_grid_picture,
                        parent, false);
            }
            String path = mPictures.get(position);
            ImageLoader.getInstance().displayImage("file://" + path,
                    (ImageView) convertView.findViewById(R.id.iv_select_picture), ScreenUtil.getDisplayOptions());
            ((CheckBox) convertView.findViewById(R.id.cb_select_picture)).setChecked(mSelected.contains(path));
            return convertView;
        }
    }
}
