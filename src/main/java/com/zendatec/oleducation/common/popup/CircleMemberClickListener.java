/*
 * Marks a tapped circle member as the popup's selection and records its index, unless the row is
 * the signed-in user, which cannot be selected.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.OnlineEducationApplication;

class CircleMemberClickListener implements AdapterView.OnItemClickListener
{
    
    final CircleMembersPopupWindow window;
    
    CircleMemberClickListener(CircleMembersPopupWindow circleMembersPopupWindow)
    {
        window = circleMembersPopupWindow;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Tapping one's own row changes nothing: no flag is set, the adapter state is untouched
        // and selectedIndex keeps its previous value.
        if (window.members.get(position).getUserid() != OnlineEducationApplication.mApplication
                .getUseId())
        {
            window.members.get(position).setSelected(true);
            window.membersAdapter.changeState(position);
            window.selectedIndex = position;
        }
    }
    
}
