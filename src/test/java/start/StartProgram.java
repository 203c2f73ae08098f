/*
 * Starts the app inside a JUnit test. The outer test checks that the manifest's Application class
 * loads, runs the nested Robolectric class through JUnitCore, and turns its failures into one
 * assertion. The nested test resolves and builds the launcher activity, drains the main looper,
 * and follows the first activity it started. It then renders the shown window to a PNG and writes
 * a text dump of its view tree. When a class cannot be loaded, both tests print a reason looked up
 * in the left-out list instead of failing.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import photo.editor.picture.cartoon.face.maker.body.enhance.object.remover.eraser.PhotoApplication;

/**
 * The README's start command: starts the program from the manifest's launcher activity (after
 * the Application class), lets the main looper settle (in real time too, for pictures loaded on
 * other threads), and writes the screen it shows as
 * target/start/screen.png with its view tree in target/start/views.txt. Where a part of the
 * start is not in the build yet, it says which and why (build/left-out.txt).
 */
public class StartProgram {

    /** Robolectric needs the manifest's Application class; where it is not in the build, says why. */
    @Test
    public void start() throws Exception {
        // The manifest is read as text and matched by regex, so only the first package attribute
        // and the first named application tag count.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        java.util.regex.Matcher pkg = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        java.util.regex.Matcher app = java.util.regex.Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        if (pkg.find() && app.find()) {
            // A relative name is prefixed with the package: package a.b with .App gives a.b.App.
            String name = app.group(1).startsWith(".") ? pkg.group(1) + app.group(1) : app.group(1);
            try {
                // Passing initialize false checks only that the class can be found, without
                // running its static initializers.
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("Could not start the program: its Application class " + name
                        + " is not in the build. " + leftOutReason(name));
                return;
            }
        }
        // Failures from Screen are printed with their traces here, before the single assertion
        // below fails the outer test.
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(Screen.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println("The start failed: " + failure.getTrace());
        }
        org.junit.Assert.assertTrue(result.wasSuccessful());
    }

    /** The start itself, in Robolectric, under the manifest's Application class. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = PhotoApplication.class)
    public static class Screen {

        @Test
        public void start() throws Exception {
            Path out = Paths.get("target", "start");
            Files.createDirectories(out);
            Context context = ApplicationProvider.getApplicationContext();
            System.out.println("Application: " + context.getClass().getName());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // Only this package's MAIN/LAUNCHER activities match, and the first one is taken if
            // several are declared.
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest names no launcher activity.");
                return;
            }
            String name = found.get(0).activityInfo.name;
            Class<? extends Activity> launcher;
            try {
                launcher = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Could not start " + name + ": it is not in the build. " + leftOutReason(name));
                return;
            }
            launch.setClassName(context, name);
            // setup runs create, start, post-create, resume and visible, so the window has a decor
            // view afterwards.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper();
            // Twenty half-second idles advance the looper clock by ten seconds in total, so posts
            // delayed by up to that long get to run.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            Activity shown = activity;
            // Only the next started activity is followed; any activity started after it is not
            // shown.
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println(name + " started " + next.getComponent().getClassName());
                Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(nextClass, next).setup().get();
                // Its pictures load on other threads (Glide), in real time: idle while they post back.
                for (int i = 0; i < 30; i++) {
                    // Thirty rounds of a 100 ms real sleep plus a 100 ms looper advance give
                    // background work about three seconds of wall time to post back.
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
            }
            View root = shown.getWindow().getDecorView();
            // Sizes are clamped to at least 1 because createBitmap throws on a zero width or
            // height, as from a decor view that was never laid out.
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(out.resolve("screen.png").toFile())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            try (PrintWriter views = new PrintWriter(out.resolve("views.txt").toFile())) {
                dump(root, "", views);
            }
            System.out.println("Showing " + shown.getClass().getName() + "; screen in " + out.resolve("screen.png")
                    + ", view tree in " + out.resolve("views.txt"));
        }

    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = view.getId() == View.NO_ID ? "" : " id=" + idName(view);
        out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Each recursion level adds two spaces of indent, giving a depth-first listing of the
        // tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // Ids with no resource entry make the lookup throw and are printed in hex instead.
            return Integer.toHexString(view.getId());
        }
    }

    private static String leftOutReason(String className) throws IOException {
        // The dotted name becomes a slash path, and a line must continue with a dot after it. For
        // example, a/b/App. matches a/b/App.kt but not a/b/AppHelper.kt.
        String path = className.replace('.', '/');
        File list = new File("build/left-out.txt");
        if (list.exists()) {
            for (String line : Files.readAllLines(list.toPath())) {
                if (line.startsWith(path + ".")) {
                    return "build/left-out.txt: " + line;
                }
            }
        }
        // An absent list file or an unlisted class gives an empty reason, so the printed message
        // ends after its first sentence.
        return "";
    }
}
