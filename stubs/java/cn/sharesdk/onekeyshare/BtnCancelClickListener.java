/* Stand-in for the app-customised OnekeyShare's BtnCancelClickListener: the share sheet's cancel button. */
package cn.sharesdk.onekeyshare;

public interface BtnCancelClickListener {
    void btnCancelClick();
}
