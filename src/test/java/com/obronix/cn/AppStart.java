/*
 * Launches the app through the splash into MainActivity and waits for the article list to get an
 * adapter, then three more seconds. It then captures the finished home screen twice: as visible
 * texts printed in layout order, and as a PNG drawn from the decor view. The window size comes
 * from the Config qualifiers, and native graphics mode makes drawing produce real pixels.
 */
package com.obronix.cn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;


/**
 * Starts the app as its users do (README): SplashActivity, then MainActivity once the splash is
 * done, against the stand-in API server; prints what the home screen shows and writes a
 * screenshot to target/home.png. Not a test (run with -Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp-mdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API server: " + System.getProperty("api.base.url"));
        final MainActivity main = startMain();
        // The rows are in once the article list has an adapter.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) main.findViewById(R.id.article_list)).getAdapter() != null;
            }
        });
        // pictures load on Glide's threads
        final long shown = System.currentTimeMillis() + 3000;
        // There is no condition to poll here. A deadline three seconds out keeps waitFor idling
        // the main looper, so image callbacks posted from other threads are handled before the
        // capture.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > shown;
            }
        });
        View screen = main.getWindow().getDecorView();
        // Measures and lays out at the window's current size, so the decor view is drawn with
        // up-to-date positions. The EXACTLY specs keep that size unchanged.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        print(screen);
        // ARGB_8888 at the screen's size; draw paints the whole view tree into it through the
        // Canvas.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored. The target directory has to
            // exist, or FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Prints the texts shown on screen, in layout order. */
    private static void print(View view) {
        // isShown also checks the ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so only visible wording is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
