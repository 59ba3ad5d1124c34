/*
 * Fills the change-teacher popup's online and favourite teacher lists from response messages and
 * wires their item clicks to selection listeners. Message 100064 carries the online list and
 * 100065 the favourite list. Each response replaces the popup's stored list and creates that
 * list's adapter on first use. It then pushes the new list into the adapter, so later responses
 * reuse the same adapter. The handler reads and writes the popup's package-visible fields
 * directly, and the listeners it creates reach the popup back through its popup field. Every
 * message, including unmatched codes, ends by stopping the popup's refresh indicator.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.adapter.RaiseTeacherFavouriteAdapter;
import com.zendatec.oleducation.adapter.RaiseTeacherOnlineAdapter;
import com.zendatec.oleducation.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.util.BaseHandler;

@SuppressLint("HandlerLeak")
class ChangeTeacherHandler extends BaseHandler
{
    
    final ChangeTeacherPopupwindow popup;
    
    public ChangeTeacherHandler(ChangeTeacherPopupwindow changeTeacherPopupwindow, Context context)
    {
        super(context);
        popup = changeTeacherPopupwindow;
        
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        ResponseRaiseTeacher data;
        switch (msg.what)
        {
            
            case 100064:
                data = (ResponseRaiseTeacher) msg.obj;
                popup.onlineTeachers = data.getTeacherlist();
                // Set to VISIBLE first so that a GONE left by an earlier empty response is undone
                // when teachers arrive.
                popup.favouriteLayout.setVisibility(View.VISIBLE);
                if (popup.onlineTeachers == null || popup.onlineTeachers.isEmpty())
                {
                    popup.favouriteLayout.setVisibility(View.GONE);
                }
                // The adapter is built only once; later responses skip construction and only swap
                // the list through the setter below.
                if (popup.onlineAdapter == null)
                {
                    popup.onlineAdapter =
                            new RaiseTeacherOnlineAdapter(popup.context, popup.onlineTeachers);
                }
                popup.onlineAdapter.setTeachonlinelist(popup.onlineTeachers);
                popup.onlineList.setAdapter(popup.onlineAdapter);
                popup.onlineAdapter.notifyDataSetChanged();
                popup.onlineList.setOnItemClickListener(new TeacherOnlineItemClickListener(this));
                break;
            
            case 100065:
                data = (ResponseRaiseTeacher) msg.obj;
                popup.favouriteTeachers = data.getTeacherlist();
                if (popup.favouriteTeachers == null || popup.favouriteTeachers.isEmpty())
                {
                    popup.onlineLayout.setVisibility(View.GONE);
                }
                else
                {
                    popup.onlineLayout.setVisibility(View.VISIBLE);
                }
                if (popup.favouriteAdapter == null)
                {
                    popup.favouriteAdapter =
                            new RaiseTeacherFavouriteAdapter(popup.context,
                                    popup.favouriteTeachers);
                }
                popup.favouriteAdapter.setTeachfavouritelist(popup.favouriteTeachers);
                popup.favouriteList.setAdapter(popup.favouriteAdapter);
                popup.favouriteAdapter.notifyDataSetChanged();
                popup.favouriteList
                        .setOnItemClickListener(new TeacherFavouriteItemClickListener(this));
                break;
            
            default:
                break;
            
        }
        // Runs after the switch for every code, so the refresh indicator stops even when the
        // message is ignored.
        popup.stopRefreshing();
        
    }
}
