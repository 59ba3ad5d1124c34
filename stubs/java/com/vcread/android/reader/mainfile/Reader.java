/* Stand-in for the vcread e-book reader's Reader activity: instead of rendering the book it shows the title
   that the book's content.opf names. The book is ROOTSHELF/<CONTENTID extra>/; on leaving, the result carries
   the reading time in ms as "time". */
package com.vcread.android.reader.mainfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Xml;
import android.widget.TextView;

import com.vcread.android.reader.data.CD;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Reader extends Activity {
    private long openedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openedAt = SystemClock.elapsedRealtime();
        File book = new File(CD.ROOTSHELF + getIntent().getStringExtra("CONTENTID"));
        String title = readTitle(new File(book, "content.opf"));
        TextView view = new TextView(this);
        view.setText(title == null ? "" : title);
        setContentView(view);
    }

    /** The text of the package's first (dc:)title element, or null when there is none. */
    static String readTitle(File opf) {
        try (InputStream in = new FileInputStream(opf)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().endsWith("title")) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            // unreadable or missing package file: no title
        }
        return null;
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("time", (int) (SystemClock.elapsedRealtime() - openedAt)));
        super.finish();
    }
}
