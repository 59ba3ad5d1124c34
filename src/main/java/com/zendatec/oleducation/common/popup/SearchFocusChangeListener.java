/*
 * Relays the search box's focus changes to the picker's search callback, read at event time, and
 * drops them while no callback is set.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener
{
    final CityPickerView picker;
    
    SearchFocusChangeListener(CityPickerView cityPickerView)
    {
        picker = cityPickerView;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (picker.searchCallback != null)
            picker.searchCallback.onFocusChanged(hasFocus);
    }
}
