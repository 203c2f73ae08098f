/*
 * A survey question: text, property key, optional flags, skip setting, answers.
 */
package com.elvalia.surveylib.data.models

data class Question(
    val question: String,
    val userPropKey: String,
    val randomize: Boolean?,
    val multiple: Boolean?,
    val skip: Skip?,
    val answers: List<Answer>
)
