/*
 * Two callbacks through which a popup reports a click and its dismissal.
 */
package com.zendatec.oleducation.common.popup;

public interface OnPopupActionListener {

	void onClick();
	void onDissmis();
}
