/*
 * Builds, once per instance, a lookup from eleven adjustment names to string resource ids; it uses
 * the same eleven keys as AdjustIconMap, so a name found in one map is found in the other.
 */
package com.elvalia.imagefilterlib.ui.adjust;

import com.elvalia.imagefilterlib.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class AdjustEffectMap {

    /**
     * Keys are matched case-sensitively; an unknown name, such as "brightness" in lower case, gets
     * null from get rather than a resource id.
     */
    @NotNull
    public final HashMap<String, Integer> effectIdsByName;

    public AdjustEffectMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("Brightness", Integer.valueOf(R.string.effect_lib_brightness));
        hashMap.put("Contrast", Integer.valueOf(R.string.effect_lib_contrast));
        hashMap.put("Warmth", Integer.valueOf(R.string.effect_lib_warmth));
        hashMap.put("Exposure", Integer.valueOf(R.string.filter_lib_exposure));
        hashMap.put("WhiteBalance", Integer.valueOf(R.string.filter_lib_white_balance));
        hashMap.put("Saturation", Integer.valueOf(R.string.effect_lib_saturation));
        hashMap.put("Highlight", Integer.valueOf(R.string.effect_lib_highlight));
        // The singular key "Shadow" maps to the effect_lib_shadows string, so callers must look it
        // up without the trailing s.
        hashMap.put("Shadow", Integer.valueOf(R.string.effect_lib_shadows));
        hashMap.put("Hue", Integer.valueOf(R.string.hue));
        hashMap.put("Vignette", Integer.valueOf(R.string.hdr_fx_vignette));
        hashMap.put("Sharpen", Integer.valueOf(R.string.effect_lib_sharpen));
        this.effectIdsByName = hashMap;
    }
}
