/*
 * Drives MainActivity through Robolectric by tapping fixed screen points and advancing the main
 * looper, then checks the sketch's private state. Each test starts from launch(), which builds and
 * resumes a fresh activity and lets frames run. tap() sends a down/up pair and advances 20 ms.
 * pick(), tapDocument() and solve() are built on tap(). Step, flags and documents are read by
 * reflection through state(), so they exist only once the sketch's setup has run on a frame.
 */
package com.zalnebex.missionh.app121;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** Each job of the app, run from MainActivity with taps on its 1600x2560 screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Substrat's type ids: PREADO 0, ADULTES 1, ... THEATRE 12.
    private static final Set<Integer> ALL = types(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
    /**
     * SOLUTIONS[s] lists the type ids that solve() taps at step s; index 0 is unused, and step 4
     * is empty because solve() answers that step with NON instead.
     */
    private static final int[][] SOLUTIONS = {{}, {0, 2, 4, 5, 7, 9, 10, 11}, {4, 5, 7, 9}, {10, 11}, {},
            {1, 3, 4, 6, 7, 8, 9, 10, 12}};
    // Screen points of the controls, from the sketch's layout and the images' sizes.
    private static final int[] HOME = {1480, 90}, VALIDER = {800, 1800}, MESSAGE = {800, 1280},
            OUI = {600, 1600}, NON = {1000, 1600}, FRAME = {300, 1450}, EMPTY = {800, 2400};

    /**
     * Kept so tests can pause, stop or recreate the same activity later.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // 100 ms lets several frames run, so the sketch's setup has filled the fields that state()
        // reads.
        frames(100);
    }

    @Test
    public void launchShowsStepOneFullScreenAtFullBrightness() throws Exception {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ContentResolver settings = activity.getContentResolver();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertSame(activity.fragment, activity.getFragmentManager().findFragmentByTag("main_fragment"));
        // 0x1000 is the container view the activity creates, and the sketch's view must be its
        // first child.
        assertSame(activity.fragment.getView(), ((ViewGroup) activity.findViewById(0x1000)).getChildAt(0));
        assertEquals(1, step());
        assertEquals(ALL, shownTypes());
        App121.Groupe[] documents = documents();
        for (int i = 0; i < documents.length; i++) {
            // Three columns on a 400 by 288 grid; for example, i = 4 gives x = 160 + 400 = 560 and
            // y = 528 + 288 = 816.
            assertEquals(160 + 400 * (i % 3), documents[i].getPosX());
            assertEquals(528 + 288 * (i / 3), documents[i].getPosY());
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void onAScreenHalfTheBackgroundsWidthTheLayoutIsScaledOntoIt() throws Exception {
        App121.Groupe[] documents = documents();
        for (int i = 0; i < documents.length; i++) {
            // Every coordinate is half the full-size value; for example, i = 4 gives x = 80 + 200
            // = 280 and y = 264 + 144 = 408. That is why the taps below halve the control points.
            assertEquals(80 + 200 * (i % 3), documents[i].getPosX());
            assertEquals(264 + 144 * (i / 3), documents[i].getPosY());
        }
        assertEquals(700, ((App121.Cadre) state("__cadre")).getPosY());
        pick(SOLUTIONS[1]);
        tap(VALIDER[0] / 2, VALIDER[1] / 2);
        assertTrue(flag("__flagMsgOK"));
        tap(HOME[0] / 2, HOME[1] / 2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsToggleDocumentsButNotWhileAMessageIsUp() throws Exception {
        tapDocument(0);
        assertEquals(App121.Groupe.STATUS_ALT, status(0));
        tapDocument(0);
        assertEquals(App121.Groupe.STATUS_NEUTRAL, status(0));
        // Picking only type 1 is wrong, so validating raises a message, during which the next tap
        // on document 0 must leave it neutral.
        pick(1);
        tap(VALIDER);
        tapDocument(0);
        assertEquals(App121.Groupe.STATUS_NEUTRAL, status(0));
    }

    @Test
    public void validatingJudgesThePicksAndGoesToTheNextStep() throws Exception {
        pick(0, 1);
        tap(VALIDER);
        // A right pick is marked OK after validation, while a wrong one goes back to neutral
        // rather than staying selected.
        assertEquals(App121.Groupe.STATUS_OK, status(0));
        assertEquals(App121.Groupe.STATUS_NEUTRAL, status(1));
        assertTrue(flag("__flagErreur"));
        // The error still shows 2820 ms after validating, since tap() adds 20 ms, so the tap on
        // document 2 is ignored. By 3020 ms the flag is down.
        frames(2800);
        tapDocument(2);
        assertEquals(App121.Groupe.STATUS_NEUTRAL, status(2));
        frames(200);
        assertFalse(flag("__flagErreur"));

        // A document marked OK no longer toggles when tapped.
        tapDocument(0);
        assertEquals(App121.Groupe.STATUS_OK, status(0));
        pick(2, 4, 5, 7, 9, 10);
        tap(VALIDER);
        assertTrue("ASTRO is left out", flag("__flagErreur"));
        // The OK marks survive a failed validation, so adding only type 11 completes step 1's
        // solution.
        frames(3000);
        pick(11);
        tap(VALIDER);
        assertTrue(flag("__flagMsgOK"));
        tap(MESSAGE);
        // Tapping the success message moves on. Step 2 shows only step 1's solution types, all
        // reset to neutral.
        assertEquals(2, step());
        assertEquals(types(SOLUTIONS[1]), shownTypes());
        for (App121.Groupe document : documents()) {
            assertEquals(App121.Groupe.STATUS_NEUTRAL, document.getStatus());
        }
    }

    @Test
    public void stepFourAnswersYesWithTheErrorAndStepFiveFollows() throws Exception {
        solve();
        solve();
        solve();
        assertEquals(4, step());
        // At step 4 neither VALIDER nor the frame raises a message; only the OUI/NON answers do.
        tap(VALIDER);
        tap(FRAME);
        assertFalse(flag("__flagErreur") || flag("__flagMsgOK"));
        tap(OUI);
        assertTrue(flag("__flagErreur"));
        // The error message from OUI still leads on to step 5 once tapped.
        tap(MESSAGE);
        assertEquals(5, step());
    }

    @Test
    public void theWholeMissionEndsBackAtStepOneAndClosesTheActivity() throws Exception {
        // Index 0 is padding so shown[step] lines up with step numbers 1 to 5.
        Set<Integer>[] shown = new Set[]{null, ALL, types(SOLUTIONS[1]), types(SOLUTIONS[1]), types(SOLUTIONS[1]), ALL};
        for (int step = 1; step <= 5; step++) {
            assertEquals(step, step());
            assertEquals(shown[step], shownTypes());
            assertFalse(activity.isFinishing());
            solve();
        }
        assertEquals(1, step());
        assertEquals(ALL, shownTypes());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonClosesTheActivity() {
        tap(HOME);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoIdleMinutesDimTheScreenAndStartTheMotherApp() {
        // Registers a launcher activity for the mother package, so the app's start request
        // resolves in Robolectric and is recorded.
        ComponentName mother = new ComponentName(TimedActivity.MOTHER, TimedActivity.MOTHER + ".Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(mother);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(mother, launcher);

        // The tap at 90 s restarts the idle count. Nothing starts 90 s later, but 120 s after the
        // tap the mother app is started and brightness is set to 0.
        frames(90_000);
        tap(EMPTY);
        frames(90_000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        frames(30_000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mother, started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        // Once stopped, the activity must not start the mother app, even after the reset timeout
        // has passed.
        controller.pause().stop();
        frames(TimedActivity.RESET_TIMEOUT + 1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenGoesBackToStepOne() throws Exception {
        solve();
        assertEquals(2, step());
        // Stopping the activity alone resets the sketch to step 1 with every document shown.
        controller.pause().stop();
        assertEquals(1, step());
        assertEquals(ALL, shownTypes());
    }

    @Test
    public void backClosesTheActivity() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationFindsTheSketchAgainByItsTag() throws Exception {
        // Recreation gives a new activity instance, so the field is refreshed before the checks.
        controller.recreate();
        activity = controller.get();
        frames(100);
        assertSame(activity.fragment, activity.getFragmentManager().findFragmentByTag("main_fragment"));
        // A single child shows the sketch was found again by its tag rather than added a second
        // time.
        assertEquals(1, ((ViewGroup) activity.findViewById(0x1000)).getChildCount());
        assertEquals(1, step());
    }

    /** Plays the current step right and taps its success message. */
    private void solve() throws Exception {
        // Step 4 is solved by answering NON; every other step is solved by picking its listed
        // types and validating.
        if (step() == 4) {
            tap(NON);
        } else {
            pick(SOLUTIONS[step()]);
            tap(VALIDER);
        }
        assertTrue("step " + step() + " is solved", flag("__flagMsgOK"));
        tap(MESSAGE);
    }

    private void pick(int... types) throws Exception {
        for (int type : types) {
            tapDocument(type);
        }
    }

    private void tapDocument(int type) throws Exception {
        App121.Groupe document = document(type);
        // Taps the centre of the document's box, read from its current position and size.
        tap(document.getPosX() + document.getWidth() / 2, document.getPosY() + document.getHeight() / 2);
    }

    /**
     * Varargs lets callers pass either a point constant such as VALIDER or two separate
     * coordinates.
     */
    private void tap(int... point) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp with no meta state, so the pair reads as a single tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
        // 20 ms is longer than the frame period, so at least one frame runs after the touch.
        frames(20);
    }

    private static void frames(long millis) {
        // idleFor advances the looper clock and runs every task that falls due, including the
        // repeating frame task. The sketch's uptime-based timers therefore move by the same
        // amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads a private field of the sketch's Substrat by name. A renamed field fails the test with
     * NoSuchFieldException.
     */
    private Object state(String name) throws ReflectiveOperationException {
        Field field = App121.Substrat.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity.fragment.substrat);
    }

    private int step() throws Exception {
        return (Integer) state("__etape");
    }

    private boolean flag(String name) throws Exception {
        return (Boolean) state(name);
    }

    private App121.Groupe[] documents() throws Exception {
        return (App121.Groupe[]) state("__groupes");
    }

    private App121.Groupe document(int type) throws Exception {
        for (App121.Groupe document : documents()) {
            if (document.getType() == type) return document;
        }
        // Throwing an AssertionError makes a missing type fail the test instead of producing a
        // null.
        throw new AssertionError("no document of type " + type);
    }

    private int status(int type) throws Exception {
        return document(type).getStatus();
    }

    private Set<Integer> shownTypes() throws Exception {
        // A TreeSet makes the comparison ignore the documents' order in the array and any repeated
        // types.
        Set<Integer> shown = new TreeSet<>();
        for (App121.Groupe document : documents()) {
            shown.add(document.getType());
        }
        return shown;
    }

    private static Set<Integer> types(int... ids) {
        Set<Integer> set = new TreeSet<>();
        for (int id : ids) {
            set.add(id);
        }
        return set;
    }
}
