/*
 * Checks that the offline cache returns what was saved. It uses a plain Application, so the app's
 * own application class is never created. Categories saved through one CacheListStore are read
 * back through a new instance, nested lists included, and a second save replaces the whole first
 * list. Two book saves with the same package id end as one record holding the later fields, and a
 * lookup of an id never saved returns null.
 */
package com.zendatec.oleducation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.entity.CategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The offline cache: the category list the classify tab keeps, and the online books the reader
 * looks up by package id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheListStoreTest {

    @Test
    public void cachedCategoriesAndBooksComeBack() {
        Context context = RuntimeEnvironment.getApplication();
        CategoryInfo primary = category(11, "小学");
        CategoryInfo basic = category(1, "基础教育");
        basic.setIsleaf(true);
        // Nesting "小学" under "基础教育" shows that getCategories also restores the child list, and not
        // just the top level.
        basic.setCategorylist(Arrays.asList(primary));

        new CacheListStore(context).saveCategories(Arrays.asList(basic));
        // A fresh store instance shows the data lives in storage, not in the object that saved it.
        List<CategoryInfo> cached = new CacheListStore(context).getCategories();
        assertEquals(1, cached.size());
        assertEquals("基础教育", cached.get(0).getName());
        assertEquals("http://127.0.0.1/1.png", cached.get(0).getIconurl());
        assertEquals(11, cached.get(0).getCategorylist().get(0).getCategoryid());

        // A later save replaces the cached list.
        new CacheListStore(context).saveCategories(Arrays.asList(primary, category(12, "初中")));
        cached = new CacheListStore(context).getCategories();
        assertEquals(2, cached.size());
        assertEquals("初中", cached.get(1).getName());

        CacheBook book = new CacheBook();
        book.setPkgId(42);
        book.setName("语文");
        book.setAuthor("张老师");
        CacheBookDao.save(context, book);
        CacheBook update = new CacheBook();
        update.setPkgId(42);
        update.setName("语文 第二版");
        update.setResourceurlprefix("http://127.0.0.1/books/42/");
        // Saving again with package id 42 updates the existing row instead of adding a second one,
        // as the count of 1 below confirms.
        CacheBookDao.save(context, update);

        CacheBook found = CacheBookDao.findByPkgId(context, 42);
        assertEquals("语文 第二版", found.getName());
        assertEquals("http://127.0.0.1/books/42/", found.getResourceurlprefix());
        assertEquals(1, CacheBookDao.findAll2(context).size());
        // Package id 7 was never saved, so the lookup returns null rather than an empty book.
        assertNull(CacheBookDao.findByPkgId(context, 7));
    }

    private static CategoryInfo category(int id, String name) {
        CategoryInfo info = new CategoryInfo();
        info.setCategoryid(id);
        info.setName(name);
        info.setIconurl("http://127.0.0.1/" + id + ".png");
        return info;
    }
}
