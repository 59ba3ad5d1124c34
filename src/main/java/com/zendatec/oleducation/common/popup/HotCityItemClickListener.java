/*
 * Passes the tapped hot city to the picker's city listener, if one is set, taking it from the
 * picker's hot list by grid position.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;
import android.widget.AdapterView;

class HotCityItemClickListener implements AdapterView.OnItemClickListener
{
    final CityPickerView picker;
    
    HotCityItemClickListener(CityPickerView cityPickerView)
    {
        picker = cityPickerView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (picker.cityItemListener != null)
        {
            picker.cityItemListener.onCityClick(picker.hotCities.get(position));
        }
    }
}
