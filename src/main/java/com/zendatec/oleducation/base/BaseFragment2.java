package com.zendatec.oleducation.base;

/**
 * A page of a BaseLevelFragmentACT: the activity keeps it under its root id and shows one at a time.
 */
public abstract class BaseFragment2 extends BaseFragment {
    private int rootId;

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    /**
     * The page Back returns to. No page here opens another inside the same container, so there is
     * none and Back closes the activity.
     */
    public BaseFragment2 getPrevious() {
        return null;
    }

    /**
     * Called when the tab of the page already shown is chosen again.
     */
    public void onRefresh() {
    }
}
