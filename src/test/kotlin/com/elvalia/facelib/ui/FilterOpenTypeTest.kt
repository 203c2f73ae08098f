/*
 * Builds a state with a selected face and filter, applies a Filter open type carrying
 * Gender.FEMALE, and checks that getSelectedGender returns that gender afterwards.
 */
package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import org.junit.Assert.assertEquals
import org.junit.Test

/** A filter open type applied to the face editor's state. */
class FilterOpenTypeTest {

    @Test
    fun openTypeGenderIsKeptForTheSelectedFace() {
        val state = ProcessingPhotoState(selectedFaceId = "face1", selectedFilterId = "filter1")
            .withFilterOpenType(FacelibOpenType.Filter("cat1", "filter1", "v1", Gender.FEMALE, false))
        assertEquals(Gender.FEMALE, state.getSelectedGender())
    }
}
