/*
 * Defines the results the face library screen can report: apply with an image path, cancel, or
 * show a paywall. Each variant parcels itself by hand through its own Creator. ShowPaywall nests a
 * second sealed family, PaywallData, and writes it with writeParcelable. That stores the concrete
 * subclass name, so readParcelable can find the matching CREATOR. Variants without fields write
 * one placeholder int, and their creators read and discard one int. In every pair, the reads must
 * match the writes in order and type.
 */
package com.elvalia.facelib.ui

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

sealed class FaceLibFragmentResultAction : Parcelable {

    /**
     * The image path is non-null, so the creator reads it back with !!. A null could only reach
     * the parcel if it were written outside writeToParcel.
     */
    data class ApplyClicked(
        val imageFilePath: String
    ) : FaceLibFragmentResultAction() {
        class ApplyClickedCreator : Creator<ApplyClicked> {
            override fun createFromParcel(parcel: Parcel): ApplyClicked {
                return ApplyClicked(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ApplyClicked?> {
                return arrayOfNulls<ApplyClicked?>(size)
            }
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageFilePath)
        }

        companion object {
            /**
             * Each concrete variant needs its own static CREATOR because Android looks one up on
             * the exact class being read. The sealed parent declares none.
             */
            @kotlin.jvm.JvmField
            val CREATOR = ApplyClickedCreator()
        }
    }

    /**
     * This is a plain class, not a data class, so equality is by identity: two CancelClicked
     * instances are not equal, and callers should match on the type with is.
     */
    class CancelClicked : FaceLibFragmentResultAction() {
        class CancelClickedCreator : Creator<CancelClicked> {
            override fun createFromParcel(parcel: Parcel): CancelClicked {
                // Consumes the placeholder int written by writeToParcel, so reads stay aligned
                // with writes and the parcel position ends where the writer left it.
                parcel.readInt()
                return CancelClicked()
            }

            override fun newArray(size: Int): Array<CancelClicked?> {
                return arrayOfNulls<CancelClicked?>(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is never inspected. It only gives the creator something to consume.
            dest.writeInt(1)
        }

        companion object {
            @kotlin.jvm.JvmField
            val CREATOR = CancelClickedCreator()
        }
    }

    /**
     * Data-class equality compares paywallData, but PaywallData subclasses do not override equals.
     * So ShowPaywall(Process()) never equals a second ShowPaywall(Process()).
     */
    data class ShowPaywall(
        val paywallData: PaywallData
    ) : FaceLibFragmentResultAction() {

        /**
         * There are four kinds. Process and ProcessLimitPro carry no fields, while EditFilter and
         * FilterLimitPro carry an optional filter name.
         */
        sealed class PaywallData : Parcelable {
            class Process : PaywallData() {
                class ProcessCreator : Creator<Process> {
                    override fun createFromParcel(parcel: Parcel): Process {
                        parcel.readInt()
                        return Process()
                    }

                    override fun newArray(size: Int): Array<Process?> {
                        return arrayOfNulls<Process?>(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                companion object {
                    @kotlin.jvm.JvmField
                    val CREATOR = ProcessCreator()
                }
            }

            /**
             * This uses the same placeholder-int layout as Process. Only the class name recorded
             * by writeParcelable tells the two apart.
             */
            class ProcessLimitPro : PaywallData() {
                class ProcessLimitProCreator : Creator<ProcessLimitPro> {
                    override fun createFromParcel(parcel: Parcel): ProcessLimitPro {
                        parcel.readInt()
                        return ProcessLimitPro()
                    }

                    override fun newArray(size: Int): Array<ProcessLimitPro?> {
                        return arrayOfNulls<ProcessLimitPro?>(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                companion object {
                    @kotlin.jvm.JvmField
                    val CREATOR = ProcessLimitProCreator()
                }
            }

            /**
             * filterName may be null. writeString and readString carry a null through the parcel,
             * so it survives the round trip.
             */
            class EditFilter(
                val filterName: String?
            ) : PaywallData() {
                class EditFilterCreator : Creator<EditFilter> {
                    override fun createFromParcel(parcel: Parcel): EditFilter {
                        // No !! here, unlike ApplyClicked: a null filterName comes back as null
                        // instead of throwing.
                        return EditFilter(
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<EditFilter?> {
                        return arrayOfNulls<EditFilter?>(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(filterName)
                }

                companion object {
                    @kotlin.jvm.JvmField
                    val CREATOR = EditFilterCreator()
                }
            }

            /**
             * This has the same field layout as EditFilter, so a mix-up between the two can only
             * come from the recorded class name, not from the field data.
             */
            class FilterLimitPro(
                val filterName: String?
            ) : PaywallData() {
                class FilterLimitProCreator : Creator<FilterLimitPro> {
                    override fun createFromParcel(parcel: Parcel): FilterLimitPro {
                        return FilterLimitPro(
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<FilterLimitPro?> {
                        return arrayOfNulls<FilterLimitPro?>(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(filterName)
                }

                companion object {
                    @kotlin.jvm.JvmField
                    val CREATOR = FilterLimitProCreator()
                }
            }
        }

        class ShowPaywallCreator : Creator<ShowPaywall> {
            override fun createFromParcel(parcel: Parcel): ShowPaywall {
                return ShowPaywall(
                    parcel.readParcelable<PaywallData>(ShowPaywall::class.java.classLoader) as PaywallData
                )
            }

            override fun newArray(size: Int): Array<ShowPaywall?> {
                return arrayOfNulls<ShowPaywall?>(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the subclass name ahead of its fields, and that is what lets
            // ShowPaywallCreator rebuild the right PaywallData type. The caller's flags are passed
            // through unchanged.
            dest.writeParcelable(paywallData, flags)
        }

        companion object {
            @kotlin.jvm.JvmField
            val CREATOR = ShowPaywallCreator()
        }
    }
}
