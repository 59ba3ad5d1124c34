/*
 * Hands the City stored in the clicked view's tag to the picker's city listener; nothing happens
 * when no listener is set.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;

import com.zendatec.oleducation.entity.City;

class LocationClickListener implements View.OnClickListener
{
    final CityPickerView picker;
    
    LocationClickListener(CityPickerView picker)
    {
        this.picker = picker;
    }
    
    @Override
    public void onClick(View v)
    {
        if (picker.cityItemListener != null)
        {
            picker.cityItemListener.onCityClick((City) v.getTag());
        }
    }
}
