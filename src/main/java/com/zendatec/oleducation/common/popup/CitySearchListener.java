package com.zendatec.oleducation.common.popup;

/**
 * Filters PopupCity's list by the text typed in the search box (name or pinyin prefix).
 */
class CitySearchListener implements CitySearchCallback {

    final PopupCity popup;

    CitySearchListener(PopupCity popup) {
        this.popup = popup;
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Empty text gives back the whole list.
        popup.cityAdapter.setCities(popup.cityIndexer.filterCities(text));
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            popup.inputMethodManager.hideSoftInputFromWindow(popup.searchEdit.getWindowToken(), 0);
        }
    }
}
