package com.zendatec.oleducation.down;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.db.CacheBookDao;
import com.zendatec.oleducation.util.HttpFileDownloader;
import com.zendatec.oleducation.util.ToastUtil;
import com.vcread.android.reader.data.CD;

import java.io.File;

/**
 * Prepares a book for the online reader: fetches its content.opf from the server's online copy
 * (ApiConfig.serverHost/files/books/<pkgId>/, the book's resource prefix) into
 * CD.ROOTSHELF/<pkgId>/, stores the book under its package id, where
 * OnlineEducationApplication.readeBook looks it up, then sends 100023 with the book.
 * 100003 when there is no network, 100005 when the book could not be fetched or stored.
 */
public class OnlineReadRequest extends AsyncTask<Handler, Object, Object> {
    private final Context context;
    private final CacheBook book;

    public OnlineReadRequest(Context context, CacheBook book) {
        this.context = context.getApplicationContext();
        this.book = book;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        Handler handler = params[0];
        if (NetworkClient.getNetworkState(context) == 3) {
            ToastUtil.sendMessage(handler, 100003, null);
            return null;
        }
        if (book.getResourceurlprefix() == null) {
            book.setResourceurlprefix(ApiConfig.serverHost + "/files/books/" + book.getPkgId() + "/");
        }
        try {
            HttpFileDownloader.downloadFile(book.getResourceurlprefix() + "content.opf",
                    new File(CD.ROOTSHELF + book.getPkgId(), "content.opf"), false, null);
        } catch (Exception e) {
            ToastUtil.sendMessage(handler, 100005, null);
            return null;
        }
        CacheBookDao.save(context, book);
        if (CacheBookDao.findByPkgId(context, book.getPkgId()) == null) {
            ToastUtil.sendMessage(handler, 100005, null);
        } else {
            ToastUtil.sendMessage(handler, 100023, book);
        }
        return null;
    }
}
