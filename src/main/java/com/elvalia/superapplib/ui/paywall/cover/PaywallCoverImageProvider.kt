/*
 * Chooses the paywall cover artwork from the user's segment. getCoverImageData suspends on
 * UserSegmentProvider, then matches the segment's gender and interest strings against fixed
 * literals to pick CoverAssets resources. A match yields a before/after pair, except removeObject,
 * which yields one Single image. Both strings are compared by exact, case-sensitive equality, so
 * any spelling outside the listed literals lands on the generic superapp_paywall_cover pair.
 */
package com.elvalia.superapplib.ui.paywall.cover

import com.elvalia.superapplib.CoverAssets
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.segment.UserSegmentProvider

/**
 * Holds no state besides the injected segment provider, so each call to getCoverImageData
 * recomputes the choice from a fresh segment lookup.
 */
class PaywallCoverImageProvider(private val userSegmentProvider: UserSegmentProvider) {

    companion object {
        /**
         * Starts as null and this class does not set it, so any reader has to handle the null
         * case.
         */
        var instance: PaywallCoverImageProvider? = null
    }

    /**
     * The outer when always produces a value, because both gender branches and the fallback end in
     * an else, so no segment can leave the cover undecided.
     */
    suspend fun getCoverImageData(): SuperAppPaywallFragmentRequest.CoverImageData {
        // Suspends the caller until the segment provider answers; nothing here catches a failure
        // it raises, so that failure propagates out of this method.
        val segmentResult = userSegmentProvider.getUserSegment()
        val gender = segmentResult.gender
        val interest = segmentResult.interest
        // Gender picks the asset family: for example gender "female" with interest "ageSwap"
        // returns aging_female_before and aging_female_after, while "Female" with any interest
        // falls to the generic pair at the end.
        return when (gender) {
            "female" -> {
                // The eight interest literals here are the same ones used in the male branch; only
                // the asset names differ.
                when (interest) {
                    "bodyReshape" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.female_reshape_before,
                            afterImageRes = CoverAssets.female_reshape_after
                        )
                    }
                    "ageSwap" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.aging_female_before,
                            afterImageRes = CoverAssets.aging_female_after
                        )
                    }
                    "replaceBackground" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.bgchanger_fm_before,
                            afterImageRes = CoverAssets.bgchanger_fm_after
                        )
                    }
                    "removeObject" -> {
                        // Object removal uses one image, so it is wrapped in Single rather than a
                        // before/after pair.
                        SuperAppPaywallFragmentRequest.CoverImageData.Single(CoverAssets.female_remove_objects)
                    }
                    "genderSwap" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.gender_female_before,
                            afterImageRes = CoverAssets.gender_female_after
                        )
                    }
                    "hairBeardStyles" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.female_hair_before,
                            afterImageRes = CoverAssets.female_hair_after
                        )
                    }
                    "beautyEdits" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.female_makeup_before,
                            afterImageRes = CoverAssets.female_makeup_after
                        )
                    }
                    "cartoonEffects" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.cartoonpet_f_before,
                            afterImageRes = CoverAssets.cartoonpet_f_after
                        )
                    }
                    else -> {
                        // An interest not listed above still gets the generic pair, the same one
                        // used when the gender is unknown.
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.superapp_paywall_cover_before,
                            afterImageRes = CoverAssets.superapp_paywall_cover_after
                        )
                    }
                }
            }
            "male" -> {
                // Same interest keys as the female branch, mapped to male assets; a new interest
                // has to be added to both branches, or the gender without it gets the generic
                // cover.
                when (interest) {
                    "bodyReshape" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.male_reshape_before,
                            afterImageRes = CoverAssets.male_reshape_after
                        )
                    }
                    "ageSwap" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.aging_m_before,
                            afterImageRes = CoverAssets.aging_m_after
                        )
                    }
                    "replaceBackground" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.bgchanger_m_before,
                            afterImageRes = CoverAssets.bgchanger_m_after
                        )
                    }
                    "removeObject" -> {
                        // Single image, as in the female branch.
                        SuperAppPaywallFragmentRequest.CoverImageData.Single(CoverAssets.male_remove_objects)
                    }
                    "genderSwap" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.gender_male_before,
                            afterImageRes = CoverAssets.gender_male_after
                        )
                    }
                    "hairBeardStyles" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.male_hair_before,
                            afterImageRes = CoverAssets.male_hair_after
                        )
                    }
                    "beautyEdits" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.male_beauty_before,
                            afterImageRes = CoverAssets.male_beauty_after
                        )
                    }
                    "cartoonEffects" -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.cartoonpet_m_before,
                            afterImageRes = CoverAssets.cartoonpet_m_after
                        )
                    }
                    else -> {
                        SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                            beforeImageRes = CoverAssets.superapp_paywall_cover_before,
                            afterImageRes = CoverAssets.superapp_paywall_cover_after
                        )
                    }
                }
            }
            else -> {
                // Any gender other than exactly "female" or "male" gets the generic before/after
                // pair, whatever the interest.
                SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter(
                    beforeImageRes = CoverAssets.superapp_paywall_cover_before,
                    afterImageRes = CoverAssets.superapp_paywall_cover_after
                )
            }
        }
    }
}
