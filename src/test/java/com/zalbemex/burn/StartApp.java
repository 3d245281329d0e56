/*
 * Drives the app through TestServer's sign-in, then gathers what the reached screen shows. Texts
 * come from a recursive walk over visible views, first the screen, then any message dialog. The
 * picture draws both on one canvas, with the dialog centred over the screen.
 */
package com.zalbemex.burn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test): starts the API server stand-in, launches the app from SplashActivity
 * under Robolectric, signs in with -Dburn.user and -Dburn.password, prints the visible texts of the
 * screen reached (with a message dialog shown over it, such as a refused sign-in's) and writes it
 * to target/screen.png. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        // Without the system properties, the seeded member's credentials are used.
        Activity screen = TestServer.reach(System.getProperty("burn.user", TestServer.USER),
                System.getProperty("burn.password", TestServer.PASSWORD));
        // An always-true condition idles the main looper once. The sleep then gives background
        // work time to post, and the next idle runs what was posted.
        TestServer.await(() -> true);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        // Looks at every dialog shown so far and keeps the last one still showing that is not a
        // progress dialog.
        AlertDialog dialog = TestServer.alert(0);
        if (dialog != null) {
            texts.add("Message dialog:");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Half the size difference centres the dialog; e.g. a 1080×1920 screen and a 960×600
            // dialog shift by (60, 660).
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void collectTexts(View view, List<String> texts) {
        // Returning here also skips every child of a hidden view.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; texts are collected depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
