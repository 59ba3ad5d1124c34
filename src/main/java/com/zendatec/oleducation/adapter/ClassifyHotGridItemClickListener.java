/*
 * Opens DetailTeacherACT for the teacher at the captured position in the adapter's userInfos list.
 * The list is read at click time, and the teacher is passed as the serializable "teacherInfo"
 * extra.
 */
package com.zendatec.oleducation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendatec.oleducation.act.DetailTeacherACT;

class ClassifyHotGridItemClickListener implements View.OnClickListener
{
    final ClassifyListHotGridViewAdapter adapter;
    private final int position;

    ClassifyHotGridItemClickListener(ClassifyListHotGridViewAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent =  new Intent() ;
        Bundle bundle = new Bundle();
        intent.setClass(adapter.mContext,
                DetailTeacherACT.class);
        bundle.putSerializable("teacherInfo", adapter.userInfos.get(position));
        intent.putExtras(bundle);
        adapter.mContext.startActivity(intent);
    }
}
