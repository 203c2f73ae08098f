/*
 * Wraps a Bitmap in one of two result kinds, Success or Alternate, so a caller can tell which kind
 * it got while still reading the image through getBitmap.
 */
package bitmap.result;

import android.graphics.Bitmap;

public abstract class BitmapResult {

    /**
     * Keeps nothing from its argument; each subclass stores the bitmap in its own field instead.
     */
    public BitmapResult(Bitmap alternate) {
    }

    public abstract Bitmap getBitmap();

    public static final class Success extends BitmapResult {
        public final Bitmap bitmap;

        public Success(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public final Bitmap getBitmap() {
            return bitmap;
        }
    }

    public static final class Alternate extends BitmapResult {
        public final Bitmap bitmap;

        public Alternate(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public final Bitmap getBitmap() {
            return bitmap;
        }
    }
}
