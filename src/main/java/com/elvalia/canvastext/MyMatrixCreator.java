package com.elvalia.canvastext;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a MyMatrix back from its nine parcelled values.
 */
public final class MyMatrixCreator implements Parcelable.Creator<MyMatrix> {
    @Override
    public MyMatrix createFromParcel(Parcel source) {
        return new MyMatrix(source);
    }

    @Override
    public MyMatrix[] newArray(int size) {
        return new MyMatrix[size];
    }
}
