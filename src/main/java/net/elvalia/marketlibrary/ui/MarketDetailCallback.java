/*
 * Receives notice, with that detail's model, when a market detail view is opened and when it is
 * closed.
 */
package net.elvalia.marketlibrary.ui;

import net.elvalia.marketlibrary.ui.model.MarketDetailModel;

import org.jetbrains.annotations.NotNull;

public interface MarketDetailCallback {
  void onDetailOpened(@NotNull MarketDetailModel marketDetailModel);

  void onDetailClosed(@NotNull MarketDetailModel marketDetailModel);
}
