/*
 * Builds four fixed palettes of SketchColorData once, when the class is first initialized, and
 * exposes them as public static lists for pickers to read. Each entry pairs a SketchColorType with
 * the slots it fills: single types set only the first string, gradient singles only the list,
 * double types both strings, and top-gradient types the first string plus a list. The lists are
 * shared instances, so a change made through one reader is seen by every other.
 */
package sketch.palette;

import com.elvalia.imagesketchlib.colorview.SketchColorData;
import com.elvalia.imagesketchlib.colorview.SketchColorType;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SketchColorPalettes {
    /**
     * 37 entries: index 0 is the "#ffffff" single, indexes 1 to 5 are gradients, and indexes 6 to
     * 36 are plain single colors.
     */
    @NotNull
    public static final ArrayList<SketchColorData> singleColors;
    /**
     * 30 single colors with the same hex strings as singleColors indexes 36 down to 7, in that
     * order, built as separate objects; "#ffffff", "#a2a2a2" and the gradients are left out.
     */
    @NotNull
    public static final ArrayList<SketchColorData> extendedColors;

    /**
     * Ten COLOR_DOUBLE pairs, each giving both string slots and no list.
     */
    @NotNull
    public static final ArrayList<SketchColorData> doubleColors;

    /**
     * 18 entries in three runs: five singles, then five COLOR_ONLY_TOP_GRADIENT entries, then
     * eight COLOR_DOUBLE pairs.
     */
    @NotNull
    public static final ArrayList<SketchColorData> mixedColors;

    static {
        SketchColorType type = SketchColorType.COLOR_SINGLE;
        SketchColorData data = new SketchColorData("#ffffff", null, null, type);
        // Gradient entries leave both string slots null and carry their stops only in the list;
        // arrayListOf builds a fresh ArrayList for each.
        SketchColorType type1 = SketchColorType.COLOR_SINGLE_GRADIENT;
        // data1 to data4 each hold five stops, while data5 holds four.
        SketchColorData data1 = new SketchColorData(null, null, CollectionsKt.arrayListOf(new String[]{"#FAEFA5", "#E6C58F", "#FAB37D", "#E09082", "#FF9BEE"}), type1);
        SketchColorData data2 = new SketchColorData(null, null, CollectionsKt.arrayListOf(new String[]{"#A4FDE5", "#94E3B7", "#AFFABB", "#9FE394", "#D0FDA4"}), type1);
        SketchColorData data3 = new SketchColorData(null, null, CollectionsKt.arrayListOf(new String[]{"#818EFD", "#749DE3", "#8CD2FA", "#74D7E3", "#81FDE7"}), type1);
        SketchColorData data4 = new SketchColorData(null, null, CollectionsKt.arrayListOf(new String[]{"#FD839D", "#E376C4", "#ED8EFA", "#B976E3", "#AC83FD"}), type1);
        SketchColorData data5 = new SketchColorData(null, null, CollectionsKt.arrayListOf(new String[]{"#fdbf9c", "#d6f9d1", "#a7dbf7", "#e9a8f3"}), type1);
        // type2 is only another name for the COLOR_SINGLE value in type; data6 uses type and data7
        // onward use type2, with the same result.
        SketchColorType type2 = type;
        SketchColorData data6 = new SketchColorData("#a2a2a2", null, null, type);
        SketchColorData data7 = new SketchColorData("#606060", null, null, type2);
        SketchColorData data8 = new SketchColorData("#000000", null, null, type2);
        SketchColorData data9 = new SketchColorData("#e4b6f4", null, null, type2);
        SketchColorData data10 = new SketchColorData("#eba6c2", null, null, type2);
        SketchColorData data11 = new SketchColorData("#a3e3ec", null, null, type2);
        SketchColorData data12 = new SketchColorData("#a3e6b1", null, null, type2);
        SketchColorData data13 = new SketchColorData("#ffd95e", null, null, type2);
        SketchColorData data14 = new SketchColorData("#edb05f", null, null, type2);
        SketchColorData data15 = new SketchColorData("#e37372", null, null, type2);
        SketchColorData data16 = new SketchColorData("#b491e1", null, null, type2);
        SketchColorData data17 = new SketchColorData("#f49ccc", null, null, type2);
        SketchColorData data18 = new SketchColorData("#5ecfed", null, null, type2);
        SketchColorData data19 = new SketchColorData("#b9d05c", null, null, type2);
        SketchColorData data20 = new SketchColorData("#ffe268", null, null, type2);
        SketchColorData data21 = new SketchColorData("#f3ab49", null, null, type2);
        SketchColorData data22 = new SketchColorData("#e96d6d", null, null, type2);
        SketchColorData data23 = new SketchColorData("#c870eb", null, null, type2);
        SketchColorData data24 = new SketchColorData("#ff99c1", null, null, type2);
        SketchColorData data25 = new SketchColorData("#99ebff", null, null, type2);
        SketchColorData data26 = new SketchColorData("#d2e82d", null, null, type2);
        SketchColorData data27 = new SketchColorData("#fff035", null, null, type2);
        SketchColorData data28 = new SketchColorData("#ffb758", null, null, type2);
        SketchColorData data29 = new SketchColorData("#ff6565", null, null, type2);
        SketchColorData data30 = new SketchColorData("#a76fec", null, null, type2);
        SketchColorData data31 = new SketchColorData("#f961b4", null, null, type2);
        SketchColorData data32 = new SketchColorData("#00c7fe", null, null, type2);
        SketchColorData data33 = new SketchColorData("#b8da2e", null, null, type2);
        SketchColorData data34 = new SketchColorData("#ffe303", null, null, type2);
        SketchColorData data35 = new SketchColorData("#fe9f1f", null, null, type2);
        SketchColorData data36 = new SketchColorData("#fe5454", null, null, type2);
        // Argument order here fixes each entry's index; for example data6 ("#a2a2a2") lands at
        // index 6 and data36 ("#fe5454") at index 36, the last slot.
        singleColors = CollectionsKt.arrayListOf(data, data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, data15, data16, data17, data18, data19, data20, data21, data22, data23, data24, data25, data26, data27, data28, data29, data30, data31, data32, data33, data34, data35, data36);
        // Each extended entry is a new object rather than a reference to the matching singleColors
        // entry, so the two lists share no elements; data37 repeats data36's "#fe5454", data38
        // repeats data35, and so on down to data66 repeating data7.
        SketchColorData data37 = new SketchColorData("#fe5454", null, null, type2);
        SketchColorData data38 = new SketchColorData("#fe9f1f", null, null, type2);
        SketchColorData data39 = new SketchColorData("#ffe303", null, null, type2);
        SketchColorData data40 = new SketchColorData("#b8da2e", null, null, type2);
        SketchColorData data41 = new SketchColorData("#00c7fe", null, null, type2);
        SketchColorData data42 = new SketchColorData("#f961b4", null, null, type2);
        SketchColorData data43 = new SketchColorData("#a76fec", null, null, type2);
        SketchColorData data44 = new SketchColorData("#ff6565", null, null, type2);
        SketchColorData data45 = new SketchColorData("#ffb758", null, null, type2);
        SketchColorData data46 = new SketchColorData("#fff035", null, null, type2);
        SketchColorData data47 = new SketchColorData("#d2e82d", null, null, type2);
        SketchColorData data48 = new SketchColorData("#99ebff", null, null, type2);
        SketchColorData data49 = new SketchColorData("#ff99c1", null, null, type2);
        SketchColorData data50 = new SketchColorData("#c870eb", null, null, type2);
        SketchColorData data51 = new SketchColorData("#e96d6d", null, null, type2);
        SketchColorData data52 = new SketchColorData("#f3ab49", null, null, type2);
        SketchColorData data53 = new SketchColorData("#ffe268", null, null, type2);
        SketchColorData data54 = new SketchColorData("#b9d05c", null, null, type2);
        SketchColorData data55 = new SketchColorData("#5ecfed", null, null, type2);
        SketchColorData data56 = new SketchColorData("#f49ccc", null, null, type2);
        SketchColorData data57 = new SketchColorData("#b491e1", null, null, type2);
        SketchColorData data58 = new SketchColorData("#e37372", null, null, type2);
        SketchColorData data59 = new SketchColorData("#edb05f", null, null, type2);
        SketchColorData data60 = new SketchColorData("#ffd95e", null, null, type2);
        SketchColorData data61 = new SketchColorData("#a3e6b1", null, null, type2);
        SketchColorData data62 = new SketchColorData("#a3e3ec", null, null, type2);
        SketchColorData data63 = new SketchColorData("#eba6c2", null, null, type2);
        SketchColorData data64 = new SketchColorData("#e4b6f4", null, null, type2);
        SketchColorData data65 = new SketchColorData("#000000", null, null, type2);
        SketchColorData data66 = new SketchColorData("#606060", null, null, type2);
        // Each static final list must be assigned exactly once inside this block; a second
        // assignment, or a path that leaves one unassigned, would not compile.
        extendedColors = CollectionsKt.arrayListOf(data37, data38, data39, data40, data41, data42, data43, data44, data45, data46, data47, data48, data49, data50, data51, data52, data53, data54, data55, data56, data57, data58, data59, data60, data61, data62, data63, data64, data65, data66);
        // Each pair gives its first and second hex strings in that slot order, e.g. the first
        // entry has "#00FFFF" first and "#FF00FF" second, and none of them sets a list.
        doubleColors = CollectionsKt.arrayListOf(new SketchColorData("#00FFFF", "#FF00FF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#FF0000", "#0000FF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#FFFF00", "#00FFFF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#FF00FF", "#FFFF00", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#00FF00", "#0000FF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#FE0000", "#00FFFF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#FFBC07", "#47E645", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#00FF72", "#CA3DFF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#8000AD", "#EE961A", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#9F114B", "#3A93CD", null, SketchColorType.COLOR_DOUBLE));
        // The five top-gradient entries reuse the stop sequences of singleColors indexes 1 to 5 in
        // the same order, each built as its own list, and add a first string such as "#000000" or
        // "#888888"; the last three doubles all start with "#000000" and differ only in the second
        // string.
        mixedColors = CollectionsKt.arrayListOf(new SketchColorData("#000000", null, null, type2), new SketchColorData("#404040", null, null, type2), new SketchColorData("#808080", null, null, type2), new SketchColorData("#ff99c1", null, null, type2), new SketchColorData("#ebc428", null, null, type2), new SketchColorData("#000000", null, CollectionsKt.arrayListOf(new String[]{"#FAEFA5", "#E6C58F", "#FAB37D", "#E09082", "#FF9BEE"}), SketchColorType.COLOR_ONLY_TOP_GRADIENT), new SketchColorData("#888888", null, CollectionsKt.arrayListOf(new String[]{"#A4FDE5", "#94E3B7", "#AFFABB", "#9FE394", "#D0FDA4"}), SketchColorType.COLOR_ONLY_TOP_GRADIENT), new SketchColorData("#0000FF", null, CollectionsKt.arrayListOf(new String[]{"#818EFD", "#749DE3", "#8CD2FA", "#74D7E3", "#81FDE7"}), SketchColorType.COLOR_ONLY_TOP_GRADIENT), new SketchColorData("#000000", null, CollectionsKt.arrayListOf(new String[]{"#FD839D", "#E376C4", "#ED8EFA", "#B976E3", "#AC83FD"}), SketchColorType.COLOR_ONLY_TOP_GRADIENT), new SketchColorData("#012729", null, CollectionsKt.arrayListOf(new String[]{"#fdbf9c", "#d6f9d1", "#a7dbf7", "#e9a8f3"}), SketchColorType.COLOR_ONLY_TOP_GRADIENT), new SketchColorData("#ca97e6", "#0b4447", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#f9dfe6", "#b1a3d4", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#ffffff", "#0000FF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#e4b6f4", "#9F114B", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#87bde6", "#606060", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#000000", "#FE0000", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#000000", "#00FFFF", null, SketchColorType.COLOR_DOUBLE), new SketchColorData("#000000", "#FFBC07", null, SketchColorType.COLOR_DOUBLE));
    }
}
