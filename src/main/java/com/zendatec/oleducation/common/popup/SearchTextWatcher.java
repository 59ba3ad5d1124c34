package com.zendatec.oleducation.common.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards the search box text to the picker's search callback; ignored until one is set.
 */
class SearchTextWatcher implements TextWatcher {

    final CityPickerView picker;

    SearchTextWatcher(CityPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (picker.searchCallback != null) {
            picker.searchCallback.onSearchTextChanged(s.toString().trim());
        }
    }
}
