/*
 * Selects a tapped favourite teacher. It clears any online selection and highlights the row, then
 * records the teacher on the popup. It sends the teacher in message 2 to the popup's handler and
 * shows a prompt.
 */
package com.zendatec.oleducation.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.util.ToastUtil;

class TeacherFavouriteItemClickListener implements AdapterView.OnItemClickListener
{
    
    final ChangeTeacherHandler handler;
    
    TeacherFavouriteItemClickListener(ChangeTeacherHandler changeTeacherHandler)
    {
        
        handler = changeTeacherHandler;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The online adapter may not exist yet if no online list has arrived, so it is checked.
        // The favourite adapter is not checked, because this listener is attached only after that
        // adapter is created.
        if (null != handler.popup.onlineAdapter)
        {
            handler.popup.onlineAdapter.setSelectItem(-1);
            handler.popup.onlineAdapter.notifyDataSetChanged();
        }
        handler.popup.favouriteAdapter.setSelectItem(position);
        handler.popup.favouriteAdapter.notifyDataSetChanged();
        
        Message msg = new Message();
        msg.what = 2;
        msg.obj = handler.popup.favouriteTeachers.get(position);
        handler.popup.selectedTeacher = handler.popup.favouriteTeachers.get(position);
        handler.popup.handler.sendMessage(msg);
        ToastUtil.show(handler.popup.context, "请选择是否支持超时未回答系统自动匹配老师");
        
    }
    
}
