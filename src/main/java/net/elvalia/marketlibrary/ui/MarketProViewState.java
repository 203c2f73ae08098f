/*
 * Holds one flag for the market pro screen and compares, hashes and prints by that flag alone;
 * every instance built here has it false.
 */
package net.elvalia.marketlibrary.ui;

import org.jetbrains.annotations.NotNull;

public final class MarketProViewState {
  public final boolean empty;

  /**
   * Delegates to the flags constructor, so this state is non-empty too.
   */
  public MarketProViewState() {
    this(0);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MarketProViewState)) {
      return false;
    }
    return this.empty == ((MarketProViewState) obj).empty;
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.empty);
  }

  @Override
  @NotNull
  public final String toString() {
    return "MarketProViewState(empty=" + this.empty + ")";
  }

  // The flags are ignored; the state is always created non-empty.
  public MarketProViewState(int defaultFlags) {
    this.empty = false;
  }
}
