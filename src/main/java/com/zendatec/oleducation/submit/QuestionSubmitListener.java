package com.zendatec.oleducation.submit;

/**
 * Told on the main thread how a question or answer submit ended.
 */
public interface QuestionSubmitListener {

    /** The submit was stored; the screen may close. */
    void close();

    /** The submit failed and the screen stays: the photo list gets its add cell back. */
    void check();
}
