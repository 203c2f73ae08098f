/*
 * Defines the three results the enhancement screen can report back, each Parcelable so it can
 * travel in a Bundle. Each subclass writes its fields in a fixed order, and its CREATOR reads them
 * back in that same order. ApplyClicked and CancelClicked write the transformation data inline and
 * read it back through its CREATOR directly. ProClicked stores its OriginInfo with
 * writeParcelable, which records the class name so that the matching nested object's CREATOR is
 * found on read. Each OriginInfo object writes one marker int and consumes it on read, then
 * returns its singleton.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed, so a when over the result actions must cover all three cases.
 */
sealed class EnhancementFragmentResultAction : Parcelable {
    data class ApplyClicked(
        val filePath: String,
        val enhancementType: EnhancementType,
        val imageTransformationData: EnhancementImageTransformationData,
        val intensity: Int
    ) : EnhancementFragmentResultAction() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the path, the type name, the matrix and then the intensity; createFromParcel
         * reads in exactly this order, so both must change together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(filePath)
            // The enum is stored by name, and valueOf on read throws IllegalArgumentException if
            // that constant no longer exists.
            out.writeString(enhancementType.name)
            // Written inline with no class name or null marker, so the reader must call
            // EnhancementImageTransformationData.CREATOR itself rather than readParcelable.
            imageTransformationData.writeToParcel(out, flags)
            out.writeInt(intensity)
        }

        companion object CREATOR : Parcelable.Creator<ApplyClicked> {
            override fun createFromParcel(parcel: Parcel): ApplyClicked {
                // readString()!! throws NullPointerException if the parcel holds a null string
                // where a path or type name is expected.
                return ApplyClicked(
                    filePath = parcel.readString()!!,
                    enhancementType = EnhancementType.valueOf(
                        parcel.readString()!!
                    ),
                    imageTransformationData = EnhancementImageTransformationData.CREATOR.createFromParcel(
                        parcel
                    ),
                    intensity = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ApplyClicked?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ProClicked(val originInfo: OriginInfo) : EnhancementFragmentResultAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable writes the class name before the object's own data, which lets
            // readParcelable pick the right OriginInfo object on read.
            out.writeParcelable(originInfo, flags)
        }

        sealed class OriginInfo : Parcelable {

            object ExcessiveUseUpgrade : OriginInfo() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    // The value 1 is a placeholder that gives the object a body; createFromParcel
                    // reads and discards it.
                    out.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<ExcessiveUseUpgrade> = object : Parcelable.Creator<ExcessiveUseUpgrade> {
                    override fun createFromParcel(parcel: Parcel): ExcessiveUseUpgrade {
                        // Consumes the placeholder int so the parcel position ends after this
                        // entry; its value is ignored.
                        parcel.readInt()
                        return ExcessiveUseUpgrade
                    }

                    override fun newArray(size: Int): Array<ExcessiveUseUpgrade?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object AdvancedEnhancement : OriginInfo() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<AdvancedEnhancement> = object : Parcelable.Creator<AdvancedEnhancement> {
                    override fun createFromParcel(parcel: Parcel): AdvancedEnhancement {
                        parcel.readInt()
                        return AdvancedEnhancement
                    }

                    override fun newArray(size: Int): Array<AdvancedEnhancement?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object ProSave : OriginInfo() {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<ProSave> = object : Parcelable.Creator<ProSave> {
                    override fun createFromParcel(parcel: Parcel): ProSave {
                        parcel.readInt()
                        return ProSave
                    }

                    override fun newArray(size: Int): Array<ProSave?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ProClicked> {
            override fun createFromParcel(parcel: Parcel): ProClicked {
                // ProClicked's class loader is used to resolve the OriginInfo subclass named in
                // the parcel; !! throws if a null Parcelable was read.
                return ProClicked(
                    originInfo = parcel.readParcelable<OriginInfo>(ProClicked::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ProClicked?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CancelClicked(val imageTransformationData: EnhancementImageTransformationData) :
        EnhancementFragmentResultAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the matrix is written, so the parcel body is identical to that of a bare
            // EnhancementImageTransformationData.
            imageTransformationData.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<CancelClicked> {
            override fun createFromParcel(parcel: Parcel): CancelClicked {
                return CancelClicked(
                    EnhancementImageTransformationData.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<CancelClicked?> {
                return arrayOfNulls(size)
            }
        }
    }
}
