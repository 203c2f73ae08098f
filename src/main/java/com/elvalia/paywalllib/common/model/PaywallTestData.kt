/*
 * Holds A/B test details for a paywall and sends them through a Parcel: writeToParcel writes a
 * count, each event pair as a Serializable, then group and id, and PaywallTestDataCreator, exposed
 * as CREATOR, reads the same fields back in that order.
 */
package com.elvalia.paywalllib.common.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class PaywallTestData(

    /**
     * Represents AB test data
     * */
    val eventData: List<Pair<String, *>>,


    /**
     * Represents the test group of test.
     * If test is not created for this user, then test group will be null.
     * */
    val testGroup: String?,


    /**
     * Represents the id of AB test.
     * */
    val testId: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(eventData.size)
        eventData.forEach {
            // Each Pair is written whole, so its second value must also be Serializable or writing
            // fails.
            out.writeSerializable(it)
        }
        out.writeString(testGroup)
        out.writeString(testId)
    }

    override fun toString(): String {
        return "PaywallTestData(eventData=$eventData, testGroup=$testGroup, testID=$testId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallTestData) return false

        if (eventData != other.eventData) return false
        if (testGroup != other.testGroup) return false
        if (testId != other.testId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventData.hashCode()
        // hashCode on a nullable String is allowed in Kotlin and gives 0 for null.
        result = 31 * result + testGroup.hashCode()
        result = 31 * result + testId.hashCode()
        return result
    }

    class PaywallTestDataCreator : Parcelable.Creator<PaywallTestData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaywallTestData {
            val size = parcel.readInt()
            val eventData = ArrayList<Any?>(size).apply {
                repeat(size) {
                    add(parcel.readSerializable())
                }
            }
            val testGroup = parcel.readString()
            val testId = parcel.readString()
            // The unchecked cast is not verified element by element; a mismatch surfaces only when
            // an element is used as a Pair.
            return PaywallTestData(eventData as List<Pair<String, *>>, testGroup, testId)
        }

        override fun newArray(size: Int): Array<PaywallTestData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<PaywallTestData> = PaywallTestDataCreator()
    }
}
