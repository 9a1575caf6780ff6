/*
 * Starts the app from its launcher activity under Robolectric and reports the screen it settles
 * on. launch gives the device an ANDROID_ID and starts that activity. Then, for launch.seconds
 * rounds, it answers any permission prompt, advances the paused main looper one second and starts
 * each activity the app asked for, so the last one started is the one reported. That activity's
 * visible texts, and those of a showing dialog, are printed, and both are drawn into one PNG.
 * startServers brings the REST server up before the test runs.
 */
package in.dorvavio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The phone's part of starting the app: opens the manifest's launcher activity under Robolectric, follows the
 * activities it starts, and prints what the screen shows (activity, texts) and writes its picture to
 * target/screen.png. Run by README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {

    /**
     * Requests already answered, compared by identity. getLastRequestedPermission returns the same
     * request object every round, so this set lets each one be answered once, while a later
     * request is a new object even when it asks for the same permissions.
     */
    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());

    @BeforeClass
    public static void startServers() throws Exception {
        // The REST backend stand-in, in this JVM; the chat server (prosody) is started by build/start.sh.
        StandIns.rest();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone always has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Built from the manifest's launcher activity; when none is declared it is null and start
        // throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(launch);
        // Rounds of one simulated second each, from -Dlaunch.seconds (default 5): with 8, the
        // looper clock moves 8 seconds and the started activities are drained 8 times.
        long seconds = Long.getLong("launch.seconds", 5);
        for (long s = 0; s < seconds; s++) {
            allowPermissionPrompt(app, current);
            // In paused looper mode nothing posted to the main thread runs until here; this moves
            // the clock one second and runs every task due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next;
            // getNextStartedActivity removes what it returns, and an activity started in this loop
            // may start another during its setup, which the same loop then picks up.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    // An intent for another app (a browser, the system settings): the phone leaves the app's
                    // screen as it is.
                    System.out.println("OUTSIDE " + next);
                    continue;
                }
                current = start(next);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered, and only while it is still showing; a dismissed
        // one is left out of both the text report and the picture.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        System.out.println("SCREEN " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        printTexts(current.getWindow().getDecorView());
        if (dialogView != null) {
            System.out.println("DIALOG " + dialog.getClass().getName());
            printTexts(dialogView);
        }
        writePicture(current.getWindow().getDecorView(), dialogView, new File("target/screen.png"));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component names the class, and asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists for printing and drawing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A permission prompt on screen: the user taps Allow. */
    private static void allowPermissionPrompt(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !ANSWERED.add(request)) {
            return;
        }
        // Granted in the application first, so permission checks made from the callback already
        // see the grant.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children, so texts the user can't
        // see are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePicture(View screen, View dialog, File out) throws Exception {
        // createBitmap rejects a zero size, so a view that was never laid out still gives a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: a 1080-pixel-wide screen and a 900-pixel-wide dialog give an x
            // offset of 90.
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("PICTURE " + out.getAbsolutePath());
    }
}
