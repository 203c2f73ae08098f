/*
 * Acts as the data-binding mapper for this module. It binds no layouts of its own and instead
 * returns the mappers of the other modules, which the androidx data-binding runtime consults for
 * layouts this class does not handle. Both getDataBinder overloads look up the layout id in
 * viewTags and return null when the tag is not positive. They also require the root view to carry
 * a tag.
 */
package com.elvalia.superapplib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a positive tag. The array is created with capacity 0, and nothing in
     * this class adds to it, so lookups made here get SparseIntArray's default of 0.
     */
    public static final SparseIntArray viewTags = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 36 equals the number of mappers added below, so the list never has to
        // grow. Keep the two in step when adding or removing a module.
        ArrayList<DataBinderMapper> result = new ArrayList<>(36);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.aitemplatelib.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
        result.add(new com.elvalia.collagelib.DataBinderMapperImpl());
        result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
        result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
        result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        result.add(new com.elvalia.doubleexposurelib.DataBinderMapperImpl());
        result.add(new com.elvalia.duotonelib.DataBinderMapperImpl());
        result.add(new com.elvalia.facecroplib.DataBinderMapperImpl());
        result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
        result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagedriplib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagefitlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagefxlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagemirrorlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imageposterlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagesketchlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagestickerlib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagetransformlib.DataBinderMapperImpl());
        result.add(new com.elvalia.magiclib.DataBinderMapperImpl());
        result.add(new com.elvalia.magiclib.magiclibdata.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        result.add(new com.elvalia.photoeditorlib.DataBinderMapperImpl());
        result.add(new com.elvalia.popartlib.DataBinderMapperImpl());
        result.add(new com.elvalia.portraitlib.DataBinderMapperImpl());
        result.add(new com.elvalia.preferenceslib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        result.add(new com.elvalia.segmentationuilib.DataBinderMapperImpl());
        result.add(new com.elvalia.texteditorlib.DataBinderMapperImpl());
        result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
        result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key with no entry. For example, while viewTags is
        // empty, any layoutId gives tag 0, and the method returns null.
        int tag = viewTags.get(layoutId);
        if (tag <= 0) {
            return null;
        }

        // This point is reached only for a positive tag. A view without a tag is treated as an
        // error and throws instead of returning null.
        Object localizedLayout = view.getTag();
        if (localizedLayout == null) {
            throw new RuntimeException("view must have a tag");
        }

        // No layouts have been defined with this tag, return null as there are no possible expanded
        // layouts for this combination of tag and layoutId.

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This check comes before views[0] is read, so an empty array returns null instead of
        // throwing ArrayIndexOutOfBoundsException.
        if (views.length == 0) {
            return null;
        }

        int tag = viewTags.get(layoutId);
        if (tag <= 0) {
            return null;
        }

        // Only the first view's tag is examined; tags on the later views in the array are not
        // checked.
        Object localizedLayout = views[0].getTag();
        if (localizedLayout == null) {
            throw new RuntimeException("view must have a tag");
        }

        // No layouts have been defined with this tag, return null as there are no possible expanded
        // layouts for this combination of tag and layoutId.

        return null;
    }
}
