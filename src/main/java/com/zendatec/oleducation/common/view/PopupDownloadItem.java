/*
 * Row view for one downloadable media item in the download popup, showing its name and an icon
 * that marks it as already queued. drawView binds a MediaInfo and a user name and records in the
 * icon's tag whether the stored download tasks already hold that media id. setSelect later reads
 * that tag and either reports the item as downloaded or queues a new TaskInfo with
 * DownloadService. drawView must have run with a non-null item before setSelect, because setSelect
 * unboxes the tag and reads mediaInfo.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.entity.MediaInfo;

public class PopupDownloadItem extends RelativeLayout {

    private MediaInfo mediaInfo;

    private TextView tvName;

    private ImageView imgDown;

    private String userName;

    public PopupDownloadItem(Context context) {
        super(context);
        initView(context);
    }

    public PopupDownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_popup_download, this);
        this.tvName = (TextView) findViewById(R.id.popup_item_download_txt_name);
        this.imgDown = (ImageView) findViewById(R.id.popup_item_download_img_down);
    }

    private boolean isDownloading() {
        // Looks up the media id in the stored download tasks; it needs mediaInfo set, so only
        // drawView calls it.
        return DownloadTaskDao.hasTask(getContext(), mediaInfo.getMediaid());
    }

    public void drawView(MediaInfo medialist, String userName) {
        // A null item is ignored, and the row keeps whatever it showed before.
        if (medialist != null) {
            this.mediaInfo = medialist;
            this.userName = userName;
            this.tvName.setText(medialist.getName());
            if (isDownloading()) {
                this.imgDown.setVisibility(View.VISIBLE);
                // The tag mirrors the icon's visibility and is the state that setSelect checks.
                this.imgDown.setTag(Boolean.valueOf(true));
            } else {
                this.imgDown.setVisibility(View.GONE);
                this.imgDown.setTag(Boolean.valueOf(false));
            }
        }
    }

    public void setSelect(DownloadService mDownloadService,String Iconurl) {
        if ((Boolean) this.imgDown.getTag()) {
            Toast.makeText(getContext(), "该课程已下载", Toast.LENGTH_SHORT).show();
        } else {
            // Copies the bound media's id, name, url and type, plus the caller's icon url, into
            // the task.
            TaskInfo info = new TaskInfo();
            info.setUserName(this.userName);
            info.setCourseID(this.mediaInfo.getMediaid());
            info.setName(this.mediaInfo.getName());
            info.setUrl(this.mediaInfo.getResourceurl());
            Log.e("PopupDownloadItem", "" + this.mediaInfo.getResourceurl());
            info.setIconUrl(Iconurl);
            info.setType(mediaInfo.getType());

            mDownloadService.addTask(info);
            this.imgDown.setVisibility(View.VISIBLE);
            // Marked as queued at once, so a second tap shows the already-downloaded toast instead
            // of adding the task again.
            this.imgDown.setTag(Boolean.valueOf(true));
            Toast.makeText(getContext(), "已加入下载队列", Toast.LENGTH_SHORT).show();
        }
    }
}
