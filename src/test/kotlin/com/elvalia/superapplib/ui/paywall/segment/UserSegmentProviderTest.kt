package com.elvalia.superapplib.ui.paywall.segment

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSegmentProviderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun storedSurveyAnswersGiveTheUserSegmentAndItsKey() = runBlocking {
        // As the survey's paywall result does: the answers go into the shared survey store.
        if (SurveyDataSourceHolder.instance == null) {
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
        }
        SurveyDataSourceHolder.instance!!.dataSource.setSurveySelectionData(
            hashMapOf("userInterest" to "cartoon", "userGender" to "female", "userFrequency" to "filters")
        )

        // As the onboarding paywall does: the segment is read back from that store.
        val segment = UserSegmentProvider(SurveyDataSourceHolder.instance!!).getUserSegment()

        assertEquals(UserSegment("cartoon", "female", null, "filters"), segment)
        assertEquals("cartoon_female_filters", segment.toSegmentKey())
    }
}
