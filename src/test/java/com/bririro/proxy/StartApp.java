/*
 * Drives the launch as a single test. The splash activity runs against a stepped main looper, and
 * the intent it starts is reused to build MainActivity. The resulting decor view is first walked
 * for a text dump and then drawn into a bitmap. Native graphics mode and the fixed w411dp-h731dp
 * qualifiers give the views a real laid-out size, and the bitmap takes its width and height from
 * that size.
 */
package com.bririro.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): plays the launcher's part in Robolectric, the app's host here. It starts
 * SplashActivity from the launcher intent, runs the splash until it opens MainActivity (optionally with a
 * VIEW intent for -Durl=...), prints what the main screen shows and writes target/start/main-screen.png.
 * Surefire leaves it out of the normal test run; `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = null;
        // Polls in up to 100 steps of 100 ms, so the splash gets about ten seconds of looper time
        // to start its next activity. The loop stops at the first started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Fails with a clear message instead of building MainActivity from a null intent.
        if (next == null) throw new AssertionError("the splash opened nothing");
        String url = System.getProperty("url");
        // An empty -Durl= counts as unset. Otherwise the splash's intent keeps its component but
        // is turned into a VIEW of that URL.
        if (url != null && !url.isEmpty()) next.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One more second of looper time lets the main screen run its posted layout and loading
        // work before it is printed and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = main.getWindow().getDecorView();
        // isFinishing shows whether the splash closed itself after starting the next screen.
        System.out.println("Splash opened " + next.getComponent().getClassName() + ", finishing: " + splash.isFinishing());
        System.out.println("Main screen (" + main.getTitle() + "):");
        print(root, "  ");
        for (app.browser.BrowserTab tab : ((MainActivity) main).tabsManager.tabs) {
            System.out.println("Tab: " + shadowOf(tab.webView).getLastLoadedUrl());
        }
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either size is
        // zero, so the view must have been laid out by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/main-screen.png");
        // mkdirs creates target/start if it does not exist. If the directory cannot be made, the
        // error surfaces when the FileOutputStream is opened.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, depth first, adding two spaces of indent per level. Each
     * line holds the class name, the id's entry name, any TextView text in quotes and the content
     * description in brackets. A view that is not VISIBLE is skipped together with its whole
     * subtree. For example, a visible TextView with id title and text Hi, one level below the
     * root, prints as four spaces followed by TextView #title "Hi".
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getClass().getSimpleName();
        // Views with no id print no id. An id that has no resource entry makes
        // getResourceEntryName throw.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        CharSequence label = view.getContentDescription();
        System.out.println(indent + name + id + text + (label == null ? "" : " [" + label + "]"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
