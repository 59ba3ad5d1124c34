/*
 * Declares an empty popup type that adds nothing to the shared base popup window.
 */
package com.zendatec.oleducation.common.popup;

public class AgainChoicePopup extends BasePopupWindow{

}
