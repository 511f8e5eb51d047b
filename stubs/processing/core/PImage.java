/*
 * Stand-in for Processing for Android's PImage, which no registry reached here serves: only the
 * members that this app calls.
 */
package processing.core;

import android.graphics.Bitmap;

public class PImage {

    public int width;
    public int height;
    /** The pixels that PApplet.image draws. */
    final Bitmap bitmap;

    PImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
}
