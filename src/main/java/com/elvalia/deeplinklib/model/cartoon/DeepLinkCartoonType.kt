/*
 * Models four cartoon kinds as stateless subclasses of one sealed, parcelable type, so a kind can
 * be written to and restored from a Parcel. Every subclass writes a single int marker, and its
 * CREATOR reads exactly one int back, ignores its value and builds a fresh instance. The
 * subclasses are plain classes rather than objects or data classes, so two instances are never
 * equal; callers tell kinds apart with `is` checks.
 */
package com.elvalia.deeplinklib.model.cartoon

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealing lets `when` checks over these kinds drop an else branch once every subclass is handled.
 */
sealed class DeepLinkCartoonType : Parcelable {

    class Default : DeepLinkCartoonType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    // The value is discarded, but it must still be read so the parcel's position
                    // matches the one int that writeToParcel wrote.
                    parcel.readInt()
                    return Default()
                }

                override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 1 whatever the flags are; only the number of ints matters to the reader.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    class Caricature : DeepLinkCartoonType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Caricature> {
                override fun createFromParcel(parcel: Parcel): Caricature {
                    parcel.readInt()
                    return Caricature()
                }

                override fun newArray(size: Int): Array<Caricature?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    class Animal : DeepLinkCartoonType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Animal> {
                override fun createFromParcel(parcel: Parcel): Animal {
                    parcel.readInt()
                    return Animal()
                }

                override fun newArray(size: Int): Array<Animal?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    class ProfilePicture : DeepLinkCartoonType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ProfilePicture> {
                override fun createFromParcel(parcel: Parcel): ProfilePicture {
                    parcel.readInt()
                    return ProfilePicture()
                }

                override fun newArray(size: Int): Array<ProfilePicture?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }
}
