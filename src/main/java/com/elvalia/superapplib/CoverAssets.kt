/*
 * Exposes the paywall cover drawables as resource ids under fixed property names, so callers reach
 * them through one object rather than through R.drawable. Most segments come as a _before and
 * _after pair. The remove-objects covers have one image each. The values are ids only, so a caller
 * turns one into an image through Resources or an image view.
 */
package com.elvalia.superapplib

import androidx.annotation.DrawableRes

/**
 * Paywall cover images, by segment: before/after pairs and single covers.
 */
object CoverAssets {
    @DrawableRes
    val aging_female_after: Int = R.drawable.aging_female_after

    @DrawableRes
    val aging_female_before: Int = R.drawable.aging_female_before

    @DrawableRes
    val aging_m_after: Int = R.drawable.aging_m_after

    @DrawableRes
    val aging_m_before: Int = R.drawable.aging_m_before

    @DrawableRes
    val bgchanger_fm_after: Int = R.drawable.bgchanger_fm_after

    @DrawableRes
    val bgchanger_fm_before: Int = R.drawable.bgchanger_fm_before

    @DrawableRes
    val bgchanger_m_after: Int = R.drawable.bgchanger_m_after

    @DrawableRes
    val bgchanger_m_before: Int = R.drawable.bgchanger_m_before

    @DrawableRes
    val cartoonpet_f_after: Int = R.drawable.cartoonpet_f_after

    @DrawableRes
    val cartoonpet_f_before: Int = R.drawable.cartoonpet_f_before

    @DrawableRes
    val cartoonpet_m_after: Int = R.drawable.cartoonpet_m_after

    @DrawableRes
    val cartoonpet_m_before: Int = R.drawable.cartoonpet_m_before

    @DrawableRes
    val female_hair_after: Int = R.drawable.female_hair_after

    @DrawableRes
    val female_hair_before: Int = R.drawable.female_hair_before

    @DrawableRes
    val female_makeup_after: Int = R.drawable.female_makeup_after

    @DrawableRes
    val female_makeup_before: Int = R.drawable.female_makeup_before

    /**
     * A single cover with no _before or _after partner, like male_remove_objects below.
     */
    @DrawableRes
    val female_remove_objects: Int = R.drawable.female_remove_objects

    @DrawableRes
    val female_reshape_after: Int = R.drawable.female_reshape_after

    @DrawableRes
    val female_reshape_before: Int = R.drawable.female_reshape_before

    @DrawableRes
    val gender_female_after: Int = R.drawable.gender_female_after

    @DrawableRes
    val gender_female_before: Int = R.drawable.gender_female_before

    @DrawableRes
    val gender_male_after: Int = R.drawable.gender_male_after

    @DrawableRes
    val gender_male_before: Int = R.drawable.gender_male_before

    @DrawableRes
    val male_beauty_after: Int = R.drawable.male_beauty_after

    @DrawableRes
    val male_beauty_before: Int = R.drawable.male_beauty_before

    @DrawableRes
    val male_hair_after: Int = R.drawable.male_hair_after

    @DrawableRes
    val male_hair_before: Int = R.drawable.male_hair_before

    @DrawableRes
    val male_remove_objects: Int = R.drawable.male_remove_objects

    @DrawableRes
    val male_reshape_after: Int = R.drawable.male_reshape_after

    @DrawableRes
    val male_reshape_before: Int = R.drawable.male_reshape_before

    /**
     * The general paywall pair, named for no segment, unlike the entries above.
     */
    @DrawableRes
    val superapp_paywall_cover_after: Int = R.drawable.superapp_paywall_cover_after

    @DrawableRes
    val superapp_paywall_cover_before: Int = R.drawable.superapp_paywall_cover_before
}
