package com.elvalia.surveylib.ui

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.data.models.Skip

/**
 * Data class that represents the data for a question fragment.
 *
 * @param questionIndex The index of the question.
 * @param questionCount The total number of questions.
 * @param question The question text.
 * @param userPropKey The user property key of the question.
 * @param multiple Whether the question allows multiple answers to be selected.
 * @param skip The skip option of this question.
 * @param answers The list of answers to this question.
 */
data class QuestionFragmentData(
    val questionIndex: Int,
    val questionCount: Int,
    val question: String,
    val userPropKey: String,
    val multiple: Boolean,
    val skip: Skip,
    val answers: List<Answer>
) : Parcelable {
    /**
     * Constructs a [QuestionFragmentData] from a [Parcel].
     *
     * @param parcel The [Parcel] from which to construct the [QuestionFragmentData].
     */
    constructor(parcel: Parcel) : this(
        questionIndex = parcel.readInt(),
        questionCount = parcel.readInt(),
        question = parcel.readString()!!,
        userPropKey = parcel.readString()!!,
        multiple = parcel.readInt() != 0,
        skip = Skip.CREATOR.createFromParcel(parcel),
        answers = readAnswers(parcel)
    )

    /**
     * Writes the [QuestionFragmentData] to a [Parcel].
     *
     * @param parcel The [Parcel] to which to write the [QuestionFragmentData].
     * @param flags The flags to be used when writing the [QuestionFragmentData] to the [Parcel].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here must match the Parcel constructor's read order exactly, since a Parcel
        // holds no field names.
        parcel.writeInt(questionIndex)
        parcel.writeInt(questionCount)
        // Only non-null strings are written here, so the constructor's !! holds for parcels
        // written by this method.
        parcel.writeString(question)
        parcel.writeString(userPropKey)
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (multiple) 1 else 0)
        skip.writeToParcel(parcel, flags)
        // Answer count followed by each answer, without per-item markers
        parcel.writeInt(answers.size)
        for (answer in answers) {
            answer.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it is exposed as the static creator field Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<QuestionFragmentData> {
        /**
         * Creates a [QuestionFragmentData] from a [Parcel].
         *
         * @param parcel The [Parcel] from which to create the [QuestionFragmentData].
         * @return The [QuestionFragmentData] created from the [Parcel].
         */
        override fun createFromParcel(parcel: Parcel): QuestionFragmentData {
            return QuestionFragmentData(parcel)
        }

        /**
         * Creates an array of [QuestionFragmentData].
         *
         * @param size The size of the array to create.
         * @return An array of [QuestionFragmentData].
         */
        override fun newArray(size: Int): Array<QuestionFragmentData?> {
            // Slots stay null until the caller fills them.
            return arrayOfNulls(size)
        }

        private fun readAnswers(parcel: Parcel): List<Answer> {
            // Reads the count written by writeToParcel, then exactly that many answers in the same
            // order.
            val count = parcel.readInt()
            // Presized to the stored count so the list does not grow while reading.
            val answers = ArrayList<Answer>(count)
            var index = 0
            while (index != count) {
                answers.add(Answer.CREATOR.createFromParcel(parcel))
                index++
            }
            return answers
        }
    }
}
