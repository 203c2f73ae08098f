/*
 * Describes how text is painted, either as a gradient of hex colors with an orientation or as a
 * bitmap pattern, each carrying a string id. Both kinds are Parcelable and are rebuilt by their
 * CREATOR. Each CREATOR reads fields in the same order writeToParcel wrote them, so the two must
 * change together. getShaderId returns the id given at construction, and getPrimaryColor picks one
 * color for either kind.
 */
package com.elvalia.texteditorlib.sticker.shader

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable

sealed class ShaderData(open val id: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    open fun getShaderId(): String {
        return id
    }

    // Falls back to white when no color can be taken from the shader.
    fun getPrimaryColor(): String {
        // For example, a Color of [#FF0000, #0000FF] gives #FF0000, while a Pattern always gives
        // white.
        return when (this) {
            is Color -> this.colorHexArray.firstOrNull() ?: "#FFFFFF"
            is Pattern -> "#FFFFFF"
        }
    }

    /**
     * The default id is the hash of the list's string form. Two Colors with the same hex strings
     * in the same order therefore share an id even when their orientations differ, though equals
     * still tells them apart.
     */
    class Color @JvmOverloads constructor(
        colorHexArray: List<String>,
        val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR,
        private val shaderId: String = colorHexArray.toString().hashCode().toString()
    ) : ShaderData(shaderId) {

        val colorHexArray: List<String> = colorHexArray

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Color> = object : Parcelable.Creator<Color> {

                override fun createFromParcel(source: Parcel): Color {
                    // Reads the list, the orientation's enum name and the id in the order
                    // writeToParcel wrote them. A name that is not an Orientation constant makes
                    // valueOf throw.
                    return Color(
                        colorHexArray = source.createStringArrayList(),
                        orientation = GradientDrawable.Orientation.valueOf(source.readString()),
                        shaderId = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Color?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun getShaderId(): String {
            return shaderId
        }

        override fun toString(): String {
            return "Color(colorHexArray=$colorHexArray, orientation=$orientation, " +
                    "shaderId=$shaderId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Color) return false

            if (colorHexArray != other.colorHexArray) return false
            if (orientation != other.orientation) return false
            if (shaderId != other.shaderId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = colorHexArray.hashCode()
            result = 31 * result + orientation.hashCode()
            result = 31 * result + shaderId.hashCode()
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(colorHexArray)
            // The orientation is stored by its enum name, so renaming a constant makes parcels
            // holding the old name unreadable.
            dest.writeString(orientation.name)
            dest.writeString(shaderId)
        }

    }

    class Pattern constructor(
        val bitmap: Bitmap?,
        private val shaderId: String
    ) : ShaderData(shaderId) {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pattern> = object : Parcelable.Creator<Pattern> {

                override fun createFromParcel(source: Parcel): Pattern {
                    // Named arguments are evaluated in the order written, so the id is read before
                    // the bitmap, matching writeToParcel. Swapping these two lines would misread
                    // the parcel.
                    return Pattern(
                        shaderId = source.readString(),
                        bitmap = source.readParcelable(Pattern::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<Pattern?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun getShaderId(): String {
            return shaderId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pattern) return false

            if (shaderId != other.shaderId) return false
            if (bitmap != other.bitmap) return false

            return true
        }

        override fun hashCode(): Int {
            var result = shaderId.hashCode()
            // A null bitmap hashes as 0, so two Patterns with the same id and no bitmap are equal
            // and hash alike.
            result = 31 * result + (bitmap?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Pattern(shaderId=$shaderId, bitmap=$bitmap)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(shaderId)
            dest.writeParcelable(bitmap, flags)
        }

    }

}
