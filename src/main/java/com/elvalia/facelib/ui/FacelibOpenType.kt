/*
 * A parcelable sealed hierarchy with three cases. Filter holds category, filter and variant ids, a
 * gender and a flag. Category holds a category id and the flag. Default holds no data. Each case
 * writes its fields to a Parcel, and its CREATOR reads them back in the same order, so the writer
 * and the reader must change together.
 */
package com.elvalia.facelib.ui

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender

sealed class FacelibOpenType : Parcelable {
    data class Filter(
        val categoryId: String,
        val filterId: String,
        val variantId: String,
        val gender: Gender,
        val allowMainCategoryUsage: Boolean
    ) : FacelibOpenType() {
        /**
         * Reads fields in the order writeToParcel writes them. A null string fails on !!, and
         * gender is rebuilt from its enum name, so a name that is not in Gender makes valueOf
         * throw.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            Gender.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(categoryId)
            out.writeString(filterId)
            out.writeString(variantId)
            out.writeString(gender.name)
            // The flag travels as an int: 1 for true, 0 for false. The reader treats any nonzero
            // value as true.
            out.writeInt(if (allowMainCategoryUsage) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel): Filter {
                return Filter(parcel)
            }

            override fun newArray(size: Int): Array<Filter?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Default : FacelibOpenType() {

        companion object CREATOR : Parcelable.Creator<Default> {
            /**
             * Every unparcel returns this one shared instance. Default is not a data class, so
             * equality is by identity.
             */
            val DEFAULT: Default = Default()

            override fun createFromParcel(parcel: Parcel): Default {
                // Reads the placeholder int written by writeToParcel so the parcel position stays
                // aligned. Its value is ignored.
                parcel.readInt()
                return DEFAULT
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class Category(val categoryId: String, val allowMainCategoryUsage: Boolean) : FacelibOpenType() {
        /**
         * Same order as writeToParcel: the id string first, then the flag as an int.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(categoryId)
            out.writeInt(if (allowMainCategoryUsage) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(parcel)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
