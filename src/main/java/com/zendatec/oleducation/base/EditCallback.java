/*
 * Callback for a screen to start and finish an editing mode and report its status.
 */
package com.zendatec.oleducation.base;

public interface EditCallback {
    void onEdit();

    void onComplete();

    public boolean getStatus();
}
