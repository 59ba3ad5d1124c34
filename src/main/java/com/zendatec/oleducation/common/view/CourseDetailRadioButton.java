package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.zendatec.oleducation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tab buttons of the course detail screen, one per title and in title order; the
 * caller adds them to its RadioGroup and matches checked ids against them.
 */
public class CourseDetailRadioButton {
    private final Context context;
    private final String[] titles;

    public CourseDetailRadioButton(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    public List<RadioButton> createRadioButtons() {
        List<RadioButton> buttons = new ArrayList<RadioButton>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String title : titles) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.view_radio_button, null);
            button.setId(View.generateViewId());
            button.setText(title);
            buttons.add(button);
        }
        return buttons;
    }
}
