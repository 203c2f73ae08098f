/*
 * Immutable pair of two drawable resource ids, one for a normal face and one for a cartoon face,
 * compared by value so equal pairs hash alike.
 */
package app.facelayout;

import org.jetbrains.annotations.NotNull;

public final class FaceLayoutItem {

    public final int normalFaceRes;
    public final int cartoonFaceRes;

    public FaceLayoutItem(int normalFaceDrawableRes, int cartoonFaceDrawableRes) {
        normalFaceRes = normalFaceDrawableRes;
        cartoonFaceRes = cartoonFaceDrawableRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FaceLayoutItem)) return false;
        FaceLayoutItem that = (FaceLayoutItem) o;
        return normalFaceRes == that.normalFaceRes &&
                cartoonFaceRes == that.cartoonFaceRes;
    }

    @Override
    public final int hashCode() {
        // Example: normal 1 and cartoon 2 give 2 + 31 = 33, while the swapped pair gives 1 + 62 =
        // 63, so order matters.
        return Integer.hashCode(cartoonFaceRes) + Integer.hashCode(normalFaceRes) * 31;
    }

    @NotNull
    @Override
    public final String toString() {
        // The labels use the constructor parameter names, not the field names.
        return "FaceLayoutItem(normalFaceDrawableRes=" + normalFaceRes + ", cartoonFaceDrawableRes=" + cartoonFaceRes + ")";
    }
}
