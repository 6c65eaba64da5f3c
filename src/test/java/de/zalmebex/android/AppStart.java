/*
 * Smoke run of the whole app under Robolectric. It starts the REST, GraphQL backend and sign-in
 * stub servers, launches MainActivity and lets its background loads deliver. It then prints the
 * visible view tree and renders the window into a PNG. The finally block stops all three servers
 * whatever fails in between. print walks the tree depth first, and idName turns a view id into its
 * resource entry name.
 */
package de.zalmebex.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.stub.account.SignInStubServer;
import de.zalmebex.stub.graphql.AppBackendStubServer;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (README): brings up the stand-in servers, launches the launcher activity under
 * Robolectric, prints what the screen shows and saves a screenshot to target/screen.png.
 * Run with {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        RestStubServer rest = RestStubSetup.start(RuntimeEnvironment.getApplication());
        AppBackendStubServer backend = AppBackendStubServer.startAndConfigure();
        SignInStubServer signIn = SignInStubServer.startAndConfigure();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // the start page loads on background threads: let it deliver
            for (int i = 0; i < 30; i++) {
                // Thirty rounds of idling and 100 ms sleeps give background work about three
                // seconds; results that arrive later are not drawn.
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // One more idle delivers whatever was posted during the last sleep.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            print(root, "");
            // The exact measure specs and the layout match the bitmap's 1080 by 1920 size, so the
            // drawn tree fills it.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } finally {
            signIn.stop();
            backend.stop();
            rest.stop();
        }
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        CharSequence description = view.getContentDescription();
        String name = view.getId() != View.NO_ID && view.getId() > 0 ? idName(view) : "";
        // A view is printed only when it has text, a content description or an id with a name, in
        // the form class, #name, quoted text, [description]. Its children are still visited either
        // way, one indent step deeper.
        if (!text.isEmpty() || description != null || !name.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + name + text
                    + (description != null ? " [" + description + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
