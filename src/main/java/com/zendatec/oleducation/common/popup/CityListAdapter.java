/*
 * Supplies city rows for a list, with a letter header above the first city of each sort-letter
 * group, and forwards taps on a city name to a registered listener. Sections are keyed by the
 * character code of a city's sort letter rather than by an index into a section array. The header
 * decision compares each row's position with the first position of its section. Rows are recycled
 * through CityViewHolder, which binds the name and its click handler.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * CityAdapter
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer
{
    /**
     * Read at tap time by CityNameClickListener through the holder, so it can be set or replaced
     * after rows are bound; while it is null, taps are ignored.
     */
    CityClickListener itemClickListener;
    /** context */
    private Context context;
    
    /** City set */
    private List<City> cities = null;
    
    public CityListAdapter(Context context)
    {
        this.context = context;
        if (cities == null)
            cities = new ArrayList<City>();
    }
    
    public void setOnCityClickListener(CityClickListener listener)
    {
        itemClickListener = listener;
    }
    
    public void setCities(List<City> list)
    {
        this.cities = list;
        notifyDataSetChanged();
    }
    
    public int getCount()
    {
        return this.cities.size();
    }
    
    public Object getItem(int position)
    {
        return cities.get(position);
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section)
    {
        // Linear scan for the first city whose uppercased sort letter equals the section code;
        // section 66 matches the first city sorted under "B", and -1 comes back if none matches.
        for (int i = 0; i < getCount(); i++)
        {
            String sortStr = cities.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section)
            {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public int getSectionForPosition(int position)
    {
        // Returns the char code, not an index, so "B" gives 66.
        return cities.get(position).getSortLetters().charAt(0);
    }
    
    @Override
    public Object[] getSections()
    {
        return null;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        City city = cities.get(position);
        CityViewHolder holder;
        if (convertView == null)
        {
            holder = new CityViewHolder(this);
            convertView =
                    LayoutInflater.from(context)
                            .inflate(R.layout.adapter_item_city_info_layout, null);
            holder.letterView =
                    (TextView) convertView.findViewById(R.id.adapter_city_info_letter_textview);
            holder.nameView =
                    (TextView) convertView.findViewById(R.id.adapter_city_info_city_textview);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CityViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // Only the first city of its group gets the header; for cities sorted A, B, B, position 2
        // finds its section starting at 1 and hides the letter.
        if (position == getPositionForSection(section))
        {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(city.getSortLetters());
        }
        else
        {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.bindCity(cities.get(position));
        return convertView;
    }
    
}
