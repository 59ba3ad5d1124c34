/*
 * Caches a city row's letter and name views and binds each city into them.
 */
package com.zendatec.oleducation.common.popup;

import android.widget.TextView;

import com.zendatec.oleducation.entity.City;

class CityViewHolder
{
    final CityListAdapter adapter;
    
    TextView letterView;
    
    TextView nameView;
    
    CityViewHolder(CityListAdapter cityListAdapter)
    {
        adapter = cityListAdapter;
    }
    
    public void bindCity(City city)
    {
        nameView.setText(city.getAreaname());
        // A fresh listener is set on every bind, because a recycled row may now show a different
        // city.
        nameView.setOnClickListener(new CityNameClickListener(this, city));
    }
}
