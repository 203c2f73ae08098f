/*
 * Builds a table from each DeepLinkDripType ordinal to a case number from 1 to 4, so a switch can
 * branch on those constants.
 */
package deeplink2;

import com.elvalia.deeplinklib.model.drip.DeepLinkDripType;

public final class DeepLinkDripTypeMap {
    public static final int[] $SwitchMap$com$elvalia$deeplinklib$model$drip$DeepLinkDripType;

    static {
        int[] mapping = new int[DeepLinkDripType.values().length];
        // Each lookup is guarded on its own, so a constant missing at run time leaves its slot at
        // 0 while the others still fill.
        try {
            mapping[DeepLinkDripType.OVERLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeepLinkDripType.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeepLinkDripType.COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeepLinkDripType.STICKER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$deeplinklib$model$drip$DeepLinkDripType = mapping;
    }
}
