package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model

/** The gender a face is read as, and the genders a category or filter is offered for. */
enum class Gender {
    MALE,
    FEMALE,
}
