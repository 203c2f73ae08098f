/*
 * EditUiState holds the edit screen's flags, which selection panel is showing (State) and an
 * optional running step (Process), and can be written to and rebuilt from an Android Parcel. The
 * outer writeToParcel writes six values in a fixed order, and CREATOR.createFromParcel reads them
 * back in that same order, so any change to one side must be matched on the other. State and
 * Process values are written with writeParcelable, which also stores their class name. On reading,
 * readParcelable uses that name to find the nested type's static CREATOR. Each singleton writes a
 * single int marker that its creator reads and discards before returning the same object, while
 * the data classes write their fields.
 */
package com.elvalia.facelib.ui.edit

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * Immutable snapshot of the screen. The three Boolean flags and allowMainCategoryUsage are each
 * stored in the parcel as int 1 or 0. Either state or process may be null, and a null value
 * survives the round trip as null.
 */
data class EditUiState constructor(
    val isOrgBitmapChanged: Boolean,
    val isOpenTypeHandled: Boolean,
    val isSaved: Boolean,
    val state: State?,
    val process: Process?,
    val allowMainCategoryUsage: Boolean
) : Parcelable {

    /**
     * The three is-checks below are derived from state and never stored. When state is null, all
     * three are false, and at most one of them can be true at a time.
     */
    val isFilterSelection: Boolean
        get() = state is State.FilterSelection

    val isCategorySelection: Boolean
        get() = state is State.CategorySelection

    val isFaceSelection: Boolean
        get() = state is State.FaceSelection

    /**
     * The selection panel currently shown. Each implementation is a singleton object, so comparing
     * by identity or with == gives the same result.
     */
    interface State : Parcelable {
        @Suppress("DEPRECATION")
        object FaceSelection : State {
            /**
             * Writes a placeholder int because the object has no fields. The matching
             * createFromParcel must read exactly one int so the parcel stays aligned.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0
            @JvmField
            val CREATOR: Parcelable.Creator<FaceSelection> =
                object : Parcelable.Creator<FaceSelection> {
                    override fun createFromParcel(parcel: Parcel): FaceSelection {
                        // Consumes the marker written by writeToParcel. Without this read, the
                        // next value read by EditUiState would get this 1 instead of its own data.
                        parcel.readInt()
                        return FaceSelection
                    }

                    // Needed by Parcelable.Creator for typed array creation. The array comes back
                    // filled with nulls.
                    override fun newArray(size: Int): Array<FaceSelection?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        @Suppress("DEPRECATION")
        object FilterSelection : State {
            /**
             * Same one-int layout as FaceSelection. Writer and reader must stay paired.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0
            @JvmField
            val CREATOR: Parcelable.Creator<FilterSelection> =
                object : Parcelable.Creator<FilterSelection> {
                    override fun createFromParcel(parcel: Parcel): FilterSelection {
                        // Reads the marker back and returns the shared instance.
                        parcel.readInt()
                        return FilterSelection
                    }

                    override fun newArray(size: Int): Array<FilterSelection?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        @Suppress("DEPRECATION")
        object CategorySelection : State {
            /**
             * Same one-int layout as the other singletons.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0
            @JvmField
            val CREATOR: Parcelable.Creator<CategorySelection> =
                object : Parcelable.Creator<CategorySelection> {
                    override fun createFromParcel(parcel: Parcel): CategorySelection {
                        // Reads the marker back and returns the shared instance.
                        parcel.readInt()
                        return CategorySelection
                    }

                    override fun newArray(size: Int): Array<CategorySelection?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * An optional step layered over the selection state. It is grouped into confirmations, loading
     * phases, a paywall and errors, and the outer state holds at most one of them at a time.
     */
    interface Process : Parcelable {
        /**
         * Confirmation steps. All three are field-less singletons that use the one-int marker
         * layout.
         */
        interface Confirmation : Process {
            @Suppress("DEPRECATION")
            object CloudPermission : Confirmation {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<CloudPermission> =
                    object : Parcelable.Creator<CloudPermission> {
                        override fun createFromParcel(parcel: Parcel): CloudPermission {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return CloudPermission
                        }

                        override fun newArray(size: Int): Array<CloudPermission?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            @Suppress("DEPRECATION")
            object FaceChange : Confirmation {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<FaceChange> =
                    object : Parcelable.Creator<FaceChange> {
                        override fun createFromParcel(parcel: Parcel): FaceChange {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return FaceChange
                        }

                        override fun newArray(size: Int): Array<FaceChange?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            @Suppress("DEPRECATION")
            object Exit : Confirmation {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<Exit> = object : Parcelable.Creator<Exit> {
                    override fun createFromParcel(parcel: Parcel): Exit {
                        // Discards the marker so the parcel position matches what writeToParcel
                        // produced.
                        parcel.readInt()
                        return Exit
                    }

                    override fun newArray(size: Int): Array<Exit?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Loading phases. Analyzing carries a flag, and the other three are singletons.
         */
        interface Loading : Process {
            @Suppress("DEPRECATION")
            data class Analyzing(val showProView: Boolean) : Loading {
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Analyzing> =
                        object : Parcelable.Creator<Analyzing> {
                            override fun createFromParcel(parcel: Parcel): Analyzing {
                                return Analyzing(
                                    parcel.readInt() != 0
                                )
                            }

                            override fun newArray(size: Int): Array<Analyzing?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Stores the flag as the only value, so the reader takes exactly one int.
                    parcel.writeInt(if (showProView) 1 else 0)
                }

                override fun describeContents() = 0
            }

            @Suppress("DEPRECATION")
            object Cancellable : Loading {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<Cancellable> =
                    object : Parcelable.Creator<Cancellable> {
                        override fun createFromParcel(parcel: Parcel): Cancellable {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return Cancellable
                        }

                        override fun newArray(size: Int): Array<Cancellable?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            @Suppress("DEPRECATION")
            object AlmostReady : Loading {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<AlmostReady> =
                    object : Parcelable.Creator<AlmostReady> {
                        override fun createFromParcel(parcel: Parcel): AlmostReady {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return AlmostReady
                        }

                        override fun newArray(size: Int): Array<AlmostReady?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            @Suppress("DEPRECATION")
            object Preparing : Loading {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<Preparing> = object : Parcelable.Creator<Preparing> {
                    override fun createFromParcel(parcel: Parcel): Preparing {
                        // Discards the marker so the parcel position matches what writeToParcel
                        // produced.
                        parcel.readInt()
                        return Preparing
                    }

                    override fun newArray(size: Int): Array<Preparing?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Paywall step tied to a specific filter, identified by filterId.
         */
        interface Paywall : Process {
            @Suppress("DEPRECATION")
            data class FilterItem(val filterId: String) : Paywall {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writes only the id string. A filter id of "" round-trips as "", not null.
                    parcel.writeString(filterId)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<FilterItem> = object : Parcelable.Creator<FilterItem> {
                        override fun createFromParcel(parcel: Parcel): FilterItem {
                            // The non-null assertion throws a NullPointerException if the parcel
                            // holds a null string at this position.
                            return FilterItem(parcel.readString()!!)
                        }

                        override fun newArray(size: Int): Array<FilterItem?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }

        /**
         * Error steps. AuthError and ExcessiveUseError carry data, and the other three are
         * singletons.
         */
        interface Error : Process {
            @Suppress("DEPRECATION")
            data class AuthError(val type: SignedURLError.AuthError.Type) : Error {
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AuthError> = object : Parcelable.Creator<AuthError> {
                        override fun createFromParcel(parcel: Parcel): AuthError {
                            // Rebuilds the enum from the constant name written by writeToParcel.
                            // valueOf throws IllegalArgumentException if no constant has that
                            // name, for example after a constant is renamed between writing and
                            // reading.
                            return AuthError(SignedURLError.AuthError.Type.valueOf(parcel.readString()!!))
                        }

                        override fun newArray(size: Int): Array<AuthError?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Persists the enum by name rather than by ordinal, so reordering the
                    // constants does not change how a saved value decodes.
                    parcel.writeString(type.name)
                }

                override fun describeContents() = 0
            }

            @Suppress("DEPRECATION")
            data class ExcessiveUseError(val upgradable: Boolean) : Error {
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ExcessiveUseError> =
                        object : Parcelable.Creator<ExcessiveUseError> {
                            override fun createFromParcel(parcel: Parcel): ExcessiveUseError {
                                return ExcessiveUseError(
                                    parcel.readInt() != 0
                                )
                            }

                            override fun newArray(size: Int): Array<ExcessiveUseError?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writes the single flag that createFromParcel reads back.
                    parcel.writeInt(if (upgradable) 1 else 0)
                }

                override fun describeContents() = 0
            }

            @Suppress("DEPRECATION")
            object UnknownError : Error {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<UnknownError> =
                    object : Parcelable.Creator<UnknownError> {
                        override fun createFromParcel(parcel: Parcel): UnknownError {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return UnknownError
                        }

                        override fun newArray(size: Int): Array<UnknownError?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            @Suppress("DEPRECATION")
            object NoFaceFoundError : Error {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<NoFaceFoundError> =
                    object : Parcelable.Creator<NoFaceFoundError> {
                        override fun createFromParcel(parcel: Parcel): NoFaceFoundError {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return NoFaceFoundError
                        }

                        override fun newArray(size: Int): Array<NoFaceFoundError?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            @Suppress("DEPRECATION")
            object ConnectionError : Error {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                override fun describeContents() = 0
                @JvmField
                val CREATOR: Parcelable.Creator<ConnectionError> =
                    object : Parcelable.Creator<ConnectionError> {
                        override fun createFromParcel(parcel: Parcel): ConnectionError {
                            // Discards the marker so the parcel position matches what
                            // writeToParcel produced.
                            parcel.readInt()
                            return ConnectionError
                        }

                        override fun newArray(size: Int): Array<ConnectionError?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written by any of the writeToParcel methods.
     */
    override fun describeContents() = 0

    /**
     * Write order: three flags, then state, then process, then allowMainCategoryUsage. CREATOR
     * reads positionally, so this order is the format.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isOrgBitmapChanged) 1 else 0)
        out.writeInt(if (isOpenTypeHandled) 1 else 0)
        out.writeInt(if (isSaved) 1 else 0)
        // writeParcelable writes the concrete class name before calling the nested writeToParcel.
        // A null state is written as a null marker instead.
        out.writeParcelable(state, flags)
        // Same for process: the class name comes first, or a null marker when there is no running
        // step.
        out.writeParcelable(process, flags)
        out.writeInt(if (allowMainCategoryUsage) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditUiState> {

            // Each readInt != 0 maps 1 back to true and 0 to false. The argument order mirrors
            // writeToParcel exactly.
            override fun createFromParcel(parcel: Parcel): EditUiState {
                return EditUiState(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(EditUiState::class.java.classLoader),
                    parcel.readParcelable(EditUiState::class.java.classLoader),
                    parcel.readInt() != 0
                )
            }

            // Standard typed array factory required by Parcelable.Creator. The array is returned
            // filled with nulls.
            override fun newArray(size: Int): Array<EditUiState?> = arrayOfNulls(size)
        }
    }

}
