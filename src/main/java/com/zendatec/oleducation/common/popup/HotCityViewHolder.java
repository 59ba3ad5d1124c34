/*
 * Holds a hot city row's name view, kept in the row's tag for reuse.
 */
package com.zendatec.oleducation.common.popup;

import android.widget.TextView;

public class HotCityViewHolder
{
    final HotCityAdapter adapter;
    
    public TextView nameView;
    
    public HotCityViewHolder(HotCityAdapter hotCityAdapter)
    {
        adapter = hotCityAdapter;
    }
}
