/*
 * Hosts the App121 sketch as a fragment inside a full-screen window with no title bar, and
 * inherits the brightness setting and idle-return timer from TimedActivity. On first creation it
 * adds a new App121 to a FrameLayout under a fixed tag, and on re-creation it finds that same
 * fragment again by the tag. When stopped it rebuilds the sketch's state, and a back press reaches
 * the sketch before the activity's own handling.
 */
package com.zalnebex.missionh.app121;

import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MainActivity extends TimedActivity {

    private static final String MAIN_FRAGMENT_TAG = "main_fragment";
    private ContentResolver cResolver;
    App121 fragment;
    int viewId = 0x1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Must run before setContentView below, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cResolver = getContentResolver();
        // Manual mode makes the SCREEN_BRIGHTNESS value written by the parent class apply, rather
        // than automatic brightness.
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        FrameLayout frame = new FrameLayout(this);
        // The fixed id is what the fragment transaction uses to place the sketch in this frame.
        frame.setId(viewId);
        setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState == null) {
            // During initial setup, plug in the main fragment.
            fragment = new App121();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(frame.getId(), fragment, MAIN_FRAGMENT_TAG).commit();
        } else {
            // After re-creation the fragment manager restores the fragment itself, so adding it
            // again would create a second copy.
            fragment = (App121) getFragmentManager().
                    findFragmentByTag(MAIN_FRAGMENT_TAG);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // reinit replaces the Substrat, so the mission restarts at step 1 the next time the sketch
        // is shown.
        fragment.reinit();
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
        super.onBackPressed();
    }

}
