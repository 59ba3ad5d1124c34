/*
 * Holds the cover image and title views of one BookRecommendAdapter row, together with the adapter
 * that created it.
 */
package com.zendatec.oleducation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BookRecommendViewHolder
{
    ImageView iconurl2;
    TextView tv_bookname;

    final BookRecommendAdapter adapter;

    BookRecommendViewHolder(BookRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
