/*
 * Builds Mirror layouts from fixed data. createPreset maps an integer index to one hard-coded
 * configuration, either inline in its switch or by delegating to one of the public static builder
 * methods below it. Each configuration is an Orientation, an ordered list of MirrorGroup objects,
 * and a third value. That value is an explicit null, a field of Mirror3dConstants, or left to the
 * two-argument Mirror constructor. Each MirrorGroup pairs a MirrorWay with an ordered list of
 * MirrorItemBitmapMetaData items, each built from two booleans and an int. No state is kept
 * between calls, and every call allocates new Mirror, group and item objects, so no two calls hand
 * back the same Mirror instance.
 */
package image.mirror;

import com.elvalia.imagemirrorlib.data.MirrorWay;
import com.elvalia.imagemirrorlib.data.Orientation;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import constants.Mirror3dConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Static mirror layout presets, selected by index.
 */

public final class MirrorPresets {
    /**
     * Returns a new Mirror for the given index and never returns null, since every branch ends in
     * a constructor call or a builder that ends in one. Indices -1 and 1 through 48 each have
     * their own case. Any other value falls through to default. Cases 1 to 27 build their layout
     * inline. Cases 28 to 48 delegate to the named builders, whose numbers do not follow the case
     * numbers. For example, 28 maps to mirror3dPreset11 and 45 to mirror3dPreset7. Editing an
     * index therefore means checking both the case label and the method it calls.
     */
    @NotNull
    public static Mirror createPreset(int selectedMirror) {
        // The groups in each list keep the order given to listOf. In every item built in this
        // class, the int argument goes with the same pair of booleans: 127 with (false, false), 63
        // with (false, true), 95 with (true, false) and 31 with (true, true). An entry added with
        // a different pairing would depart from every existing one.
        switch (selectedMirror) {
            // Index -1 yields a horizontal Mirror with no groups at all. It is the only case in
            // this switch without any items.
            case -1:
                // The group list is a fresh, empty raw ArrayList, and the third argument is an
                // explicit null, as in cases 1 to 11.
                return new Mirror(Orientation.HORIZONTAL, new ArrayList(), null);
            // Index 1 and the default branch both return defaultPreset(), so changing that method
            // changes both of them.
            case 1:
                return defaultPreset();
            // This case is horizontal, with null as the third value. A WAY_A group holding a
            // (false, true, 63) item is followed by a WAY_B group holding a (false, false, 127)
            // item, which is the reverse of defaultPreset's item placement.
            case 2:
                // The one-element array is passed to CollectionsKt.listOf and becomes the group's
                // item list. The group is built first because it must come first in the Mirror's
                // group list.
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
                MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), null);
            // This case has two WAY_A groups, each holding one (false, false, 127) item. Unlike
            // case 2, neither group uses WAY_B.
            case 3:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
                MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup3, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), null);
            // The first group matches defaultPreset's. The WAY_B item differs: (true, true, 31)
            // instead of (false, true, 63).
            case 4:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray5 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup11 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray5));
                // This is the only item in this case whose booleans are both true.
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray6 = { new MirrorItemBitmapMetaData(true, true, 31) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup11, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray6))), null);
            // Cases 5 through 8 switch to Orientation.VERTICAL. Across the whole switch, vertical
            // layouts appear only in cases 5 to 8 and 14 to 20. Here WAY_A holds a (true, false,
            // 95) item and WAY_B holds a (false, false, 127) item.
            case 5:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray7 = {
                        new MirrorItemBitmapMetaData(true, false, 95)
                };
                MirrorGroup mirrorGroup16 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray7));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray8 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup16, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray8))), null);
            // This is case 5 with the two groups' items exchanged: WAY_A gets (false, false, 127)
            // and WAY_B gets (true, false, 95). The orientation stays vertical.
            case 6:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray9 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup21 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray9));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray10 = {
                        new MirrorItemBitmapMetaData(true, false, 95)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup21, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray10))), null);
            // The group and item data match case 4 exactly. The only difference is the
            // orientation, which is vertical here instead of horizontal.
            case 7:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray11 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup26 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray11));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray12 = {
                        new MirrorItemBitmapMetaData(true, true, 31)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup26, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray12))), null);
            // Both groups hold a (false, false, 127) item and differ only in MirrorWay, with WAY_A
            // first and WAY_B second.
            case 8:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray13 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup31 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray13));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray14 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup31, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray14))), null);
            // Cases 9 through 13 build three groups each. Here all three groups are WAY_A, each
            // with a (false, false, 127) item. The third group is constructed inside the listOf
            // call rather than in a local.
            case 9:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray15 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup36 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray15));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray16 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup38 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray16));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray17 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup36, mirrorGroup38, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray17))), null);
            // The three horizontal groups run A, B, A. The middle WAY_B group carries (false,
            // true, 63), and both outer WAY_A groups carry (false, false, 127).
            case 10:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray18 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup43 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray18));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray19 = {
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                MirrorGroup mirrorGroup45 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray19));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray20 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup43, mirrorGroup45, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray20))), null);
            // This is like case 10, except the WAY_B group with (false, true, 63) moves to the
            // end, after two WAY_A groups.
            case 11:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray21 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup50 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray21));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray22 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup52 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray22));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray23 = {
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup50, mirrorGroup52, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray23))), null);
            // The groups run A, B, A as in case 10, but the middle WAY_B item is (true, true, 31).
            case 12:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray24 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup57 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray24));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray25 = {
                        new MirrorItemBitmapMetaData(true, true, 31)
                };
                MirrorGroup mirrorGroup59 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray25));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray26 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                // From here through case 20, the Mirror is built with the two-argument
                // constructor. The third value is whatever that constructor supplies, not the
                // explicit null used in cases 1 to 11.
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup57, mirrorGroup59, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray26))));
            // The outer WAY_A groups hold (true, true, 31) and the middle WAY_B group holds
            // (false, false, 127). This reverses case 12's item placement while keeping the A, B,
            // A order.
            case 13:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray27 = {
                        new MirrorItemBitmapMetaData(true, true, 31)
                };
                MirrorGroup mirrorGroup64 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray27));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray28 = {
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup66 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray28));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray29 = {
                        new MirrorItemBitmapMetaData(true, true, 31)
                };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup64, mirrorGroup66, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray29))));
            // Cases 14 to 20 are vertical with two groups, each holding two items whose order
            // within the list is preserved. Here WAY_A gets [(false, false, 127), (false, true,
            // 63)] and WAY_B gets [(true, false, 95), (true, true, 31)].
            case 14:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray30 = {
                        new MirrorItemBitmapMetaData(false, false, 127),
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                MirrorGroup mirrorGroup71 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray30));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray31 = {
                        new MirrorItemBitmapMetaData(true, false, 95),
                        new MirrorItemBitmapMetaData(true, true, 31)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup71, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray31))));
            // This is case 14 with the items inside each group reversed. WAY_A holds [(false,
            // true, 63), (false, false, 127)] and WAY_B holds [(true, true, 31), (true, false,
            // 95)].
            case 15:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray32 = {
                        new MirrorItemBitmapMetaData(false, true, 63),
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup76 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray32));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray33 = {
                        new MirrorItemBitmapMetaData(true, true, 31),
                        new MirrorItemBitmapMetaData(true, false, 95)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup76, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray33))));
            // This is case 14 with the two item lists exchanged between the groups. WAY_A now
            // holds [(true, false, 95), (true, true, 31)] and WAY_B holds [(false, false, 127),
            // (false, true, 63)].
            case 16:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray34 = {
                        new MirrorItemBitmapMetaData(true, false, 95),
                        new MirrorItemBitmapMetaData(true, true, 31)
                };
                MirrorGroup mirrorGroup81 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray34));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray35 = {
                        new MirrorItemBitmapMetaData(false, false, 127),
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup81, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray35))));
            // This is case 16 with each group's item order reversed. WAY_A holds [(true, true,
            // 31), (true, false, 95)] and WAY_B holds [(false, true, 63), (false, false, 127)].
            case 17:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray36 = {
                        new MirrorItemBitmapMetaData(true, true, 31),
                        new MirrorItemBitmapMetaData(true, false, 95)
                };
                MirrorGroup mirrorGroup86 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray36));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray37 = {
                        new MirrorItemBitmapMetaData(false, true, 63),
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup88 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray37));
                // Unlike its neighbours, this case stores the second group in a local before
                // returning. The list still holds the WAY_A group first.
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup86, mirrorGroup88));
            // Cases 18 to 20 use WAY_A for both groups. Here both groups hold [(false, false,
            // 127), (false, true, 63)] in that order.
            case 18:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray38 = {
                        new MirrorItemBitmapMetaData(false, false, 127),
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                MirrorGroup mirrorGroup92 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray38));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray39 = {
                        new MirrorItemBitmapMetaData(false, false, 127),
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup92, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray39))));
            // Compared with case 18, only the second group's items are reversed, to [(false, true,
            // 63), (false, false, 127)].
            case 19:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray40 = {
                        new MirrorItemBitmapMetaData(false, false, 127),
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                MirrorGroup mirrorGroup97 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray40));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray41 = {
                        new MirrorItemBitmapMetaData(false, true, 63),
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup97, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray41))));
            // Compared with case 18, only the first group's items are reversed, which makes this
            // the counterpart of case 19.
            case 20:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray42 = {
                        new MirrorItemBitmapMetaData(false, true, 63),
                        new MirrorItemBitmapMetaData(false, false, 127)
                };
                MirrorGroup mirrorGroup102 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray42));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray43 = {
                        new MirrorItemBitmapMetaData(false, false, 127),
                        new MirrorItemBitmapMetaData(false, true, 63)
                };
                return new Mirror(Orientation.VERTICAL, CollectionsKt.listOf(mirrorGroup102, new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray43))));
            // Cases 21 to 27 return to horizontal two-group layouts and pass a Mirror3dConstants
            // field as the third argument. The pairs 21/22, 23/24 and 25/26 each share one
            // constant. Within a pair, the cases differ only in whether WAY_A or WAY_B gets the
            // (false, false, 127) item. The odd-numbered case of each pair has defaultPreset's
            // groups.
            case 21:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray44 = { new MirrorItemBitmapMetaData(false, false, 127) };
                MirrorGroup mirrorGroup104 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray44));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray45 = { new MirrorItemBitmapMetaData(false, true, 63) };
                // mirror_3d_14 is used only by cases 21 and 22.
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup104, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray45))), Mirror3dConstants.mirror_3d_14);
            // This is case 21's items exchanged between WAY_A and WAY_B, keeping mirror_3d_14.
            case 22:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray46 = { new MirrorItemBitmapMetaData(false, true, 63) };
                MirrorGroup mirrorGroup107 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray46));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray47 = { new MirrorItemBitmapMetaData(false, false, 127) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup107, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray47))), Mirror3dConstants.mirror_3d_14);
            // This case has defaultPreset's groups, paired with mirror_3d_10.
            case 23:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray48 = { new MirrorItemBitmapMetaData(false, false, 127) };
                MirrorGroup mirrorGroup110 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray48));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray49 = { new MirrorItemBitmapMetaData(false, true, 63) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup110, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray49))), Mirror3dConstants.mirror_3d_10);
            // This is the exchanged form of case 23, with WAY_A holding (false, true, 63) and the
            // same mirror_3d_10.
            case 24:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray50 = { new MirrorItemBitmapMetaData(false, true, 63) };
                MirrorGroup mirrorGroup113 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray50));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray51 = { new MirrorItemBitmapMetaData(false, false, 127) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup113, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray51))), Mirror3dConstants.mirror_3d_10);
            // This case has defaultPreset's groups, paired with mirror_3d_13; case 26 is its
            // exchanged form.
            case 25:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray52 = { new MirrorItemBitmapMetaData(false, false, 127) };
                MirrorGroup mirrorGroup116 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray52));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray53 = { new MirrorItemBitmapMetaData(false, true, 63) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup116, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray53))), Mirror3dConstants.mirror_3d_13);
            case 26:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray54 = { new MirrorItemBitmapMetaData(false, true, 63) };
                MirrorGroup mirrorGroup119 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray54));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray55 = { new MirrorItemBitmapMetaData(false, false, 127) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup119, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray55))), Mirror3dConstants.mirror_3d_13);
            // The groups match case 25, but the constant is mirror_3d_11. mirror3dPreset11 (index
            // 28) uses the same constant with its items in the opposite groups.
            case 27:
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray56 = { new MirrorItemBitmapMetaData(false, false, 127) };
                MirrorGroup mirrorGroup122 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray56));
                MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray57 = { new MirrorItemBitmapMetaData(false, true, 63) };
                return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup122, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray57))), Mirror3dConstants.mirror_3d_11);
            // Cases 28 to 48 hand off to the builders below, in an order that does not match the
            // method numbers. For example, 28 goes to mirror3dPreset11, 29 to mirror3dPreset1Alt
            // and 30 to mirror3dPreset1. Renumbering or inserting a case needs this mapping
            // checked line by line.
            case 28:
                return mirror3dPreset11();
            case 29:
                return mirror3dPreset1Alt();
            case 30:
                return mirror3dPreset1();
            case 31:
                return mirror3dPreset3();
            case 32:
                return mirror3dPreset3Alt();
            case 33:
                return mirror3dPreset4();
            case 34:
                return mirror3dPreset4Alt();
            case 35:
                return mirror3dPreset6();
            case 36:
                return mirror3dPreset6Alt();
            case 37:
                return mirror3dPreset15();
            case 38:
                return mirror3dPreset15Alt();
            case 39:
                return mirror3dPreset15Alt2();
            case 40:
                return mirror3dPreset15Alt3();
            case 41:
                return mirror3dPreset16();
            case 42:
                return mirror3dPreset16Alt();
            case 43:
                return mirror3dPreset16Alt2();
            case 44:
                return mirror3dPreset16Alt3();
            case 45:
                return mirror3dPreset7();
            case 46:
                return mirror3dPreset8();
            case 47:
                return mirror3dPreset9();
            case 48:
                return mirror3dPreset9Alt();
            // This branch catches 0, every negative value except -1, and every value above 48. An
            // unrecognised index therefore yields the default layout rather than an exception.
            default:
                return defaultPreset();
        }
    }

    /**
     * Builds a horizontal two-group layout with null as the third value: a WAY_A group holding one
     * (false, false, 127) item, then a WAY_B group holding one (false, true, 63) item.
     * createPreset reaches it through index 1 and every unmatched index. Because it is public it
     * can also be called directly, and it builds a new Mirror on each call.
     */
    public static Mirror defaultPreset() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), null);
    }

    /**
     * Used by index 30. WAY_A holds (false, true, 63) and WAY_B holds (false, false, 127), with
     * mirror_3d_1. mirror3dPreset1Alt uses the same constant with the two items exchanged.
     */
    public static Mirror mirror3dPreset1() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_1);
    }

    /**
     * Used by index 31: defaultPreset's groups paired with mirror_3d_3.
     */
    public static Mirror mirror3dPreset3() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_3);
    }

    /**
     * Used by index 32: mirror3dPreset3's items exchanged between WAY_A and WAY_B, keeping
     * mirror_3d_3.
     */
    public static Mirror mirror3dPreset3Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_3);
    }

    /**
     * Used by index 33: defaultPreset's groups paired with mirror_3d_4.
     */
    public static Mirror mirror3dPreset4() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_4);
    }

    /**
     * Used by index 34: mirror3dPreset4 with the items exchanged, so WAY_A holds (false, true,
     * 63), with the same mirror_3d_4.
     */
    public static Mirror mirror3dPreset4Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_4);
    }

    /**
     * Used by index 35: defaultPreset's groups paired with mirror_3d_6.
     */
    public static Mirror mirror3dPreset6() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_6);
    }

    /**
     * Used by index 36: the exchanged form of mirror3dPreset6, with WAY_A holding (false, true,
     * 63) and the same constant.
     */
    public static Mirror mirror3dPreset6Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_6);
    }

    /**
     * Used by index 37. There are four horizontal groups in the order A, A, B, B. The two WAY_A
     * groups hold (false, true, 63) items and the two WAY_B groups hold (false, false, 127) items,
     * with mirror_3d_15. The four builders named after 15 all pass this constant and differ only
     * in the order of ways and items.
     */
    public static Mirror mirror3dPreset15() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_15);
    }

    /**
     * Used by index 38. The ways alternate A, B, A, B, with (false, false, 127) in each WAY_A
     * group and (false, true, 63) in each WAY_B group.
     */
    public static Mirror mirror3dPreset15Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_15);
    }

    /**
     * Used by index 39. The ways alternate A, B, A, B as in mirror3dPreset15Alt, but the items are
     * exchanged: WAY_A groups hold (false, true, 63) and WAY_B groups hold (false, false, 127).
     */
    public static Mirror mirror3dPreset15Alt2() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_15);
    }

    /**
     * Used by index 40. The order is A, A, B, B as in mirror3dPreset15, with the items exchanged:
     * (false, false, 127) under WAY_A and (false, true, 63) under WAY_B.
     */
    public static Mirror mirror3dPreset15Alt3() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_15);
    }

    /**
     * Used by index 41. The order is A, A, B, B, with (false, true, 63) items under WAY_A and
     * (false, false, 127) items under WAY_B, paired with mirror_3d_16, which all four builders
     * named after 16 pass.
     */
    public static Mirror mirror3dPreset16() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_16);
    }

    /**
     * Used by index 42. The ways alternate A, B, A, B, with (false, false, 127) under WAY_A and
     * (false, true, 63) under WAY_B.
     */
    public static Mirror mirror3dPreset16Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_16);
    }

    /**
     * Used by index 43. The order is A, A, B, B, with (false, true, 63) in both WAY_A groups and
     * (false, false, 127) in both WAY_B groups.
     */
    public static Mirror mirror3dPreset16Alt2() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_16);
    }

    /**
     * Used by index 44. The ways alternate A, B, A, B, with (false, true, 63) under WAY_A and
     * (false, false, 127) under WAY_B.
     */
    public static Mirror mirror3dPreset16Alt3() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_16);
    }

    /**
     * Used by index 45: defaultPreset's groups paired with mirror_3d_7.
     */
    public static Mirror mirror3dPreset7() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = {
                new MirrorItemBitmapMetaData(false, false, 127)
        };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_7);
    }

    /**
     * Used by index 46. WAY_A holds (false, true, 63) and WAY_B holds (false, false, 127), with
     * mirror_3d_8.
     */
    public static Mirror mirror3dPreset8() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2))), Mirror3dConstants.mirror_3d_8);
    }

    /**
     * Used by index 47. The order is A, A, B, B, with (false, true, 63) items under WAY_A and
     * (false, false, 127) items under WAY_B, with mirror_3d_9.
     */
    public static Mirror mirror3dPreset9() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, false, 127) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_9);
    }

    /**
     * Used by index 48. The A, A, B, B order of mirror3dPreset9 is kept with the items exchanged:
     * (false, false, 127) under WAY_A and (false, true, 63) under WAY_B, same mirror_3d_9.
     */
    public static Mirror mirror3dPreset9Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray3 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup5 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray3));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray4 = { new MirrorItemBitmapMetaData(false, true, 63) };
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3, mirrorGroup5, new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray4))), Mirror3dConstants.mirror_3d_9);
    }

    /**
     * Used by index 28. WAY_A holds (false, true, 63) and WAY_B holds (false, false, 127), with
     * mirror_3d_11. This is the reverse item placement of case 27, which shares the constant.
     */
    public static Mirror mirror3dPreset11() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3), Mirror3dConstants.mirror_3d_11);
    }

    /**
     * Used by index 29: defaultPreset's groups paired with mirror_3d_1. mirror3dPreset1, at index
     * 30, holds the same two items in the opposite groups.
     */
    public static Mirror mirror3dPreset1Alt() {
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray = { new MirrorItemBitmapMetaData(false, false, 127) };
        MirrorGroup mirrorGroup = new MirrorGroup(MirrorWay.WAY_A, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray));
        MirrorItemBitmapMetaData[] mirrorItemBitmapMetaDataArray2 = { new MirrorItemBitmapMetaData(false, true, 63) };
        MirrorGroup mirrorGroup3 = new MirrorGroup(MirrorWay.WAY_B, CollectionsKt.listOf(mirrorItemBitmapMetaDataArray2));
        return new Mirror(Orientation.HORIZONTAL, CollectionsKt.listOf(mirrorGroup, mirrorGroup3), Mirror3dConstants.mirror_3d_1);
    }
}
