/*
 * Receives the data of a selected sticker collection from the keyboard UI.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData;

import org.jetbrains.annotations.NotNull;

public interface KeyboardCollectionListener {
  void onCollectionSelected(@NotNull SelectedStickerData selectedStickerData);
}
