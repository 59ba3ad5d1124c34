/*
 * Turns member-list responses into the circle members popup's visible state, and every message
 * first dismisses the progress indicator. For code 20012 with a non-empty friend list, it appends
 * the friends to the popup's members, counts how many are online and writes the totals into the
 * title and count texts. An empty or missing list and codes 100005 and 100006 hide the empty view,
 * and code 100003 shows it.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.util.BaseHandler;

class CircleMembersHandler extends BaseHandler
{
    
    final CircleMembersPopupWindow window;
    
    CircleMembersHandler(CircleMembersPopupWindow circleMembersPopupWindow, Context context)
    {
        super(context);
        window = circleMembersPopupWindow;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        window.dismissProgress();
        switch (msg.what)
        {
            case 20012:
                CircleUserInfoList userlist = (CircleUserInfoList) msg.obj;
                if (userlist != null && userlist.getFriends() != null
                        && userlist.getFriends().size() != 0)
                {
                    window.showContent(true);
                    // addAll appends, so a second 20012 response adds to the members already held
                    // rather than replacing them.
                    window.members.addAll(userlist.getFriends());
                    int onlinecount;
                    userlist.setNumbercount(userlist.getFriends().size());
                    int numbercount = userlist.getNumbercount();
                    
                    for (int i = 0; i < userlist.getFriends().size(); i++)
                    {
                        if (userlist.getFriends().get(i).isIsonline())
                        {
                            // Counts up from whatever the response object already holds; starting
                            // from 0 with 5 friends, 2 of them online, the count text becomes
                            // (2/5).
                            userlist.setOnlinecount(userlist.getOnlinecount() + 1);
                        }
                    }
                    onlinecount = userlist.getOnlinecount();
                    window.titleText.setText("全部" + numbercount + "人");
                    window.countText.setText("(" + onlinecount + "/" + numbercount + ")");
                    window.membersAdapter.initSelect(window.members);
                    window.membersAdapter.notifyDataSetChanged();
                }
                else
                {
                    window.hideEmptyView();
                    // Returning here skips the base handler's handleMessage, which every other
                    // path reaches.
                    return;
                }
                break;
            
            case 100003:
                window.showEmptyView();
                break;
            
            case 100005:
            case 100006:
                window.hideEmptyView();
                break;
            
            default:
                break;
        }
        super.handleMessage(msg);
    }
    
}
