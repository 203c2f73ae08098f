/*
 * Maps this module's layout resources to their generated data-binding classes for the Android data
 * binding runtime. A static table turns a layout resource ID into a small local case number.
 * getDataBinder uses that number and the root view's tag to build the matching binding, and
 * getLayoutId goes the other way, from tag to resource ID. collectDependencies lists the mappers
 * of the libraries this module depends on, which the runtime consults as well.
 */
package net.elvalia.marketlibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.market.binding.FontDetailBinding;
import app.market.binding.FontItemBinding;
import app.market.binding.FragmentFontsBinding;
import app.market.binding.FragmentMainMarketBinding;
import app.market.binding.FragmentStickersBinding;
import app.market.binding.MarketFragmentBinding;
import app.market.binding.StickerDetailBinding;
import app.market.binding.StickerItemBinding;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean not a layout of this module.
   */
  private static final int LAYOUT_FRAGMENTFONTS = 1;
  private static final int LAYOUT_FRAGMENTMAINMARKET = 2;
  private static final int LAYOUT_FRAGMENTMARKET = 3;
  private static final int LAYOUT_FRAGMENTMARKETDETAIL = 4;
  private static final int LAYOUT_FRAGMENTSTICKERMARKETDETAIL = 5;
  private static final int LAYOUT_FRAGMENTSTICKERS = 6;
  private static final int LAYOUT_ITEMFONTS = 7;
  private static final int LAYOUT_ITEMSTICKER = 8;

  /**
   * Sized for the eight entries the static block below adds. Keys are resource IDs and values are
   * the case numbers above.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.fragment_fonts, LAYOUT_FRAGMENTFONTS);
    layoutIds.put(R.layout.fragment_main_market, LAYOUT_FRAGMENTMAINMARKET);
    layoutIds.put(R.layout.fragment_market, LAYOUT_FRAGMENTMARKET);
    layoutIds.put(R.layout.fragment_market_detail, LAYOUT_FRAGMENTMARKETDETAIL);
    layoutIds.put(R.layout.fragment_sticker_market_detail, LAYOUT_FRAGMENTSTICKERMARKETDETAIL);
    layoutIds.put(R.layout.fragment_stickers, LAYOUT_FRAGMENTSTICKERS);
    layoutIds.put(R.layout.item_fonts, LAYOUT_ITEMFONTS);
    layoutIds.put(R.layout.item_sticker, LAYOUT_ITEMSTICKER);
  }

  /**
   * Each returned mapper covers the layouts of one dependency. The list holds four, matching the
   * capacity given.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layout ID that was never put into layoutIds yields 0, skips the whole block and
    // returns null, while R.layout.item_sticker yields 8 and reaches the last case.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view for one of these layouts must carry the tag written for it. Without a tag the
      // layout cannot be confirmed, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFONTS: {
          // The tag must match this layout exactly. A tag naming any other layout reaches the
          // IllegalArgumentException below rather than building a binding for the wrong view.
          if("layout/fragment_fonts_0".equals(tag)) {
            return new FragmentFontsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMARKET: {
          if("layout/fragment_main_market_0".equals(tag)) {
            return new FragmentMainMarketBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKET: {
          if("layout/fragment_market_0".equals(tag)) {
            return new MarketFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETDETAIL: {
          if("layout/fragment_market_detail_0".equals(tag)) {
            return new FontDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERMARKETDETAIL: {
          if("layout/fragment_sticker_market_detail_0".equals(tag)) {
            return new StickerDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_market_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERS: {
          if("layout/fragment_stickers_0".equals(tag)) {
            return new FragmentStickersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stickers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTS: {
          if("layout/item_fonts_0".equals(tag)) {
            return new FontItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKER: {
          if("layout/item_sticker_0".equals(tag)) {
            return new StickerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside this module's table, which lets the caller treat the layout
    // as not handled here.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array has no root view to inspect, so it gets null before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the first view's tag is checked. No case here builds a binding from
    // several roots, so this path returns null whenever the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag cannot match any case, so it gets 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Inverse of the table above: each tag returns the resource ID whose case builds the binding
    // for that tag in getDataBinder.
    switch (tag) {
      case "layout/fragment_fonts_0":
        return R.layout.fragment_fonts;
      case "layout/fragment_main_market_0":
        return R.layout.fragment_main_market;
      case "layout/fragment_market_0":
        return R.layout.fragment_market;
      case "layout/fragment_market_detail_0":
        return R.layout.fragment_market_detail;
      case "layout/fragment_sticker_market_detail_0":
        return R.layout.fragment_sticker_market_detail;
      case "layout/fragment_stickers_0":
        return R.layout.fragment_stickers;
      case "layout/item_fonts_0":
        return R.layout.item_fonts;
      case "layout/item_sticker_0":
        return R.layout.item_sticker;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
