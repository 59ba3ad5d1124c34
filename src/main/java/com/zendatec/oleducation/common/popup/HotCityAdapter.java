/*
 * Shows hot city names in a grid, one recycled row per city, with the list supplied through
 * setCities. Until a list is set the count is 0, so no rows are requested and the lookup in
 * getView is not reached.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.City;

import java.util.List;

public class HotCityAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    
    private List<City> cities;
    
    public HotCityAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }
    
    public void setCities(List<City> cities)
    {
        // Keeps the caller's list by reference and refreshes the grid; later edits to that list
        // appear after the next notify.
        this.cities = cities;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return cities != null ? cities.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return cities != null ? cities.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HotCityViewHolder holder;
        // First use inflates the row and stores its holder as the tag; recycled rows reuse that
        // holder instead of looking the view up again.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.adapter_item_hot_city_layout, null);
            holder = new HotCityViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_hot_city_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        
        City city = cities.get(position);
        holder.nameView.setText(city.getAreaname());
        return convertView;
    }
}
