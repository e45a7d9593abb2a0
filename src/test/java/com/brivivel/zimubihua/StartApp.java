/*
 * Starts MainActivity as a user would and runs the main looper for about three seconds, long
 * enough for a live update check to answer. It then prints whether an update dialog appeared and
 * saves a PNG of the window. Native graphics mode makes the draw produce real pixels.
 */
package com.brivivel.zimubihua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as a user would, under Robolectric: not a test, and the suite's name patterns
 * leave it out. README tells how to run it against the update server in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        LetterPageTest.giveSoundsMediaInfo();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // 30 rounds of 100 ms: the real sleep gives LoadingThread's network call wall-clock time,
        // and each idle runs any message it posted to the paused main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(dialog == null ? "No update dialog showed."
                : "Update dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());

        View window = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative to the working directory, so the run must start from the project
        // root with target/ already there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
