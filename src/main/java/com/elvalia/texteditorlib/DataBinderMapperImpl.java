/*
 * Maps this text-editor module's layouts to their generated data-binding classes. A static table
 * turns each global layout resource id into a local number from 1 to 21. getDataBinder looks that
 * number up, checks the root view's tag against the expected layout tag and builds the matching
 * binding; it returns null for layouts the module does not own, so the framework can ask the
 * mappers listed by collectDependencies. getLayoutId works in the other direction, from a tag
 * string to a layout resource id. The table is filled once during class initialization and only
 * read afterwards.
 */
package com.elvalia.texteditorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.ColorBackgroundControllerBinding;
import app.texteditor.databinding.ColorBackgroundItemBinding;
import binding.ColorControllerBinding;
import app.texteditor.databinding.ViewColorFontControllerBinding;
import app.texteditor.databinding.ColorFontItemBinding;
import app.texteditor.databinding.ColorStrokeItemBinding;
import app.texteditor.databinding.ColorsBinding;
import app.texteditor.databinding.CharacterSpacingBinding;
import app.texteditor.databinding.ContainerBinding;
import app.texteditor.databinding.FontItemBinding;
import app.texteditor.databinding.FontsBinding;
import app.texteditor.databinding.PositionBinding;
import app.texteditor.databinding.PresetBinding;
import app.texteditor.databinding.PresetItemBinding;
import app.texteditor.databinding.ShadowBlurOpacityBinding;
import app.texteditor.databinding.ShadowColorItemBinding;
import app.texteditor.databinding.ShadowColorsBinding;
import app.texteditor.databinding.ShadowControllerBinding;
import app.texteditor.databinding.TextControllerBinding;
import app.texteditor.databinding.TextEditBinding;
import app.texteditor.databinding.ToolbarAddTextBinding;


import java.util.ArrayList;
import java.util.List;

