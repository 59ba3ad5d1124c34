package com.zendatec.oleducation.common.popup;

import com.zendatec.oleducation.entity.City;

/**
 * Told which city was chosen in the city picker (list row, hot city or location entry).
 */
public interface CityClickListener {
    void onCityClick(City city);
}
