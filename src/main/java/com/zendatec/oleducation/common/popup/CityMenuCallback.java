package com.zendatec.oleducation.common.popup;

/**
 * Set on PopupCityMenu to hear about an area pick and about the menu closing.
 */
public interface CityMenuCallback {

    /**
     * Called after an area pick, once the menu has been dismissed; the menu's selected position and
     * city hold the pick.
     */
    void onClick();

    void onDissmis();
}
