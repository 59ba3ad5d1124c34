/*
 * Receives city search text changes and search box focus changes.
 */
package com.zendatec.oleducation.common.popup;

public interface CitySearchCallback
{
    void onSearchTextChanged(String text);
    
    void onFocusChanged(boolean hasFocus);
}
