package com.zendatec.oleducation.common.popup;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name ends in "." plus the extension, e.g. the mp3 recordings.
 */
class ExtensionFileFilter implements FileFilter {

    private final String suffix;

    ExtensionFileFilter(AgainRecordingPopup popup, String extension) {
        this.suffix = "." + extension;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(suffix);
    }
}
