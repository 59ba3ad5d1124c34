package com.zendatec.oleducation.common.popup;

import android.widget.PopupWindow;

//弹出窗
public abstract class BasePopupWindow extends PopupWindow{
}
