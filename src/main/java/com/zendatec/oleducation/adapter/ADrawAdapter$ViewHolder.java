package com.zendatec.oleducation.adapter;

import android.widget.ImageView;

/**
 * Holds the one ImageView that is also the whole item view.
 */
public class ADrawAdapter$ViewHolder
{
	ImageView imageView;
}
