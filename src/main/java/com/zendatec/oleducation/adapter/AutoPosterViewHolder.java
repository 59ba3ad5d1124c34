/*
 * Builds a stretched ImageView for AutoPosterAdapter. It loads a poster's icon into that view by
 * data index and attaches a click listener bound to the same index.
 */
package com.zendatec.oleducation.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.entity.PostersInfo;

class AutoPosterViewHolder
{
	ImageView imageView;
	
	final AutoPosterAdapter adapter;

	public AutoPosterViewHolder(AutoPosterAdapter adapter) {
		this.adapter = adapter;
		imageView = new ImageView(adapter.mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Only the height constructor sets layoutParams; with the list constructor the view keeps
		// its default params.
		if (adapter.layoutParams != null) {
			imageView.setLayoutParams(adapter.layoutParams);
		}
	}
	
    public void displayImage(int dataIndex)
    {
        String imageUrl = adapter.posters.get(dataIndex).getIconurl();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, adapter.mOptions);
    }

	public void setOnClickListener(int dataIndex) {
		imageView.setOnClickListener(new AutoPosterViewHolderClickListener(this, dataIndex));
	}
}
