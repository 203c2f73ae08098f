/*
 * Resolves data binding classes for fourteen layouts of this module. A static table turns an
 * R.layout id into a local index from 1 to 14. getDataBinder then checks the root view's tag
 * against the expected "layout/<name>_0" string and builds the matching binding. getLayoutId maps
 * such a tag back to the R.layout id, and collectDependencies supplies two further mappers.
 * Layouts this class does not know give null or 0, signalling that this mapper does not handle
 * them.
 */
package com.elvalia.imagefitlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.imagefit.databinding.BackgroundSelectionDetailBindingImpl;
import app.imagefit.databinding.BlurLevelBindingImpl;
import app.imagefit.databinding.ColorDetailBindingImpl;
import app.imagefit.databinding.ColorsBindingImpl;
import app.imagefit.databinding.GradientDetailBindingImpl;
import app.imagefit.databinding.GradientsBindingImpl;
import app.imagefit.databinding.ImageFitBackgroundItemBinding;
import app.imagefit.databinding.ImageFitControllerBinding;
import app.imagefit.databinding.ImageFitSelectorBinding;
import app.imagefit.databinding.ImageFitTextureBindingImpl;
import app.imagefit.databinding.ScaleBorderBindingImpl;
import app.imagefit.databinding.TextureCategoriesBindingImpl;
import app.imagefit.databinding.TextureItemBindingImpl;
import app.imagefit.databinding.TextureThumbnailBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by local index; SparseIntArray.get returns 0 for an absent
     * key, so indexes start at 1 and 0 means "not one of this module's layouts".
     */
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of 14 equals the number of entries put below; the array can still grow if
        // an entry is added.
        SparseIntArray sparseIntArray = new SparseIntArray(14);
        layoutIds = sparseIntArray;
        // Each index here must match a case in getDataBinder, and each layout must also appear in
        // getLayoutId; adding a layout means changing all three places together.
        sparseIntArray.put(R.layout.fragment_image_fit, 1);
        sparseIntArray.put(R.layout.item_background_selection, 2);
        sparseIntArray.put(R.layout.item_color_selection, 3);
        sparseIntArray.put(R.layout.item_gradient_selection, 4);
        sparseIntArray.put(R.layout.item_texture_image, 5);
        sparseIntArray.put(R.layout.item_texture_none, 6);
        sparseIntArray.put(R.layout.layout_background_texture_selection, 7);
        sparseIntArray.put(R.layout.view_background_selection, 8);
        sparseIntArray.put(R.layout.view_blur_selection, 9);
        sparseIntArray.put(R.layout.view_border_scale, 10);
        sparseIntArray.put(R.layout.view_color_selection, 11);
        sparseIntArray.put(R.layout.view_compound_image_fit, 12);
        sparseIntArray.put(R.layout.view_gradient_selection, 13);
        sparseIntArray.put(R.layout.view_texture_selection, 14);
    }

    /**
     * Builds a new list and new mapper instances on every call.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // The dependency mappers added below; other modules' layouts are bound through these, not
        // through this class. (The aspect ratio list binds no layouts, so it has no mapper.)
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.elvalia.android_core.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.view_blur_selection gives 9, so the view's tag must equal
        // "layout/view_blur_selection_0" and a BlurLevelBindingImpl is returned; an id from
        // another module gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only positive indexes are stored, so this test separates this module's layouts from all
        // others.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A tagless root view of a known layout fails here before any matching, with a
            // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each numbered case compares the tag with equals on the literal, so a non-String tag
            // never matches and ends in that case's IllegalArgumentException, whose message names
            // the layout and the received tag.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/fragment_image_fit_0".equals(tag)) {
                        // Each case returns a fresh binding object built on the given view; no
                        // binding is cached here.
                        return new ImageFitControllerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_fit is invalid. Received: " + tag);
                case 2:
                    if ("layout/item_background_selection_0".equals(tag)) {
                        return new ImageFitBackgroundItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_background_selection is invalid. Received: " + tag);
                case 3:
                    if ("layout/item_color_selection_0".equals(tag)) {
                        return new ColorDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_selection is invalid. Received: " + tag);
                case 4:
                    if ("layout/item_gradient_selection_0".equals(tag)) {
                        return new GradientDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gradient_selection is invalid. Received: " + tag);
                case 5:
                    if ("layout/item_texture_image_0".equals(tag)) {
                        return new TextureItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_texture_image is invalid. Received: " + tag);
                case 6:
                    if ("layout/item_texture_none_0".equals(tag)) {
                        return new TextureThumbnailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_texture_none is invalid. Received: " + tag);
                case 7:
                    if ("layout/layout_background_texture_selection_0".equals(tag)) {
                        return new TextureCategoriesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_background_texture_selection is invalid. Received: " + tag);
                case 8:
                    if ("layout/view_background_selection_0".equals(tag)) {
                        return new BackgroundSelectionDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_background_selection is invalid. Received: " + tag);
                case 9:
                    if ("layout/view_blur_selection_0".equals(tag)) {
                        return new BlurLevelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_blur_selection is invalid. Received: " + tag);
                case 10:
                    if ("layout/view_border_scale_0".equals(tag)) {
                        return new ScaleBorderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_border_scale is invalid. Received: " + tag);
                case 11:
                    if ("layout/view_color_selection_0".equals(tag)) {
                        return new ColorsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_color_selection is invalid. Received: " + tag);
                case 12:
                    if ("layout/view_compound_image_fit_0".equals(tag)) {
                        return new ImageFitSelectorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_compound_image_fit is invalid. Received: " + tag);
                case 13:
                    if ("layout/view_gradient_selection_0".equals(tag)) {
                        return new GradientsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_gradient_selection is invalid. Received: " + tag);
                case 14:
                    if ("layout/view_texture_selection_0".equals(tag)) {
                        return new ImageFitTextureBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_texture_selection is invalid. Received: " + tag);
                default:
                    return null;
            }
        }
        // Null means this mapper has no binding for the layout id.
        return null;
    }

    /**
     * Handles layouts bound from several root views; it never builds a binding, returning null for
     * an empty array, for a layout id not in layoutIds, or when the first view has a tag, and
     * throwing only when a known layout's first view has no tag.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Conditions are checked left to right, so an empty array returns null before views[0] is
        // read and cannot cause an index error.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only when the array is non-empty, the layout is known and the first view's tag
        // is null.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Reverse of the lookup above: turns a root tag into its R.layout id, for example
     * "layout/view_border_scale_0" into R.layout.view_border_scale.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_image_fit_0":
                return R.layout.fragment_image_fit;
            case "layout/item_background_selection_0":
                return R.layout.item_background_selection;
            case "layout/item_color_selection_0":
                return R.layout.item_color_selection;
            case "layout/item_gradient_selection_0":
                return R.layout.item_gradient_selection;
            case "layout/item_texture_image_0":
                return R.layout.item_texture_image;
            case "layout/item_texture_none_0":
                return R.layout.item_texture_none;
            case "layout/layout_background_texture_selection_0":
                return R.layout.layout_background_texture_selection;
            case "layout/view_background_selection_0":
                return R.layout.view_background_selection;
            case "layout/view_blur_selection_0":
                return R.layout.view_blur_selection;
            case "layout/view_border_scale_0":
                return R.layout.view_border_scale;
            case "layout/view_color_selection_0":
                return R.layout.view_color_selection;
            case "layout/view_compound_image_fit_0":
                return R.layout.view_compound_image_fit;
            case "layout/view_gradient_selection_0":
                return R.layout.view_gradient_selection;
            case "layout/view_texture_selection_0":
                return R.layout.view_texture_selection;
        }
        // Any tag not listed, including one for another module's layout, gives 0, meaning this
        // mapper does not know it.
        return 0;
    }

    /**
     * Returns null for every id, so no BR id is turned into a name through this mapper.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int localId) {
        // The bindings of this module set their variables through typed setters only.
        return null;
    }
}
