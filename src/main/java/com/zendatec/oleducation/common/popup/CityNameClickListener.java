/*
 * Forwards a tap on a city name to the adapter's city listener, looked up at click time so a
 * listener set after binding still applies; with no listener the tap does nothing.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;

import com.zendatec.oleducation.entity.City;

class CityNameClickListener implements View.OnClickListener
{
    final CityViewHolder holder;
    
    private final City city;
    
    CityNameClickListener(CityViewHolder cityViewHolder, City city)
    {
        this.holder = cityViewHolder;
        this.city = city;
    }
    
    @Override
    public void onClick(View v)
    {
        if (holder.adapter.itemClickListener != null)
        {
            holder.adapter.itemClickListener.onCityClick(city);
        }
    }
}
