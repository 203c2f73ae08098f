/*
 * Carries a color-analysis result across Android Parcels: an optional list of named palettes, each
 * holding optional name/hex color entries, plus a description. Every level writes its own fields
 * in a fixed order, and its CREATOR reads them back in that same order. A parent writes its
 * children by calling each child's writeToParcel and reads them back through the child's CREATOR,
 * so a change to one level's layout must be made in both its writer and its reader. A nullable
 * list is stored as a 0/1 presence flag, followed by its size and its items only when the flag is
 * 1.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

class ColorAnalysisContextData(
    val color_palette: List<ColorPalette>?,
    val description: String?,
) : Parcelable {

    data class ColorPalette(
        val name: String?,
        val colors: List<ColorInfo>?,
    ) : Parcelable {

        data class ColorInfo(
            val name: String?,
            val hex_code: String?,
        ) : Parcelable {
            /**
             * Returns 0 because none of these fields holds a file descriptor or other special
             * object.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The name is written before hex_code, and the CREATOR below reads the two strings
                // back in that same order.
                parcel.writeString(name)
                parcel.writeString(hex_code)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ColorInfo> =
                    object : Parcelable.Creator<ColorInfo> {
                        override fun createFromParcel(parcel: Parcel): ColorInfo {
                            return ColorInfo(
                                name = parcel.readString(),
                                hex_code = parcel.readString(),
                            )
                        }

                        override fun newArray(size: Int): Array<ColorInfo?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is name, then the presence flag, then the size and entries. For example, two
         * colors give name, 1, 2, then two name/hex pairs. A null list gives name, 0. An empty
         * list gives name, 1, 0, so it reads back as an empty list rather than null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            colors.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ColorPalette> =
                object : Parcelable.Creator<ColorPalette> {
                    override fun createFromParcel(parcel: Parcel): ColorPalette {
                        return ColorPalette(
                            name = parcel.readString(),
                            colors = if (parcel.readInt() != 0) {
                                // The size is present only when the flag is nonzero, so it is read
                                // only inside this branch.
                                val size = parcel.readInt()

                                val tempList = ArrayList<ColorInfo>(size)


                                for (i in 0 until size) {
                                    // Each call consumes exactly one ColorInfo's two strings,
                                    // leaving the parcel positioned at the next entry.
                                    tempList += ColorInfo.CREATOR.createFromParcel(parcel)
                                }
                                tempList
                            } else null,
                        )
                    }

                    override fun newArray(size: Int): Array<ColorPalette?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Here the list is written before the description string, the reverse of ColorPalette's
        // name-first order. The CREATOR must therefore read the flag and the list before
        // description.
        color_palette.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorAnalysisContextData> =
            object : Parcelable.Creator<ColorAnalysisContextData> {
                override fun createFromParcel(parcel: Parcel): ColorAnalysisContextData {
                    return ColorAnalysisContextData(
                        color_palette = if (parcel.readInt() != 0) {
                            // The reader reaches this size only after a nonzero flag, matching the
                            // writer's 1, size sequence.
                            val size = parcel.readInt()

                            val tempList = ArrayList<ColorPalette>(size)


                            for (i in 0 until size) {
                                // Each palette read consumes its name, its flag and any nested
                                // colors before the next palette starts.
                                tempList += ColorPalette.CREATOR.createFromParcel(parcel)
                            }
                            tempList
                        } else null,
                        description = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<ColorAnalysisContextData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
