/*
 * Does for the online list what the favourite listener does for favourites. It clears the
 * favourite selection and highlights the tapped row. It stores the teacher as selectedTeacher and
 * sends it in message 2.
 */
package com.zendatec.oleducation.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.util.ToastUtil;

class TeacherOnlineItemClickListener implements AdapterView.OnItemClickListener
{
    
    final ChangeTeacherHandler handler;
    
    TeacherOnlineItemClickListener(ChangeTeacherHandler changeTeacherHandler)
    {
        handler = changeTeacherHandler;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Checked because favourites may not have loaded yet; -1, which is no row position,
        // replaces the favourite list's selected item.
        if (handler.popup.favouriteAdapter != null)
        {
            handler.popup.favouriteAdapter.setSelectItem(-1);
            handler.popup.favouriteAdapter.notifyDataSetChanged();
        }
        handler.popup.onlineAdapter.setSelectItem(position);
        handler.popup.onlineAdapter.notifyDataSetChanged();
        
        Message msg = new Message();
        msg.what = 2;
        msg.obj = handler.popup.onlineTeachers.get(position);
        handler.popup.selectedTeacher = handler.popup.onlineTeachers.get(position);
        handler.popup.handler.sendMessage(msg);
        ToastUtil.show(handler.popup.context, "请选择是否支持超时未回答系统自动匹配老师");
    }
    
}
