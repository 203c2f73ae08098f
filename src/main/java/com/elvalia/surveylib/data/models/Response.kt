/*
 * Wraps a list of survey questions in one object.
 */
package com.elvalia.surveylib.data.models

data class Response(
    val questions: List<Question>
)
