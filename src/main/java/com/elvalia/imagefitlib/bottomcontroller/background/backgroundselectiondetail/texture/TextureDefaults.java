/*
 * Supplies the default texture entry used by the background list: a PositionedTextureItemViewState
 * at position -1, which lies outside every non-negative list index. It wraps a
 * NoneTextureItemViewState built from TextureDataModel's empty model, a null, a false flag and a
 * freshly created configuration.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration;

import org.jetbrains.annotations.NotNull;

public final class TextureDefaults {
    @NotNull
    public static final PositionedTextureItemViewState defaultItem;

    static {
        TextureDataModel.Companion dataModelCompanion = TextureDataModel.Companion;
        TextureItemViewConfiguration configuration = new TextureItemViewConfiguration();
        defaultItem = new PositionedTextureItemViewState(-1, new NoneTextureItemViewState(dataModelCompanion.empty(), null, false, configuration));
    }
}
