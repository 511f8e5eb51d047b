/*
 * Stand-in for Processing for Android's PApplet, which no registry reached here serves: only the
 * members that this app calls. The sketch is a fragment whose view shows the last frame; while it
 * is resumed, frames run about 60 a second on the main looper.
 */
package processing.core;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

public class PApplet extends Fragment {

    public static final int PORTRAIT = 1;

    public int displayWidth;
    public int displayHeight;
    public int mouseX;
    public int mouseY;
    public int pmouseX;
    public int pmouseY;
    public boolean mousePressed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            handleDraw();
            handler.postDelayed(this, 1000 / 60);
        }
    };
    private long startTime;
    private boolean setupDone;
    private Canvas canvas;
    private Picture lastFrame;

    public void setup() {
    }

    public void draw() {
    }

    public void mouseReleased() {
    }

    /** The back press reaches the sketch here; a sketch without key handling ignores it. */
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new SketchView(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(frameTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(frameTask);
    }

    private void handleDraw() {
        Picture frame = new Picture();
        canvas = frame.beginRecording(displayWidth, displayHeight);
        if (!setupDone) {
            setupDone = true;
            setup();
        }
        draw();
        frame.endRecording();
        canvas = null;
        lastFrame = frame;
        getView().invalidate();
    }

    private void pointer(MotionEvent event) {
        pmouseX = mouseX;
        pmouseY = mouseY;
        mouseX = (int) event.getX();
        mouseY = (int) event.getY();
    }

    public void orientation(int which) {
        if (which == PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Loads an image from the app's assets, or gives null when it can't be read. */
    public PImage loadImage(String filename) {
        // Only asset paths are read here, whereas Processing's loadImage also accepts file paths
        // and URLs.
        try (InputStream in = getActivity().getAssets().open(filename)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new PImage(bitmap);
        } catch (IOException e) {
            System.err.println("The image " + filename + " could not be loaded: " + e);
            return null;
        }
    }

    public void background(int gray) {
        canvas.drawRGB(gray, gray, gray);
    }

    public void image(PImage img, float x, float y, float width, float height) {
        canvas.drawBitmap(img.bitmap, null, new RectF(x, y, x + width, y + height), null);
    }

    public int millis() {
        return (int) (SystemClock.uptimeMillis() - startTime);
    }

    public void exit() {
        getActivity().finish();
    }

    public static String[] concat(String[] a, String[] b) {
        String[] both = new String[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    /** Processing's desktop launcher; on Android a sketch starts through its activity. */
    public static void main(String[] args) {
        throw new UnsupportedOperationException("On Android the sketch " + args[0]
                + " starts through its activity");
    }

    private class SketchView extends View {

        SketchView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas target) {
            if (lastFrame != null) target.drawPicture(lastFrame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pointer(event);
                    mousePressed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    pointer(event);
                    break;
                case MotionEvent.ACTION_UP:
                    pointer(event);
                    mousePressed = false;
                    // mouseReleased runs at once, inside the touch dispatch. Processing instead
                    // queues input events and handles them on the draw thread before the next
                    // frame.
                    mouseReleased();
                    break;
            }
            return true;
        }
    }
}
