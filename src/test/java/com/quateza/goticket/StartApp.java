/*
 * Launches the launcher screen against a fresh stub server so it can be inspected by hand,
 * printing the texts on screen and saving a picture of it.
 */
package com.quateza.goticket;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quateza.goticket.activity.GuidePageActivity;
import com.quateza.goticket.app.NetManager;
import com.quateza.goticket.bean.NetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as its host would (README: "Start the app"), not a test: the stub server on a free
 * loopback port, the app pointed at it, the launcher activity launched; prints the texts on the
 * screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        NetManager.save(RuntimeEnvironment.getApplication(), new NetInfo(server.url()));
        // visible() attaches the window so views are laid out with real sizes, and NATIVE graphics
        // mode makes drawing produce real pixels.
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // When the consent fragment tagged policy is present, its dialog's own window is captured
        // instead of the activity's.
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("policy");
        View screen = consent != null ? consent.getDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Server: " + server.url());
        System.out.println("Screen: " + activity.getClass().getSimpleName() + (consent != null ? " with the consent dialog" : ""));
        print(screen);
        // The bitmap takes the laid-out size of the captured view; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target directory does not exist,
        // opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    /**
     * Walks the view tree depth first and prints every shown TextView that has text, so buttons
     * and edit fields, being TextView subclasses, print too.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
