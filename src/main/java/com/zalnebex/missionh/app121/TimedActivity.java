/*
 * Sets screen brightness to full on creation and runs an idle timer shared through a static
 * Handler. Each user interaction and each resume cancels any pending callback and posts it again
 * for RESET_TIMEOUT ms, and onStop cancels it. If two minutes pass with no interaction, the
 * callback sets brightness to 0 and launches the package named by MOTHER with NEW_TASK and
 * CLEAR_TOP.
 */
package com.zalnebex.missionh.app121;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

public class TimedActivity extends Activity {

    public final static String MOTHER = "com.zalnebex.missionh.app120";
    public static int BRIGHTNESS;
    // Handle the App reset timer
    public final static long RESET_TIMEOUT = 120000; // 2 mn
    /**
     * Only the runnable is ever posted, so handleMessage has nothing to do.
     */
    public static Handler appResetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private Runnable appResetCallback = new Runnable() {
        @Override
        public void run() {
            // Reset luminosity
            Settings.System.putInt(cResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    0
            );

            // Start the mother App
            Intent intent = getPackageManager().getLaunchIntentForPackage(MOTHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        }
    };
    private ContentResolver cResolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cResolver = getContentResolver();
        // 255 is the top of the range Android accepts for SCREEN_BRIGHTNESS.
        BRIGHTNESS = 255;
        Settings.System.putInt(cResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                BRIGHTNESS
        );

    }

    public void resetTimer() {
        // Removing first keeps at most one pending reset, so each touch moves the deadline out
        // instead of stacking callbacks.
        appResetHandler.removeCallbacks(appResetCallback);
        appResetHandler.postDelayed(appResetCallback, RESET_TIMEOUT);
    }

    public void stopTimer() {
        appResetHandler.removeCallbacks(appResetCallback);
    }

    @Override
    public void onUserInteraction() {
        resetTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }


}