import com.elvalia.texteditorlib.R;
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by local case number; the capacity of 21 matches the 21
     * entries put in the static block. SparseIntArray.get returns 0 for a missing key, and the
     * code treats 0 as a layout this module does not own.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(21);

    /**
     * Holds no state; every lookup goes through the static table, so any number of instances
     * behave the same.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * The framework merges these mappers with this one, so a layout this class returns null for
     * can still be bound by a dependency's mapper.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 3 equals the number of mappers added below.
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.elvalia.android_core.DataBinderMapperImpl());
        mappers.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        // The fonts, billing and market modules' mappers join through the application's merged
        // mapper, which loads each module's mapper by its package name.
        return mappers;
    }

    /**
     * Binds a single-root layout. For example, layoutId R.layout.item_font gives local id 6, the
     * tag must be layout/item_font_0, and a FontItemBinding wraps the view. A layout id absent
     * from the table gives 0, and the method returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localId = layoutIds.get(layoutId);
        // Only positive ids belong to this module, and the tag check is skipped for every other
        // layout, so those views need no tag here.
        if (localId > 0) {
            Object tag = view.getTag();
            // A view without a tag cannot be matched to a layout, so this fails with a
            // RuntimeException rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Each case compares the tag with the layout name plus the suffix _0 and throws
            // IllegalArgumentException on a mismatch, which catches a view passed with the wrong
            // layout id.
            switch (localId) {
                // Binding class names here do not follow layout names, so check the returned type
                // in each case before changing one; this layout yields ContainerBinding.
                case 1:
                    if (!"layout/fragment_main_text_editor_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_main_text_editor is invalid. Received: " + tag);
                    }

                    // Builds a new binding on each call; this mapper keeps no cache.
                    return new ContainerBinding(component, view);
                case 2:
                    if (!"layout/fragment_text_edittor_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_text_edittor is invalid. Received: " + tag);
                    }

                    // The tag must match the layout file name letter for letter, including the
                    // spelling edittor, because equals is exact.
                    return new ToolbarAddTextBinding(component, view);
                case 3:
                    if (!"layout/item_color_background_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_color_background_selection is invalid. Received: " + tag);
                    }

                    return new ColorBackgroundItemBinding(component, view);
                case 4:
                    if (!"layout/item_color_font_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_color_font_selection is invalid. Received: " + tag);
                    }

                    return new ColorFontItemBinding(component, view);
                case 5:
                    if (!"layout/item_color_stroke_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_color_stroke_selection is invalid. Received: " + tag);
                    }

                    return new ColorStrokeItemBinding(component, view);
                case 6:
                    if (!"layout/item_font_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
                    }

                    return new FontItemBinding(component, view);
                case 7:
                    if (!"layout/item_preset_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_preset is invalid. Received: " + tag);
                    }

                    return new PresetItemBinding(component, view);
                case 8:
                    if (!"layout/item_shadow_color_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_shadow_color is invalid. Received: " + tag);
                    }

                    return new ShadowColorItemBinding(component, view);
                case 9:
                    if (!"layout/view_add_text_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_add_text_controller is invalid. Received: " + tag);
                    }

                    return new TextEditBinding(component, view);
                case 10:
                    if (!"layout/view_alignment_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_alignment_controller is invalid. Received: " + tag);
                    }

                    return new CharacterSpacingBinding(component, view);
                case 11:
                    if (!"layout/view_color_background_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_color_background_controller is invalid. Received: " + tag);
                    }

                    // This case and case 12 construct classes from the binding package rather than
                    // from app.texteditor.databinding, as the imports show.
                    return new ColorBackgroundControllerBinding(component, view);
                case 12:
                    if (!"layout/view_color_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_color_controller is invalid. Received: " + tag);
                    }

                    return new ColorControllerBinding(component, view);
                case 13:
                    if (!"layout/view_color_font_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_color_font_controller is invalid. Received: " + tag);
                    }

                    return new ViewColorFontControllerBinding(component, view);
                case 14:
                    if (!"layout/view_color_stroke_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_color_stroke_controller is invalid. Received: " + tag);
                    }

                    return new ColorsBinding(component, view);
                case 15:
                    if (!"layout/view_font_selection_view_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_font_selection_view is invalid. Received: " + tag);
                    }

                    return new FontsBinding(component, view);
                case 16:
                    if (!"layout/view_preset_selection_view_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_preset_selection_view is invalid. Received: " + tag);
                    }

                    return new PresetBinding(component, view);
                case 17:
                    if (!"layout/view_shadow_adjust_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_shadow_adjust_controller is invalid. Received: " + tag);
                    }

                    return new ShadowBlurOpacityBinding(component, view);
                case 18:
                    if (!"layout/view_shadow_color_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_shadow_color_selection is invalid. Received: " + tag);
                    }

                    return new ShadowColorsBinding(component, view);
                case 19:
                    if (!"layout/view_shadow_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_shadow_controller is invalid. Received: " + tag);
                    }

                    return new ShadowControllerBinding(component, view);
                case 20:
                    if (!"layout/view_shadow_position_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_shadow_position_controller is invalid. Received: " + tag);
                    }

                    return new PositionBinding(component, view);
                case 21:
                    if (!"layout/view_text_controller_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for view_text_controller is invalid. Received: " + tag);
                    }

                    // Last local id; it must equal the largest value in the table and the
                    // SparseIntArray capacity of 21.
                    return new TextControllerBinding(component, view);
                // The table stores only the values 1 to 21, so this branch is reached only if the
                // table and the switch fall out of step; the method then drops through to null.
                default:
                    break;
            }
        }

        // Null tells the framework that this mapper does not own the layout, which lets other
        // mappers try it.
        return null;
    }

    /**
     * Multi-root variant that returns null for any input; for a layout owned by this module, it
     * first requires a tag on the first view and throws if there is none.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no root to check, so the method returns null before any lookup.
        if (views.length == 0) {
            return null;
        } else {
            int localId = layoutIds.get(layoutId);
            if (localId > 0) {
                // Only the first view's tag is checked, as the root of the binding.
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        }
    }

    /**
     * Inverse of the table, mapping a root tag such as layout/item_preset_0 to
     * R.layout.item_preset. A null or unknown tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A switch on a String calls hashCode and then equals, so the null check above is
        // required, because switching on null throws NullPointerException.
        switch (tag) {
            case "layout/fragment_main_text_editor_0":
                return R.layout.fragment_main_text_editor;
            case "layout/fragment_text_edittor_0":
                return R.layout.fragment_text_edittor;
            case "layout/item_color_background_selection_0":
                return R.layout.item_color_background_selection;
            case "layout/item_color_font_selection_0":
                return R.layout.item_color_font_selection;
            case "layout/item_color_stroke_selection_0":
                return R.layout.item_color_stroke_selection;
            case "layout/item_font_0":
                return R.layout.item_font;
            case "layout/item_preset_0":
                return R.layout.item_preset;
            case "layout/item_shadow_color_0":
                return R.layout.item_shadow_color;
            case "layout/view_add_text_controller_0":
                return R.layout.view_add_text_controller;
            case "layout/view_alignment_controller_0":
                return R.layout.view_alignment_controller;
            case "layout/view_color_background_controller_0":
                return R.layout.view_color_background_controller;
            case "layout/view_color_controller_0":
                return R.layout.view_color_controller;
            case "layout/view_color_font_controller_0":
                return R.layout.view_color_font_controller;
            case "layout/view_color_stroke_controller_0":
                return R.layout.view_color_stroke_controller;
            case "layout/view_font_selection_view_0":
                return R.layout.view_font_selection_view;
            case "layout/view_preset_selection_view_0":
                return R.layout.view_preset_selection_view;
            case "layout/view_shadow_adjust_controller_0":
                return R.layout.view_shadow_adjust_controller;
            case "layout/view_shadow_color_selection_0":
                return R.layout.view_shadow_color_selection;
            case "layout/view_shadow_controller_0":
                return R.layout.view_shadow_controller;
            case "layout/view_shadow_position_controller_0":
                return R.layout.view_shadow_position_controller;
            case "layout/view_text_controller_0":
                return R.layout.view_text_controller;
        }
        // Tags that belong to other modules' layouts end here with 0.
        return 0;
    }

    /**
     * This module maps no BR ids to names, so every id returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    static {
        // Every key must be a layout handled in getDataBinder, and each value must be its case
        // number. Adding a layout therefore means a put here, a case there and a tag in
        // getLayoutId, or its views will not bind.
        layoutIds.put(R.layout.fragment_main_text_editor, 1);
        layoutIds.put(R.layout.fragment_text_edittor, 2);
        layoutIds.put(R.layout.item_color_background_selection, 3);
        layoutIds.put(R.layout.item_color_font_selection, 4);
        layoutIds.put(R.layout.item_color_stroke_selection, 5);
        layoutIds.put(R.layout.item_font, 6);
        layoutIds.put(R.layout.item_preset, 7);
        layoutIds.put(R.layout.item_shadow_color, 8);
        layoutIds.put(R.layout.view_add_text_controller, 9);
        layoutIds.put(R.layout.view_alignment_controller, 10);
        layoutIds.put(R.layout.view_color_background_controller, 11);
        layoutIds.put(R.layout.view_color_controller, 12);
        layoutIds.put(R.layout.view_color_font_controller, 13);
        layoutIds.put(R.layout.view_color_stroke_controller, 14);
        layoutIds.put(R.layout.view_font_selection_view, 15);
        layoutIds.put(R.layout.view_preset_selection_view, 16);
        layoutIds.put(R.layout.view_shadow_adjust_controller, 17);
        layoutIds.put(R.layout.view_shadow_color_selection, 18);
        layoutIds.put(R.layout.view_shadow_controller, 19);
        layoutIds.put(R.layout.view_shadow_position_controller, 20);
        layoutIds.put(R.layout.view_text_controller, 21);
    }
}
