/*
 * Survey answers saved in the shared survey store come back as a user segment and as the
 * onboarding paywall's cover. The test writes the selection map first, then builds
 * UserSegmentProvider on the same holder and PaywallCoverImageProvider on that provider, so both
 * reads depend on that write.
 */
package com.elvalia.superapplib.ui.paywall.segment

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elvalia.superapplib.CoverAssets
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.cover.PaywallCoverImageProvider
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
    fun storedSurveyAnswersGiveTheSegmentItsKeyAndThePaywallCover() = runBlocking {
        // As the survey's paywall result does: the answers go into the shared survey store.
        if (SurveyDataSourceHolder.instance == null) {
            // The holder is one instance for the whole process: an existing one is reused so the
            // answers land in the store the providers read, and a new one is made only when none
            // is set.
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
        }
        SurveyDataSourceHolder.instance!!.dataSource.setSurveySelectionData(
            hashMapOf("userInterest" to "cartoonEffects", "userGender" to "female", "userFrequency" to "filters")
        )

        // As the onboarding paywall does: segment and cover are read back from that store.
        val segmentProvider = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
        val segment = segmentProvider.getUserSegment()
        val cover = PaywallCoverImageProvider(segmentProvider).getCoverImageData()

        // The map's three keys fill the first, second and fourth fields; the third field has no
        // key in the map and stays null.
        assertEquals(UserSegment("cartoonEffects", "female", null, "filters"), segment)
        // The key joins the fields with underscores and leaves the null third field out, giving
        // cartoonEffects_female_filters with no empty part.
        assertEquals("cartoonEffects_female_filters", segment.toSegmentKey())
        assertEquals(
            SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                CoverAssets.cartoonpet_f_before,
                CoverAssets.cartoonpet_f_after
            ),
            cover
        )
    }
}
