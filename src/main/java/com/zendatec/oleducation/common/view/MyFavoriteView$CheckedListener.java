package com.zendatec.oleducation.common.view;

import android.view.View;

class MyFavoriteView$CheckedListener implements View.OnClickListener {
	  
    MyFavoriteView$CheckedListener(final MyFavoriteView view) {
        favoriteView = view;
    }

    /**
     * Reports the new check state by course id; with no listener set, a click only toggles the
     * box.
     */
    public void onClick(View argView){
        if(favoriteView.mCheckBox.isChecked()){
            if(favoriteView.mDeleteListener != null)
                favoriteView.mDeleteListener.checked(favoriteView.courseid);
            return;
        } else
        if(favoriteView.mDeleteListener != null)
        {
            favoriteView.mDeleteListener.cancel(favoriteView.courseid);
            return;
        }
    }

    final MyFavoriteView favoriteView;
}
