/*
 * Builds, once per instance, a lookup from the same eleven adjustment names as AdjustEffectMap to
 * drawable resource ids, giving each adjustment its icon.
 */
package com.elvalia.imagefilterlib.ui.adjust;

import com.elvalia.imagefilterlib.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class AdjustIconMap {

    /**
     * Keys are case-sensitive; get returns null for any name not put in the constructor, for
     * example "Sharpness" instead of "Sharpen".
     */
    @NotNull
    public final HashMap<String, Integer> iconsByName;

    public AdjustIconMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("Brightness", Integer.valueOf(R.drawable.ic_brightness));
        hashMap.put("Contrast", Integer.valueOf(R.drawable.ic_tonality_24px));
        hashMap.put("Warmth", Integer.valueOf(R.drawable.ic_warmth));
        hashMap.put("Exposure", Integer.valueOf(R.drawable.ic_exposure_24px));
        hashMap.put("WhiteBalance", Integer.valueOf(R.drawable.ic_wb_auto_24px));
        hashMap.put("Saturation", Integer.valueOf(R.drawable.ic_opacity_24px));
        hashMap.put("Highlight", Integer.valueOf(R.drawable.ic_highlight));
        // As in AdjustEffectMap, the key is the singular "Shadow"; a lookup with "Shadows" finds
        // nothing.
        hashMap.put("Shadow", Integer.valueOf(R.drawable.ic_shadow));
        hashMap.put("Hue", Integer.valueOf(R.drawable.ic_filter_hue_24px));
        hashMap.put("Vignette", Integer.valueOf(R.drawable.ic_vignette_24px));
        hashMap.put("Sharpen", Integer.valueOf(R.drawable.ic_details_24px));
        this.iconsByName = hashMap;
    }
}
