/*
 * Finds the stored download row, unpacks the package when needed, looks up the book key and starts
 * Reader for a result. Any IOException, whether from a missing stored path, an unreadable zip or
 * an entry pointing outside the shelf folder, is logged and toasted and the reader is not started.
 */
package com.zendatec.oleducation.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.db.CacheBookDao;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.vcread.android.reader.data.CD;
import com.vcread.android.reader.mainfile.Reader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens a downloaded book package in the reader. The package is unpacked once into
 * CD.ROOTSHELF/<media id>/ (the stored task is then marked extracted), and the reader is started
 * offline with the extras OnlineEducationApplication.readeBook gives for online reading.
 */
public class ReaderLauncher {

    public static void openBook(Activity activity, TaskInfo taskInfo) {
        // The stored row holds the file path, which a task built by the screen lacks.
        TaskInfo stored = DownloadTaskDao.findByCourseId(activity, taskInfo.getCourseID());
        int pkgId = taskInfo.getCourseID();
        // The course id is appended directly to CD.ROOTSHELF, so course 42 gives CD.ROOTSHELF +
        // "42" as the folder.
        File shelf = new File(CD.ROOTSHELF + pkgId);
        try {
            if (stored == null || stored.getFilePath() == null) {
                throw new IOException("no downloaded package for " + pkgId);
            }
            // Checking for content.opf as well re-extracts when the flag is set but the unpacked
            // files are gone.
            if (!stored.isExtract() || !new File(shelf, "content.opf").exists()) {
                unzip(new File(stored.getFilePath()), shelf);
                // The flag is set and saved only after unzip returns, so a failed extraction is
                // tried again on the next open.
                stored.setExtract(true);
                DownloadTaskDao.saveExtract(activity, stored, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "数据交互错误，请重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        CacheBook book = CacheBookDao.findByPkgId(activity, pkgId);
        Bundle bundle = new Bundle();
        bundle.putString("NAME", String.valueOf(pkgId));
        // With no CacheBook row the key extra is null and is handed to the reader as is.
        bundle.putString("key", book == null ? null : book.getKey());
        bundle.putString("FROM", null);
        bundle.putString("CONTENTID", String.valueOf(pkgId));
        bundle.putBoolean("online", false);
        bundle.putInt("next", 0);
        bundle.putString("rootPath", CD.ROOT);
        bundle.putString("shareTypes", null);
        Intent intent = new Intent(activity, Reader.class);
        intent.putExtras(bundle);
        // Request code 0 is used for the reader's result.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Writes each entry under dir, creating missing parent folders and overwriting files already
     * there.
     */
    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix check strict: for shelf 42, an entry resolving
        // to a sibling folder 420 fails the startsWith test.
        String root = dir.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            byte[] buf = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // An entry such as ../x resolves outside dir and aborts the whole unpack with an
                // IOException.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here because a zip may list files without separate directory
                // entries.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
