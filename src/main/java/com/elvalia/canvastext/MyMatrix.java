/*
 * A Matrix that Java serialization and Parcel can both store. Each stores the nine values from
 * getValues as a float array and restores them with setValues.
 */
package com.elvalia.canvastext;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyMatrix extends Matrix implements Serializable, Parcelable {
    private static final long serialVersionUID = 6346371585195628612L;
    public static final Parcelable.Creator<MyMatrix> CREATOR = new MyMatrixCreator();

    private void readObject(ObjectInputStream objectInputStream) throws Exception, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // This reads the array that writeObject writes after the default fields, so the two
        // methods must keep the same order.
        super.setValues((float[]) objectInputStream.readObject());
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        // Matrix is not Serializable, so its nine values go into the stream as a separate array
        // object.
        float[] label = new float[9];
        super.getValues(label);
        objectOutputStream.writeObject(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] label = new float[9];
        super.getValues(label);
        // The MyMatrix(Parcel) constructor reads this array back.
        dest.writeFloatArray(label);
    }

    public MyMatrix(Matrix paramMatrix) {
        super(paramMatrix);
    }

    public MyMatrix() {
    }

    public MyMatrix(Parcel paramParcel) {
        float[] arrayOfFloat = new float[9];
        // The preallocated array must match the written length of 9 that writeToParcel produces.
        paramParcel.readFloatArray(arrayOfFloat);
        super.setValues(arrayOfFloat);
    }
}
