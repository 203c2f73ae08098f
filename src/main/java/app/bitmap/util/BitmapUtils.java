/*
 * Decodes image files at a reduced power-of-two sample size and turns them upright from their EXIF
 * orientation code, estimates free memory, caps how many bitmaps of a given size to keep, and
 * gives the angle of a point around a center. decodeSampledBitmap reads the orientation, then the
 * bounds, then the pixels, and hands the result to rotateBitmap, which recycles its input whenever
 * it builds a new bitmap. calculateMaxBitmapCount relies on getAvailableMemory, which falls back
 * to the heap estimate of getFreeMemory.
 */
package app.bitmap.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.io.IOException;

public final class BitmapUtils {

    /**
     * Decodes a sampled bitmap from the given file and applies its orientation.
     *
     * @param reqSize      The max target size of the decoded bitmap.
     * @param filePathName The path of the photo that will be decoded.
     * @return The decoded bitmap, or null if it could not be decoded.
     */
    public static Bitmap decodeSampledBitmap(int reqSize, String filePathName) {

        // Get the orientation of the bitmap.
        int orientation = 0;
        try {
            // On IOException orientation stays 0, which matches no case in rotateBitmap, so the
            // bitmap comes back as decoded.
            orientation = new androidx.exifinterface.media.ExifInterface(filePathName).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePathName, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;

        // Halves while half the longer side still exceeds reqSize, using integer division. For
        // 4000x3000 and reqSize 1000, 2000 > 1000 gives sample 2 and 2000x1500, then 1000 > 1000
        // fails, so inSampleSize stays 2.
        while (Math.max(width, height) / 2 > reqSize) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }

        // Decode bitmap with inSampleSize set
        options = new BitmapFactory.Options();
        // The new Options object leaves inJustDecodeBounds false, so this pass decodes real
        // pixels.
        options.inSampleSize = inSampleSize;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }

        Bitmap bitmap = BitmapFactory.decodeFile(filePathName, options);
        if (bitmap == null) {
            return null;
        }

        // Can still be null, because rotateBitmap returns null when it cannot build the turned
        // copy.
        return rotateBitmap(bitmap, orientation);
    }

    /**
     * Returns bytes. On API 26 and up with a context, this is the system-wide availMem. Otherwise,
     * or when that lookup throws, it is the app-heap estimate from getFreeMemory.
     */
    public static double getAvailableMemory(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.availMem;
            } catch (Exception e) {
                return getFreeMemory();
            }
        } else {
            return getFreeMemory();
        }
    }

    /**
     * Computes maxMemory minus used Java heap (totalMemory minus freeMemory) minus native heap
     * bytes. With max 512 MB, total 200 MB, free 50 MB and native 100 MB, the result is 512 - 150
     * - 100 = 262 MB. It goes negative when native use exceeds the heap headroom.
     */
    public static double getFreeMemory() {

        double maxMemory = Double.valueOf(Runtime.getRuntime().maxMemory());
        double heapAllocated = Double.valueOf(Runtime.getRuntime().totalMemory());
        double nativeAllocated = Double.valueOf(Debug.getNativeHeapAllocatedSize());
        double usedMemory = heapAllocated - Double.valueOf(Runtime.getRuntime().freeMemory());

        Log.e("heapAllocated", " " + Runtime.getRuntime().totalMemory());
        Log.e("nativeAllocated", " " + Debug.getNativeHeapAllocatedSize());
        Log.e("getNativeHeapFreeSize", " " + Debug.getNativeHeapFreeSize());
        Log.e("usedMemory", " " + usedMemory);
        Log.e("old free memory ", " " + (maxMemory - heapAllocated - nativeAllocated));

        return maxMemory - usedMemory - nativeAllocated;
    }

    /**
     * Returns floor(sqrt(memory / (size * k))), capped at 2000. k is 12 for previews and 24
     * otherwise; on low-RAM devices k is 120 and the cap is 1000. With 2,000,000,000 bytes, size
     * 1000 and a preview, 2e9 / 12000 is about 166,667, whose root gives 408.
     */
    public static int calculateMaxBitmapCount(Context context, int size, boolean isPreview) {

        float bitmapCount = (float) 2000;
        float k = (isPreview) ? 12 : 24;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        boolean lowMem = (activityManager != null) && activityManager.isLowRamDevice();
        if (lowMem) {
            k = 120;
            bitmapCount = (float) 1000;
        }

        int maxBitmapCountByDeviceProperties = (int) Math.sqrt(getAvailableMemory(context) / (size * k));
        // A negative memory estimate makes sqrt yield NaN, which casts to 0. Any result of 0 or
        // less falls back to the cap. With size 0 and positive memory, the division gives
        // Infinity, which casts to Integer.MAX_VALUE and is then capped.
        maxBitmapCountByDeviceProperties = (maxBitmapCountByDeviceProperties <= 0) ? (int) bitmapCount : maxBitmapCountByDeviceProperties;

        return Math.min(maxBitmapCountByDeviceProperties, (int) bitmapCount);

    }

    /**
     * Calculates the angle of a vector given its coordinates.
     *
     * @param startX vector start x position.
     * @param startY vector start y position.
     * @param cx     center x position.
     * @param cy     center y position.
     */
    public static float calculateAngle(float startX, float startY, float cx, float cy) {
        // Equals atan2(startY - cy, startX - cx) in degrees, within (-180, 180]. Each branch
        // covers one quadrant, so no denominator is zero. With y growing downward, positive angles
        // turn clockwise. A point equal to the center matches no branch and gives 0.
        float angle = 0;
        if (startX >= cx && startY < cy) {
            // Start (110, 90) with center (100, 100): atan(10 / 10) is 45, plus 270 is 315, which
            // the step below turns into -45.
            angle = (float) (Math.toDegrees(Math.atan((double) (startX - cx) / (cy - startY))) + 270);
        } else if (startX > cx && startY >= cy) {
            angle = (float) Math.toDegrees(Math.atan((double) (startY - cy) / (startX - cx)));
        } else if (startX <= cx && startY > cy) {
            angle = (float) (Math.toDegrees(Math.atan((double) (cx - startX) / (startY - cy))) + 90);
        } else if (startX < cx && startY <= cy) {
            angle = (float) (Math.toDegrees(Math.atan((double) (cy - startY) / (cx - startX))) + 180);
        }

        if (angle < -180) {
            angle += 360;
        } else if (angle > 180) {
            angle -= 360;
        }

        return angle;
    }

    /**
     * Rotates the given bitmap if it is needed.
     *
     * @param source     The source bitmap.
     * @param angle      The EXIF orientation of the bitmap.
     * @return The rotated bitmap, or null if it could not be created.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {

        Bitmap bitmap = null;
        try {
            Matrix matrix = new Matrix();
            // angle holds an EXIF orientation code, not degrees. Mirrored cases rotate first, then
            // mirror across x with postScale(-1, 1). Codes 0, normal and unknown values return
            // source itself without copying.
            switch (angle) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    return source;
            }
            try {
                // Passing true filters the transformed pixels. A new bitmap recycles source, so
                // the caller must not use the original afterward.
                bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                if (bitmap != source) {
                    source.recycle();
                }
                return bitmap;
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an OutOfMemoryError or other exception, source is left unrecycled and still
        // belongs to the caller.
        return null;
    }
}
