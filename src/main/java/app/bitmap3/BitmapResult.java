/*
 * Wraps a Bitmap in one of two variants, Primary or Secondary, so callers can tell results apart
 * by type while reading the image through getBitmap.
 */
package app.bitmap3;

import android.graphics.Bitmap;

public abstract class BitmapResult {
   /**
    * Keeps no state; each subclass stores the bitmap in its own public field.
    */
   public BitmapResult(Bitmap bitmap) {
   }

   public abstract Bitmap getBitmap();

   public static final class Primary extends BitmapResult {
      public final Bitmap bitmap;

      public Primary(Bitmap bitmap) {
         super(bitmap);
         this.bitmap = bitmap;
      }

      @Override
      public final Bitmap getBitmap() {
         return this.bitmap;
      }
   }

   public static final class Secondary extends BitmapResult {
      public final Bitmap bitmap;

      public Secondary(Bitmap bitmap) {
         super(bitmap);
         this.bitmap = bitmap;
      }

      @Override
      public final Bitmap getBitmap() {
         return this.bitmap;
      }
   }
}
