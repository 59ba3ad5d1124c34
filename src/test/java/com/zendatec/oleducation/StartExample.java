package com.zendatec.oleducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zendatec.oleducation.act.StartACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the host's part of a launch. It starts the replacement server, stores its
 * address, launches StartACT, agrees to the first-launch notice as a user would, follows start-up to the
 * main screen, prints what that screen shows and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void run() throws Exception {
        System.out.println("server: " + TestSupport.startServer(RuntimeEnvironment.getApplication()));
        StartACT start = Robolectric.buildActivity(StartACT.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse).performClick();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        System.out.println("start-up opened " + next[0].getComponent().getShortClassName());

        Activity main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        View root = main.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.screenText(root).contains("王老师"));
        System.out.println("--- on the screen ---\n" + TestSupport.screenText(root));

        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
