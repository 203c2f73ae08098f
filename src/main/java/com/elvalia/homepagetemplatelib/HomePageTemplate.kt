package com.elvalia.homepagetemplatelib

import android.os.Parcel
import android.os.Parcelable
import app.callback3.ActionCallback
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

/**
 * [Parcelable] implementation of [HomePageTemplate]
 */
data class HomePageTemplate(
    /**
     * Container config of the HomePageTemplate [HomePageTemplateContainer]
     */
    val container: HomePageTemplateContainer,

    /**
     * Top bar config of the HomePageTemplate [HomePageTemplateTopBar]
     */
    val topBar: HomePageTemplateTopBar,

    /**
     * Template items of the HomePageTemplate [HomePageTemplateGroup]
     */
    val templateItem: List<HomePageTemplateGroup>,

    /**
     * Floating action of the HomePageTemplate [HomePageTemplateFloatingAction]
     */
    val floatingAction: HomePageTemplateFloatingAction?
) : Parcelable {
    /**
     * HomePageTemplate parcelable constructor
     */
    constructor(parcel: Parcel) : this(
        container = HomePageTemplateContainer.CREATOR.createFromParcel(parcel),
        topBar = HomePageTemplateTopBar.CREATOR.createFromParcel(parcel),
        templateItem = mutableListOf<HomePageTemplateGroup?>().apply {
            // This is the count written by writeToParcel; a count of zero gives an empty list.
            // readParcelable returns a nullable type, so the list is gathered as nullable and then
            // cast to the declared element type.
            repeat(parcel.readInt()) {
                // readParcelable reads the class name stored by writeParcelable and uses this
                // class loader to find that subclass's CREATOR. This is how each
                // HomePageTemplateGroup subclass comes back as its own type.
                add(parcel.readParcelable<HomePageTemplateGroup>(HomePageTemplate::class.java.classLoader))
            }
        } as List<HomePageTemplateGroup>,
        floatingAction = if (parcel.readInt() == 0) {
            // A 0 flag means writeToParcel wrote nothing after the flag for this field.
            null
        } else {
            // A non-zero flag means the floating action's own fields follow straight after it,
            // with no class name.
            HomePageTemplateFloatingAction.CREATOR.createFromParcel(parcel)
        }
    )

    /**
     * Writes object to the [Parcel]
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is the wire format: container, top bar, item count and items, then a
        // presence flag and the floating action. The Parcel constructor reads in exactly this
        // order. Parcel stores no field names, so reordering either side shifts every later read
        // onto the wrong field.
        container.writeToParcel(parcel, flags)
        topBar.writeToParcel(parcel, flags)
        // The count must precede the items, because the reader loops exactly this many times
        // before reading the floating action flag.
        parcel.writeInt(templateItem.size)
        for (item in templateItem) {
            // writeParcelable writes the concrete class name ahead of the fields, so carousels,
            // tools, galleries and other groups can share one list. Every subclass must keep a
            // companion named CREATOR for the reader to resolve it.
            parcel.writeParcelable(item, flags)
        }
        // 0 marks an absent floating action and 1 a present one. The reader treats 0 as null and
        // any other value as present.
        if (floatingAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            floatingAction.writeToParcel(parcel, flags)
        }
    }

    /**
     * Describes content information in [Parcelable] object
     */
    override fun describeContents(): Int {
        // 0 declares that the written contents hold no file descriptors; the same value is
        // returned by every type in this file.
        return 0
    }

    /**
     * Container options of the HomePageTemplate
     */
    data class HomePageTemplateContainer(
        /**
         * Background color config of the template in integer color format
         */
        val backgroundColor: Int
    ) : Parcelable {
        /**
         * Reads the single int that writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(backgroundColor)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion with this name becomes the static CREATOR field that the Android framework
         * looks up. Renaming it makes the class unreadable from a Parcel, and the same holds for
         * every CREATOR companion in this file.
         */
        companion object CREATOR : Parcelable.Creator<HomePageTemplateContainer> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateContainer {
                return HomePageTemplateContainer(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateContainer?> {
                // Parcel uses this when it reads typed arrays; every slot starts as null.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Top bar options of the HomePageTemplate
     */
    data class HomePageTemplateTopBar(
        /**
         * Text object of the top bar [Text]
         */
        val text: Text,

        /**
         * Icon object of the top bar [Icon]
         */
        val icon: Icon?,

        /**
         * Secondary icon object of the top bar [Icon]
         */
        val secondaryIcon: Icon?,

        /**
         * Badge object of the top bar [Badge]
         */
        val badge: Badge?,

        /**
         * Background color of the top bar
         */
        val backgroundColor: Int
    ) : Parcelable {

        /**
         * HomePageTemplateTopBar Parcelable Constructor
         */
        constructor(parcel: Parcel) : this(
            text = Text.CREATOR.createFromParcel(parcel),
            icon = if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
            secondaryIcon = if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
            badge = if (parcel.readInt() != 0) Badge.CREATOR.createFromParcel(parcel) else null,
            backgroundColor = parcel.readInt()
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The top bar is written in this order: text, then three presence-flagged optionals
            // (icon, secondaryIcon, badge), then backgroundColor. Text has no flag because it is
            // never null.
            text.writeToParcel(parcel, flags)
            // 0 means no icon and no icon fields follow. 1 is followed by the icon's fields.
            if (icon == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                icon.writeToParcel(parcel, flags)
            }

            // This flag is separate from the icon's flag, so either icon may be absent on its own.
            if (secondaryIcon == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                secondaryIcon.writeToParcel(parcel, flags)
            }

            // The reader tests this flag with != 0 rather than == 0. Either way, any non-zero
            // value means a badge follows.
            if (badge == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                badge.writeToParcel(parcel, flags)
            }
            // backgroundColor is written last. The reader consumes it only after all three
            // optional blocks, so it must stay after them.
            parcel.writeInt(backgroundColor)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateTopBar> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateTopBar {
                return HomePageTemplateTopBar(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateTopBar?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Icon options of the HomePageTemplate top bar
         */
        class Icon(
            /**
             * Tint colour resource of the top bar icon
             */
            val iconColor: Int,
            /**
             * Deeplink link of the top bar icon
             */
            val deeplink: String,
            /**
             * Icon uri of the top bar icon
             */
            val iconUri: String
        ) : Parcelable {
            /**
             * Reads deeplink, iconUri, iconColor: the same order writeToParcel uses, not the
             * primary constructor's parameter order. Named arguments keep the mapping right. A
             * null string in the parcel throws NullPointerException through !!.
             */
            constructor(parcel: Parcel) : this(
                deeplink = parcel.readString()!!,
                iconUri = parcel.readString()!!,
                iconColor = parcel.readInt()
            )

            /**
             * Writes object to the [Parcel]
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The order must match the Parcel constructor: two strings, then the size.
                parcel.writeString(deeplink)
                parcel.writeString(iconUri)
                parcel.writeInt(iconColor)
            }

            /**
             * Describes content information in [Parcelable] object
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Icon> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Icon {
                    return Icon(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Icon?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Text options of the HomePageTemplate top bar
         */
        class Text(
            /**
             * Text uri of the top bar
             */
            val textUri: String,
            /**
             * Text color in integer parameter
             */
            val textColor: Int,
            /**
             * Text size of the top bar
             */
            val textSize: Int
        ) : Parcelable {
            /**
             * Reads textUri, textColor, textSize in writeToParcel's order; a null textUri throws
             * NullPointerException through !!.
             */
            constructor(parcel: Parcel) : this(
                textUri = parcel.readString()!!,
                textColor = parcel.readInt(),
                textSize = parcel.readInt()
            )

            /**
             * Writes object to the [Parcel]
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(textUri)
                parcel.writeInt(textColor)
                parcel.writeInt(textSize)
            }

            /**
             * Describes content information in [Parcelable] object
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Text> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Text {
                    return Text(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Text?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Badge options of the HomePageTemplate top bar
         */
        class Badge(
            /**
             * Badge deeplink of the top bar
             */
            val deeplink: String,

            /**
             * Badge background color of the top bar, shown when notification is visible
             */
            val backgroundColor: Int,

            /**
             * Badge visibility condition when notification has visibility , disabled otherwise
             */
            val visibility: ActionCallback<Flow<Boolean>>,

            /**
             * Badge text color of the top bar, shown when notification is visible
             */
            val textColor: Int,

            /**
             * Badge text size of the top bar, shown when notification is visible
             */
            val textSize: Int,

            /**
             * Icon size of active badge
             */
            val iconSize: Int
        ) : Parcelable {
            /**
             * Reads the visibility object with readSerializable and casts it. At runtime the cast
             * checks only the raw ActionCallback type, not its type argument. The field order must
             * match writeToParcel: deeplink, backgroundColor, visibility, textColor, textSize,
             * iconSize.
             */
            constructor(parcel: Parcel) : this(
                deeplink = parcel.readString()!!,
                backgroundColor = parcel.readInt(),
                visibility = parcel.readSerializable() as ActionCallback<Flow<Boolean>>,
                textColor = parcel.readInt(),
                textSize = parcel.readInt(),
                iconSize = parcel.readInt()
            )

            /**
             * Writes object to the [Parcel]
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(deeplink)
                parcel.writeInt(backgroundColor)
                // This cast throws ClassCastException when the visibility object does not
                // implement Serializable, so any ActionCallback given to a Badge must be
                // serializable. It sits between backgroundColor and textColor, the slot the reader
                // expects.
                parcel.writeSerializable(visibility as Serializable)
                parcel.writeInt(textColor)
                parcel.writeInt(textSize)
                parcel.writeInt(iconSize)
            }

            /**
             * Describes content information in [Parcelable] object
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Badge> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Badge {
                    return Badge(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Badge?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Base class of the template groups of the HomePageTemplate
     */
    abstract class HomePageTemplateGroup : Parcelable

    /**
     * A group holding carousel items and a style. Items are written with writeParcelable so each
     * Item subtype keeps its type, and the style follows the list.
     */
    data class HomePageTemplateCarousel(
        /**
         * Items of the HomePageTemplateCarousel [Item]
         */
        val items: List<Item>,
        /**
         * Style of the HomePageTemplateCarousel [Style]
         */
        val style: Style
    ) : HomePageTemplateGroup() {
        /**
         * Reads the count, then that many items, then the style, matching writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            items = mutableListOf<Item?>().apply {
                repeat(parcel.readInt()) {
                    // The class loader lets readParcelable resolve the concrete Item subtype
                    // (NativeAd, StaticMedia, AnimatedMedia, BeforeAfterMedia or CrossPromo) from
                    // the stored class name.
                    add(parcel.readParcelable<Item>(HomePageTemplateCarousel::class.java.classLoader))
                }
            } as List<Item>,
            style = Style.CREATOR.createFromParcel(parcel)
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first so the reader knows where the item list ends and the style
            // begins.
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeParcelable(item, flags)
            }
            // The style is written after the items, so the reader must consume the whole list
            // before reading it.
            style.writeToParcel(parcel, flags)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateCarousel> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateCarousel {
                return HomePageTemplateCarousel(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateCarousel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Style of the HomePageTemplateCarousel
         *
         * @param carouselHeightInPixel the height of HomePageTemplateCarousel in Int pixel format
         * @param indicatorSizeInPixel the indicator size of HomePageTemplateCarousel in Int pixel format
         */
        data class Style(
            val carouselHeightInPixel: Int,
            val indicatorSizeInPixel: Int
        ) : Parcelable {

            /**
             * Parcelable constructor of Style
             */
            constructor(parcel: Parcel) : this(
                carouselHeightInPixel = parcel.readInt(),
                indicatorSizeInPixel = parcel.readInt()
            )

            /**
             * Describes content information in [Parcelable] object
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes object to the [Parcel]
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Height comes before indicator size. Both are ints, so swapping them here or in
                // the reader would not fail, only exchange the values.
                parcel.writeInt(carouselHeightInPixel)
                parcel.writeInt(indicatorSizeInPixel)
            }

            companion object CREATOR : Parcelable.Creator<Style> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Style {
                    return Style(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Style?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Item of the HomePageTemplateCarousel
         *
         * @param deeplink deeplink of the item in [String] format
         */
        sealed class Item(open val deeplink: String) : Parcelable {

            /**
             * NativeAd implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             */
            class NativeAd(
                override val deeplink: String
            ) : Item(deeplink) {
                /**
                 * A NativeAd carries only its deeplink, so one string is its whole payload.
                 */
                constructor(parcel: Parcel) : this(parcel.readString()!!)

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<NativeAd> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): NativeAd {
                        return NativeAd(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<NativeAd?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Static media implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param mediaUri string media uri of the item
             * @param titleUri string title uri of the image
             * @param titleDefaultUri string title default uri of the image
             * @param subtitleUri string subtitle uri of the image
             * @param subtitleDefaultUri string subtitle default uri of the image
             * @param ctaTextUri string ctaText uri of the image
             * @param ctaTextDefaultUri string ctaText default uri of the image
             * @param textColor color of the text on image
             * @param titleTextSize size of the text on image
             * @param subtitleTextSize size of the text on image
             * @param ctaTextColor color of the text on image
             * @param ctaTextSize size of the text on image
             * @param backgroundColor color of the text background on image
             * @param iconColor color of the text background on image
             * @param placeholderMediaUri string media uri that be used temporarily on showing static media of the carousel item
             */
            class StaticMedia(
                override val deeplink: String,
                val mediaUri: String,
                val placeholderMediaUri: String,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val iconColor: Int
            ) : Item(deeplink) {
                /**
                 * The layout is nine strings followed by seven ints, in this exact order. A null
                 * string read back throws NullPointerException through !!.
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    ctaTextUri = parcel.readString()!!,
                    ctaTextDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt(),
                    ctaTextColor = parcel.readInt(),
                    ctaTextSize = parcel.readInt(),
                    backgroundColor = parcel.readInt(),
                    iconColor = parcel.readInt()
                )

                /**
                 * This mirrors the Parcel constructor field by field. A new field has to be added
                 * at the same position on both sides.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(iconColor)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<StaticMedia> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): StaticMedia {
                        return StaticMedia(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<StaticMedia?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Animated media implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param mediaUri string media uri of the item
             * @param titleUri string title uri of the image
             * @param titleDefaultUri string title default uri of the image
             * @param subtitleUri string subtitle uri of the image
             * @param subtitleDefaultUri string subtitle default uri of the image
             * @param ctaTextUri string ctaText uri of the image
             * @param ctaTextDefaultUri string ctaText default uri of the image
             * @param textColor color of the text on image
             * @param titleTextSize size of the text on image
             * @param subtitleTextSize size of the text on image
             * @param ctaTextColor color of the text on image
             * @param ctaTextSize size of the text on image
             * @param backgroundColor color of the text background on image
             * @param placeholderMediaUri string media uri that be used temporarily on showing static media of the carousel item
             */
            class AnimatedMedia(
                override val deeplink: String,
                val mediaUri: String,
                val placeholderMediaUri: String,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val iconColor: Int
            ) : Item(deeplink) {
                /**
                 * The layout is the same as StaticMedia. The two types are told apart only by the
                 * class name that writeParcelable stores, not by their content.
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    ctaTextUri = parcel.readString()!!,
                    ctaTextDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt(),
                    ctaTextColor = parcel.readInt(),
                    ctaTextSize = parcel.readInt(),
                    backgroundColor = parcel.readInt(),
                    iconColor = parcel.readInt()
                )

                /**
                 * The order must match this class's Parcel constructor: nine strings, then seven
                 * ints.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(iconColor)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<AnimatedMedia> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): AnimatedMedia {
                        return AnimatedMedia(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<AnimatedMedia?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Before After media implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param mediaUriBefore media uri of before media
             * @param placeholderMediaUri string media uri that be used temporarily on showing static media of the carousel item
             * @param mediaUriAfter media uri of after media
             * @param animationType [BeforeAfterAnimationType] animation type of the before-after media
             * @param titleUri string title uri of the before-after media
             * @param titleDefaultUri string title default uri of the before-after media
             * @param subtitleUri string subtitle uri of the before-after media
             * @param subtitleDefaultUri string subtitle default uri of the before-after media
             * @param ctaTextUri string ctaText uri of the before-after media
             * @param ctaTextDefaultUri string ctaText default uri of the before-after media
             * @param textColor color of the text on image
             * @param titleTextSize size of the text on image
             * @param subtitleTextSize size of the text on image
             * @param ctaTextColor color of the text on image
             * @param ctaTextSize size of the text on image
             * @param backgroundColor color of the text background on image
             * @param iconColor color of the text background on image
             */
            class BeforeAfterMedia(
                override val deeplink: String,
                val mediaUriBefore: String,
                val placeholderMediaUri: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val iconColor: Int
            ) : Item(deeplink) {
                /**
                 * animationType travels as its enum name, between mediaUriAfter and titleUri.
                 * valueOf throws IllegalArgumentException when the name matches no
                 * BeforeAfterAnimationType constant.
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    mediaUriBefore = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!,
                    mediaUriAfter = parcel.readString()!!,
                    animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!),
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    ctaTextUri = parcel.readString()!!,
                    ctaTextDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt(),
                    ctaTextColor = parcel.readInt(),
                    ctaTextSize = parcel.readInt(),
                    backgroundColor = parcel.readInt(),
                    iconColor = parcel.readInt()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriAfter)
                    // The enum is stored by name rather than ordinal. Reordering the enum
                    // constants leaves reading unaffected, but renaming one breaks it.
                    parcel.writeString(animationType.name)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(iconColor)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<BeforeAfterMedia> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): BeforeAfterMedia {
                        return BeforeAfterMedia(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<BeforeAfterMedia?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Cross promo implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param mediaUri string media uri of the item
             * @param placeholderMediaUri string media uri that be used temporarily on showing static media of the carousel item
             * @param titleUri string title uri of the image
             * @param titleDefaultUri string title default uri of the image
             * @param subtitleUri string subtitle uri of the image
             * @param subtitleDefaultUri string subtitle default uri of the image
             * @param ctaTextUri string ctaText uri of the image
             * @param ctaTextDefaultUri string ctaText default uri of the image
             * @param textColor color of the text on image
             * @param titleTextSize size of the text on image
             * @param subtitleTextSize size of the text on image
             * @param ctaTextColor color of the text on image
             * @param ctaTextSize size of the text on image
             * @param backgroundColor color of the text background on image
             * @param iconColor color of the text background on image
             */
            class CrossPromo(
                override val deeplink: String,
                val mediaUri: String,
                val placeholderMediaUri: String,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val iconColor: Int
            ) : Item(deeplink) {
                /**
                 * The layout is the same as StaticMedia: nine strings, then seven ints.
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    ctaTextUri = parcel.readString()!!,
                    ctaTextDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt(),
                    ctaTextColor = parcel.readInt(),
                    ctaTextSize = parcel.readInt(),
                    backgroundColor = parcel.readInt(),
                    iconColor = parcel.readInt()
                )

                /**
                 * The order must match this class's Parcel constructor.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(iconColor)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<CrossPromo> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): CrossPromo {
                        return CrossPromo(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<CrossPromo?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * A group holding only a list of tool items. Each item is written with writeParcelable so its
     * Item subtype is kept.
     */
    class HomePageTemplateTool(
        /**
         * Items of the HomePageTemplateTool [Item]
         */
        val items: List<Item>
    ) : HomePageTemplateGroup() {
        /**
         * Tool parcelable implementation
         */
        constructor(parcel: Parcel) : this(
            items = mutableListOf<Item?>().apply {
                repeat(parcel.readInt()) {
                    // The class loader resolves the stored class name to Item.Icon's CREATOR.
                    add(parcel.readParcelable<Item>(HomePageTemplateTool::class.java.classLoader))
                }
            } as List<Item>
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count prefix tells the reader how many items to read; zero writes no items.
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeParcelable(item, flags)
            }
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateTool> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateTool {
                return HomePageTemplateTool(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateTool?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Item of the HomePageTemplateTool
         *
         * @param deeplink deeplink of [Item] in [String] format
         * @param badge badge of [Item]
         */
        sealed class Item(open val deeplink: String, open val badge: Badge?) : Parcelable {

            /**
             * Icon implementation of the [Item]
             *
             * @param iconUri string icon uri of image
             * @param placeholderIconUri string media uri that be used temporarily on showing icon
             * @param iconWidth icon width of the icon in pixels
             * @param iconHeight icon height of the icon in pixels
             * @param textUri string text uri of the image
             * @param textColor text color of the image
             * @param textSize text size of the image in pixels
             */
            class Icon(
                override val deeplink: String,
                val iconUri: String,
                val placeholderIconUri: String,
                val iconWidth: Int,
                val iconHeight: Int,
                override val badge: Badge?,
                val textUri: String,
                val textDefaultUri: String,
                val textColor: Int,
                val textSize: Int
            ) : Item(deeplink, badge) {
                /**
                 * badge is preceded by a presence flag. 0 means null and no badge fields follow;
                 * otherwise the badge's three ints follow. The text fields come after the badge
                 * block.
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    iconUri = parcel.readString()!!,
                    placeholderIconUri = parcel.readString()!!,
                    iconWidth = parcel.readInt(),
                    iconHeight = parcel.readInt(),
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    textUri = parcel.readString()!!,
                    textDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    textSize = parcel.readInt()
                )

                /**
                 * The order is deeplink, iconUri, placeholderIconUri, iconWidth, iconHeight, badge
                 * flag and badge, textUri, textDefaultUri, textColor, textSize.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(iconUri)
                    parcel.writeString(placeholderIconUri)
                    parcel.writeInt(iconWidth)
                    parcel.writeInt(iconHeight)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The badge is written inline without a class name, so the reader calls
                        // Badge.CREATOR directly once the flag says one is present.
                        badge.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(textUri)
                    parcel.writeString(textDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(textSize)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Icon> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): Icon {
                        return Icon(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<Icon?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Badge option of the [Item]
         *
         * @param backgroundColor background color of the badge in [Int] format
         * @param textColor text color of the badge in [Int] format
         * @param textSize text size of the badge in [Int] format
         */
        class Badge(
            val backgroundColor: Int,
            val textColor: Int,
            val textSize: Int
        ) : Parcelable {
            /**
             * Badge parcelable implementation
             */
            constructor(parcel: Parcel) : this(
                backgroundColor = parcel.readInt(),
                textColor = parcel.readInt(),
                textSize = parcel.readInt()
            )

            /**
             * Three ints: background color, text color, text size. The reader takes them in this
             * order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(backgroundColor)
                parcel.writeInt(textColor)
                parcel.writeInt(textSize)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Badge> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Badge {
                    return Badge(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Badge?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The gallery is a title block followed by three ints; it has no item list.
     */
    data class HomePageTemplateGallery(
        /**
         * Header object of the HomePageTemplate [HomePageTemplateTitle]
         */
        val title: HomePageTemplateTitle,
        /**
         * Placeholder of the item in gallery
         */
        val itemPlaceHolder: Int,
        /**
         * Background color of the gallery in int color format
         */
        val backgroundColor: Int,
        /**
         * Text color of the permission title
         */
        val permissionTitleColor: Int
    ) : HomePageTemplateGroup() {
        /**
         * Gallery parcelable constructor
         */
        constructor(parcel: Parcel) : this(
            title = HomePageTemplateTitle.CREATOR.createFromParcel(parcel),
            itemPlaceHolder = parcel.readInt(),
            backgroundColor = parcel.readInt(),
            permissionTitleColor = parcel.readInt()
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The title comes first, then itemPlaceHolder, backgroundColor and
            // permissionTitleColor. All three are ints, so a mismatch with the reader mixes values
            // instead of failing.
            title.writeToParcel(parcel, flags)
            parcel.writeInt(itemPlaceHolder)
            parcel.writeInt(backgroundColor)
            parcel.writeInt(permissionTitleColor)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateGallery> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateGallery {
                return HomePageTemplateGallery(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateGallery?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A feature group: a title block followed by a counted list of items, each written with
     * writeParcelable.
     */
    class HomePageTemplateFeature(
        /**
         * Header object of the HomePageTemplate [HomePageTemplateTitle]
         */
        val title: HomePageTemplateTitle,

        /**
         * Item object of the HomePageTemplateFeature [Item]
         */
        val items: List<Item>
    ) : HomePageTemplateGroup() {
        /**
         * Feature parcelable constructor
         */
        constructor(parcel: Parcel) : this(
            title = HomePageTemplateTitle.CREATOR.createFromParcel(parcel),
            items = mutableListOf<Item?>().apply {
                repeat(parcel.readInt()) {
                    // resolves StaticImage, AnimatedImage or BeforeAfterImage from the stored
                    // class name.
                    add(parcel.readParcelable<Item>(HomePageTemplateFeature::class.java.classLoader))
                }
            } as List<Item>
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The title comes before the count; the reader parses the title first.
            title.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeParcelable(item, flags)
            }
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateFeature> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateFeature {
                return HomePageTemplateFeature(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateFeature?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Badge option of the [Item]
         *
         * @param backgroundColor background color of the badge in [Int] format
         * @param textColor text color of the badge in [Int] format
         * @param textSize text size of the badge in [Int] format
         */
        class Badge(
            val backgroundColor: Int,
            val textColor: Int,
            val textSize: Int
        ) : Parcelable {
            /**
             * Badge parcelable implementation
             */
            constructor(parcel: Parcel) : this(
                backgroundColor = parcel.readInt(),
                textColor = parcel.readInt(),
                textSize = parcel.readInt()
            )

            /**
             * This Badge is a separate type from the tool and horizontal badges, though all write
             * the same three ints in the same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(backgroundColor)
                parcel.writeInt(textColor)
                parcel.writeInt(textSize)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Badge> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Badge {
                    return Badge(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Badge?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Item of the HomePageTemplateFeature
         *
         * @param deeplink string deeplink of the item
         */
        sealed class Item(
            open val deeplink: String,
            open val titleUri: String,
            open val titleDefaultUri: String,
            open val badge: Badge?
        ) : Parcelable {

            /**
             * StaticImage implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param titleUri string uri of the item title
             * @param titleDefaultUri string default uri of the item title
             * @param badge [Badge] object of the image
             * @param mediaUri string uri of the image
             * @param placeholderMediaUri placeholder media uri that used to show static image of the template
             */
            class StaticImage(
                override val deeplink: String,
                override val titleUri: String,
                override val titleDefaultUri: String,
                override val badge: Badge?,
                val mediaUri: String,
                val placeholderMediaUri: String
            ) : Item(deeplink, titleUri, titleDefaultUri, badge) {
                /**
                 * Static image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    badge = if (parcel.readInt() == 0) {
                        // A 0 flag means no badge, and the next value read is mediaUri.
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!
                )

                /**
                 * The order is deeplink, titleUri, titleDefaultUri, flagged badge, mediaUri,
                 * placeholderMediaUri.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        badge.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<StaticImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): StaticImage {
                        return StaticImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<StaticImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Animated image implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param titleUri string uri of the item title
             * @param titleDefaultUri string default uri of the item title
             * @param badge [Badge] object of the image
             * @param mediaUri string uri of the animated image
             * @param placeholderMediaUri placeholder media uri that used to show static image of the animated template
             */
            class AnimatedImage(
                override val deeplink: String,
                override val titleUri: String,
                override val titleDefaultUri: String,
                override val badge: Badge?,
                val mediaUri: String,
                val placeholderMediaUri: String
            ) : Item(deeplink, titleUri, titleDefaultUri, badge) {
                /**
                 * Animated image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!
                )

                /**
                 * The order is the same as StaticImage; only the stored class name distinguishes
                 * the two.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        badge.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<AnimatedImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): AnimatedImage {
                        return AnimatedImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<AnimatedImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Before after image implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param titleUri string uri of the item title
             * @param titleDefaultUri string default uri of the item title
             * @param badge [Badge] object of the image
             * @param mediaUriBefore string left media uri of the image
             * @param mediaUriAfter string right media uri of the image
             * @param animationType type of the before after animation [BeforeAfterAnimationType]
             * @param placeholderMediaUri placeholder media uri that used to show static image of the template
             */
            class BeforeAfterImage(
                override val deeplink: String,
                override val titleUri: String,
                override val titleDefaultUri: String,
                override val badge: Badge?,
                val placeholderMediaUri: String,
                val mediaUriBefore: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType
            ) : Item(deeplink, titleUri, titleDefaultUri, badge) {
                /**
                 * Before-after image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    placeholderMediaUri = parcel.readString()!!,
                    mediaUriBefore = parcel.readString()!!,
                    mediaUriAfter = parcel.readString()!!,
                    animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!)
                )

                /**
                 * BeforeAfterImage writes placeholderMediaUri before the before and after uris and
                 * puts the enum name last. Its reader follows the same order.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        badge.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(mediaUriAfter)
                    // Written by name. The reader's valueOf throws IllegalArgumentException for a
                    // name with no matching constant.
                    parcel.writeString(animationType.name)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<BeforeAfterImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): BeforeAfterImage {
                        return BeforeAfterImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<BeforeAfterImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * A horizontal rail group: a title block followed by a counted list of items. Each item also
     * carries media width and height.
     */
    class HomePageTemplateHorizontal(
        /**
         * Header object of the HomePageTemplate [HomePageTemplateTitle]
         */
        val title: HomePageTemplateTitle,
        /**
         * Item object of the HomePageTemplate horizontal rail [Item]
         */
        val items: List<Item>
    ) : HomePageTemplateGroup() {
        /**
         *  Parcelable constructor of Horizontal rail
         */
        constructor(parcel: Parcel) : this(
            title = HomePageTemplateTitle.CREATOR.createFromParcel(parcel),
            items = mutableListOf<Item?>().apply {
                repeat(parcel.readInt()) {
                    // The class loader resolves this group's own StaticImage, AnimatedImage or
                    // BeforeAfterImage from the stored class name.
                    add(parcel.readParcelable<Item>(HomePageTemplateHorizontal::class.java.classLoader))
                }
            } as List<Item>
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            title.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeParcelable(item, flags)
            }
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateHorizontal> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateHorizontal {
                return HomePageTemplateHorizontal(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateHorizontal?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This badge belongs to the horizontal rail items and is read inline after their presence
         * flag. Its layout is three ints: background color, text color, text size.
         */
        class Badge(
            val backgroundColor: Int,
            val textColor: Int,
            val textSize: Int
        ) : Parcelable {
            /**
             * Badge parcelable implementation
             */
            constructor(parcel: Parcel) : this(
                backgroundColor = parcel.readInt(),
                textColor = parcel.readInt(),
                textSize = parcel.readInt()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(backgroundColor)
                parcel.writeInt(textColor)
                parcel.writeInt(textSize)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Badge> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Badge {
                    return Badge(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Badge?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Item of the HomePageTemplateHorizontal
         *
         * @param deeplink string deeplink of the item
         */
        sealed class Item(
            open val deeplink: String,
            open val titleUri: String,
            open val titleDefaultUri: String,
            open val badge: Badge?,
            open val mediaWidth: Int,
            open val mediaHeight: Int
        ) : Parcelable {

            /**
             * StaticImage implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param titleUri string uri of the item title
             * @param titleDefaultUri string default uri of the item title
             * @param badge [Badge] object of the image
             * @param mediaWidth item media width
             * @param mediaHeight item media height
             * @param mediaUri string uri of the image
             * @param placeholderMediaUri placeholder media uri that used to show static image of the template
             */
            class StaticImage(
                override val deeplink: String,
                override val titleUri: String,
                override val titleDefaultUri: String,
                override val badge: Badge?,
                override val mediaWidth: Int,
                override val mediaHeight: Int,
                val mediaUri: String,
                val placeholderMediaUri: String
            ) : Item(deeplink, titleUri, titleDefaultUri, badge, mediaWidth, mediaHeight) {
                /**
                 * Static image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    mediaWidth = parcel.readInt(),
                    mediaHeight = parcel.readInt(),
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!
                )

                /**
                 * The order is deeplink, titleUri, titleDefaultUri, flagged badge, mediaWidth,
                 * mediaHeight, mediaUri, placeholderMediaUri.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        badge.writeToParcel(parcel, flags)
                    }
                    // Width precedes height. Both are ints, so swapping them only transposes the
                    // dimensions.
                    parcel.writeInt(mediaWidth)
                    parcel.writeInt(mediaHeight)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<StaticImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): StaticImage {
                        return StaticImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<StaticImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Animated image implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param titleUri string uri of the item title
             * @param titleDefaultUri string default uri of the item title
             * @param badge [Badge] object of the image
             * @param mediaWidth item media width
             * @param mediaHeight item media height
             * @param mediaUri string uri of the animated image
             * @param placeholderMediaUri placeholder media uri that used to show static image of the animated template
             */
            class AnimatedImage(
                override val deeplink: String,
                override val titleUri: String,
                override val titleDefaultUri: String,
                override val badge: Badge?,
                override val mediaWidth: Int,
                override val mediaHeight: Int,
                val mediaUri: String,
                val placeholderMediaUri: String
            ) : Item(deeplink, titleUri, titleDefaultUri, badge, mediaWidth, mediaHeight) {
                /**
                 * Animated image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    mediaWidth = parcel.readInt(),
                    mediaHeight = parcel.readInt(),
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!
                )

                /**
                 * The order is the same as StaticImage in this rail.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        badge.writeToParcel(parcel, flags)
                    }
                    parcel.writeInt(mediaWidth)
                    parcel.writeInt(mediaHeight)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<AnimatedImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): AnimatedImage {
                        return AnimatedImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<AnimatedImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Before after image implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param titleUri string uri of the item title
             * @param titleDefaultUri string default uri of the item title
             * @param badge [Badge] object of the image
             * @param mediaWidth item media width
             * @param mediaHeight item media height
             * @param mediaUriBefore string left media uri of the image
             * @param mediaUriAfter string right media uri of the image
             * @param animationType type of the before after animation [BeforeAfterAnimationType]
             * @param placeholderMediaUri placeholder media uri that used to show static image of the template
             */
            class BeforeAfterImage(
                override val deeplink: String,
                override val titleUri: String,
                override val titleDefaultUri: String,
                override val badge: Badge?,
                override val mediaWidth: Int,
                override val mediaHeight: Int,
                val placeholderMediaUri: String,
                val mediaUriBefore: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType
            ) : Item(deeplink, titleUri, titleDefaultUri, badge, mediaWidth, mediaHeight) {
                /**
                 * Before-after image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Badge.CREATOR.createFromParcel(parcel)
                    },
                    mediaWidth = parcel.readInt(),
                    mediaHeight = parcel.readInt(),
                    placeholderMediaUri = parcel.readString()!!,
                    mediaUriBefore = parcel.readString()!!,
                    mediaUriAfter = parcel.readString()!!,
                    animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!)
                )

                /**
                 * The order is as StaticImage through mediaHeight, then placeholderMediaUri,
                 * mediaUriBefore, mediaUriAfter and the enum name.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    if (badge == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        badge.writeToParcel(parcel, flags)
                    }
                    parcel.writeInt(mediaWidth)
                    parcel.writeInt(mediaHeight)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(mediaUriAfter)
                    parcel.writeString(animationType.name)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<BeforeAfterImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): BeforeAfterImage {
                        return BeforeAfterImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<BeforeAfterImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * A square rail group: a title block, a counted item list, then a style.
     */
    class HomePageTemplateHorizontalSquare(
        /**
         * Header object of the HomePageTemplateHorizontalSquare [HomePageTemplateTitle]
         */
        val title: HomePageTemplateTitle,
        /**
         * Item object of the HomePageTemplateHorizontalSquare [Item]
         */
        val items: List<Item>,
        /**
         * Style object of the HomePageTemplateHorizontalSquare [Style]
         */
        val style: Style
    ) : HomePageTemplateGroup() {
        /**
         * Parcelable implementation of HomePageTemplateHorizontalSquare
         */
        constructor(parcel: Parcel) : this(
            title = HomePageTemplateTitle.CREATOR.createFromParcel(parcel),
            items = mutableListOf<Item?>().apply {
                repeat(parcel.readInt()) {
                    // The class loader resolves this group's own Item subtypes from the stored
                    // class name.
                    add(parcel.readParcelable<Item>(HomePageTemplateHorizontalSquare::class.java.classLoader))
                }
            } as List<Item>,
            style = Style.CREATOR.createFromParcel(parcel)
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            title.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeParcelable(item, flags)
            }
            // The style is written after the items, so the reader must consume the full list
            // first.
            style.writeToParcel(parcel, flags)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateHorizontalSquare> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateHorizontalSquare {
                return HomePageTemplateHorizontalSquare(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateHorizontalSquare?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Style object of the HomePageTemplateHorizontalSquare
         *
         * @param horizontalSquareHeightInPixel [Int] the height of the horizontal square item in pixels
         */
        data class Style(
            val horizontalSquareHeightInPixel: Int
        ) : Parcelable {
            /**
             * Parcelable implementation of the Style
             */
            constructor(parcel: Parcel) : this(
                horizontalSquareHeightInPixel = parcel.readInt()
            )

            /**
             * Describes content information in [Parcelable] object
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes object to the [Parcel]
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The style carries one int.
                parcel.writeInt(horizontalSquareHeightInPixel)
            }

            companion object CREATOR : Parcelable.Creator<Style> {
                /**
                 * Creates from [Parcel]
                 */
                override fun createFromParcel(parcel: Parcel): Style {
                    return Style(parcel)
                }

                /**
                 * Creates by size
                 */
                override fun newArray(size: Int): Array<Style?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Item of the HomePageTemplateHorizontalSquare
         *
         * @param deeplink string deeplink of the item
         * @param heightInPixel height of the item in pixels
         */
        sealed class Item(
            open val deeplink: String,
            open val heightInPixel: Int
        ) : Parcelable {

            /**
             * StaticImage implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param heightInPixel height of the item in pixels
             * @param mediaUri string uri of the image
             * @param placeholderMediaUri placeholder media uri that used to show static image of the template
             */
            class StaticImage(
                override val deeplink: String,
                override val heightInPixel: Int,
                val mediaUri: String,
                val placeholderMediaUri: String
            ) : Item(deeplink, heightInPixel) {
                /**
                 * Static image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    heightInPixel = parcel.readInt(),
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!
                )

                /**
                 * The order is deeplink, heightInPixel, mediaUri, placeholderMediaUri. These items
                 * have no badge, so no presence flag appears.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(heightInPixel)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<StaticImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): StaticImage {
                        return StaticImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<StaticImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Animated image implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param heightInPixel height of the item in pixels
             * @param mediaUri string uri of the animated image
             * @param placeholderMediaUri placeholder media uri that used to show static image of the animated template
             */
            class AnimatedImage(
                override val deeplink: String,
                override val heightInPixel: Int,
                val mediaUri: String,
                val placeholderMediaUri: String
            ) : Item(deeplink, heightInPixel) {
                /**
                 * Animated image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    heightInPixel = parcel.readInt(),
                    mediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!
                )

                /**
                 * The order is the same as StaticImage in this group.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(heightInPixel)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<AnimatedImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): AnimatedImage {
                        return AnimatedImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<AnimatedImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Before after image implementation of the [Item]
             *
             * @param deeplink string deeplink of the item
             * @param heightInPixel height of the item in pixels
             * @param mediaUriBefore string left media uri of the image
             * @param mediaUriAfter string right media uri of the image
             * @param animationType type of the before after animation [BeforeAfterAnimationType]
             * @param placeholderMediaUri placeholder media uri that used to show static image of the template
             */
            class BeforeAfterImage(
                override val deeplink: String,
                override val heightInPixel: Int,
                val placeholderMediaUri: String,
                val mediaUriBefore: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType
            ) : Item(deeplink, heightInPixel) {
                /**
                 * Before-after image parcelable implementation
                 */
                constructor(parcel: Parcel) : this(
                    deeplink = parcel.readString()!!,
                    heightInPixel = parcel.readInt(),
                    placeholderMediaUri = parcel.readString()!!,
                    mediaUriBefore = parcel.readString()!!,
                    mediaUriAfter = parcel.readString()!!,
                    animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!)
                )

                /**
                 * The order is deeplink, heightInPixel, placeholderMediaUri, mediaUriBefore,
                 * mediaUriAfter, then the enum name.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(heightInPixel)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(mediaUriAfter)
                    parcel.writeString(animationType.name)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<BeforeAfterImage> {
                    /**
                     * Creates from [Parcel]
                     */
                    override fun createFromParcel(parcel: Parcel): BeforeAfterImage {
                        return BeforeAfterImage(parcel)
                    }

                    /**
                     * Creates by size
                     */
                    override fun newArray(size: Int): Array<BeforeAfterImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * The floating action holds two strings followed by three ints. icon and backgroundRes are
     * plain int values.
     */
    data class HomePageTemplateFloatingAction(
        /**
         * Deeplink of the floating action
         */
        val deeplink: String,
        /**
         * Text uri of the floating action
         */
        val textUri: String,
        /**
         * Text color of the floating action in integer color format
         */
        val textColor: Int,
        /**
         * Icon drawable of the floating action
         */
        val icon: Int,
        /**
         * Background drawable of the floating action
         */
        val backgroundRes: Int
    ) : Parcelable {
        /**
         * Floating action parcelable constructor
         */
        constructor(parcel: Parcel) : this(
            deeplink = parcel.readString()!!,
            textUri = parcel.readString()!!,
            textColor = parcel.readInt(),
            icon = parcel.readInt(),
            backgroundRes = parcel.readInt()
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order must match the Parcel constructor: deeplink, textUri, textColor, icon,
            // backgroundRes.
            parcel.writeString(deeplink)
            parcel.writeString(textUri)
            parcel.writeInt(textColor)
            parcel.writeInt(icon)
            parcel.writeInt(backgroundRes)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateFloatingAction> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateFloatingAction {
                return HomePageTemplateFloatingAction(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateFloatingAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The title block is used by the gallery, feature, horizontal and square groups. They read it
     * through HomePageTemplateTitle.CREATOR directly, so no class name precedes it in the parcel.
     */
    data class HomePageTemplateTitle(
        /**
         * Deeplink configuration of the title
         */
        val deeplink: String,
        /**
         * Uri of the text configuration of the title
         */
        val textUri: String,
        /**
         * Default text of the text configuration of the title
         */
        val textDefaultUri: String,
        /**
         * Text color of the title
         */
        val textColor: Int,
        /**
         * Text size of the title in pixels
         */
        val textSize: Int
    ) : Parcelable {
        /**
         * HomePageTemplateTitle parcelable implementation
         */
        constructor(parcel: Parcel) : this(
            deeplink = parcel.readString()!!,
            textUri = parcel.readString()!!,
            textDefaultUri = parcel.readString()!!,
            textColor = parcel.readInt(),
            textSize = parcel.readInt()
        )

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Three strings then two ints, in the order the Parcel constructor reads them.
            parcel.writeString(deeplink)
            parcel.writeString(textUri)
            parcel.writeString(textDefaultUri)
            parcel.writeInt(textColor)
            parcel.writeInt(textSize)
        }

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateTitle> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateTitle {
                return HomePageTemplateTitle(parcel)
            }

            /**
             * Creates by size
             */
            override fun newArray(size: Int): Array<HomePageTemplateTitle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compare two objects and if they are same condition, it returns true, otherwise returns false.
     */
    override fun equals(other: Any?): Boolean {
        // Returns true at once for the same instance, skipping the field comparisons.
        if (this === other) return true
        // Any non-HomePageTemplate, including null, is unequal.
        if (other !is HomePageTemplate) return false

        if (container != other.container) return false
        // HomePageTemplateTopBar is a data class, but its Text, Icon and Badge are plain classes
        // and compare by identity. Two top bars built from separate but identical parts are
        // therefore unequal.
        if (topBar != other.topBar) return false
        // List equality compares element by element with each group's equals. The tool, feature,
        // horizontal and square groups are plain classes and compare by identity.
        if (templateItem != other.templateItem) return false
        if (floatingAction != other.floatingAction) return false

        return true
    }

    /**
     * Creates hashCode of object
     */
    override fun hashCode(): Int {
        // With container, topBar and templateItem hashes of 1, 2 and 3 and no floating action:
        // 1*31 = 31, (2+31)*31 = 1023, (3+1023)*31 = 31806, then +0 = 31806. Int overflow wraps
        // silently.
        var result = container.hashCode() * 31
        result = (topBar.hashCode() + result) * 31
        result = (templateItem.hashCode() + result) * 31
        // A null floating action contributes 0, matching equals, which treats two nulls as equal.
        return result + (floatingAction?.hashCode() ?: 0)
    }

    /**
     * Returns object as string
     */
    override fun toString(): String {
        // Nested values print through their own toString. Data classes show their fields; plain
        // classes show the default class name and hash.
        return "HomePageTemplate(container=$container, topBar=$topBar, templateItem=$templateItem, floatingAction=$floatingAction)"
    }

    /**
     * CREATOR of HomePageTemplate
     */
    companion object CREATOR : Parcelable.Creator<HomePageTemplate> {
        /**
         * Creates [HomePageTemplate] from [Parcel]
         */
        override fun createFromParcel(parcel: Parcel): HomePageTemplate {
            // Delegates to the Parcel constructor, which reads fields in writeToParcel's order.
            return HomePageTemplate(parcel)
        }

        /**
         * Creates array of [HomePageTemplate] by [size]
         */
        override fun newArray(size: Int): Array<HomePageTemplate?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A single card group. foregroundMediaUris is written as a string list and enableBadge as an
     * int flag.
     */
    data class HomePageTemplateSingleCardWithTransitiveImages(
        val deeplink: String,
        val backgroundColor: Int,
        val foregroundMediaUris: List<String>,
        val backgroundMediaUri: String,
        val placeholderMediaUri: String,
        val titleUri: String,
        val subtitleUri: String,
        val textColor: Int,
        val titleTextSize: Int,
        val subtitleTextSize: Int,
        val enableBadge: Boolean
    ) : HomePageTemplateGroup() {

        /**
         * HomePageTemplateSingleCardWithTransitiveImages parcelable constructor
         */
        constructor(parcel: Parcel) : this(
            deeplink = parcel.readString()!!,
            backgroundColor = parcel.readInt(),
            foregroundMediaUris = parcel.createStringArrayList()!!,
            backgroundMediaUri = parcel.readString()!!,
            placeholderMediaUri = parcel.readString()!!,
            titleUri = parcel.readString()!!,
            subtitleUri = parcel.readString()!!,
            textColor = parcel.readInt(),
            titleTextSize = parcel.readInt(),
            subtitleTextSize = parcel.readInt(),
            enableBadge = parcel.readInt() != 0
        )

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order is deeplink, backgroundColor, foregroundMediaUris, four strings, three
            // ints, then the badge flag. The Parcel constructor reads in the same order.
            parcel.writeString(deeplink)
            parcel.writeInt(backgroundColor)
            // writeStringList writes a count then each string. createStringArrayList reads it back
            // into a new list and returns null when the count marks a null list, which then throws
            // through !!.
            parcel.writeStringList(foregroundMediaUris)
            parcel.writeString(backgroundMediaUri)
            parcel.writeString(placeholderMediaUri)
            parcel.writeString(titleUri)
            parcel.writeString(subtitleUri)
            parcel.writeInt(textColor)
            parcel.writeInt(titleTextSize)
            parcel.writeInt(subtitleTextSize)
            // 1 for true, 0 for false. The reader treats any non-zero value as true.
            parcel.writeInt(if (enableBadge) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateSingleCardWithTransitiveImages> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateSingleCardWithTransitiveImages {
                return HomePageTemplateSingleCardWithTransitiveImages(parcel)
            }

            /**
             * Creates array of [HomePageTemplateSingleCardWithTransitiveImages] by [size]
             */
            override fun newArray(size: Int): Array<HomePageTemplateSingleCardWithTransitiveImages?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A motion-images card group. backgroundColor is the only int among the leading values,
     * sitting between deeplink and the twelve remaining strings, and three ints close the layout.
     */
    data class HomePageTemplateSingleCardWithMotionImages(
        val deeplink: String,
        val backgroundColor: Int,
        val backgroundMediaUri: String,
        val beforeMediaUri: String,
        val afterOneMediaUri: String,
        val afterTwoMediaUri: String,
        val afterThreeMediaUri: String,
        val titleUri: String,
        val titleDefaultUri: String,
        val subtitleUri: String,
        val subtitleDefaultUri: String,
        val ctaTextUri: String,
        val ctaTextDefaultUri: String,
        val textColor: Int,
        val titleTextSize: Int,
        val subtitleTextSize: Int
    ) : HomePageTemplateGroup() {
        /**
         * HomePageTemplateSingleCardWithMotionImages parcelable constructor
         */
        constructor(
            parcel: Parcel
        ) : this(
            deeplink = parcel.readString()!!,
            backgroundColor = parcel.readInt(),
            backgroundMediaUri = parcel.readString()!!,
            beforeMediaUri = parcel.readString()!!,
            afterOneMediaUri = parcel.readString()!!,
            afterTwoMediaUri = parcel.readString()!!,
            afterThreeMediaUri = parcel.readString()!!,
            titleUri = parcel.readString()!!,
            titleDefaultUri = parcel.readString()!!,
            subtitleUri = parcel.readString()!!,
            subtitleDefaultUri = parcel.readString()!!,
            ctaTextUri = parcel.readString()!!,
            ctaTextDefaultUri = parcel.readString()!!,
            textColor = parcel.readInt(),
            titleTextSize = parcel.readInt(),
            subtitleTextSize = parcel.readInt()
        )

        /**
         * Describes content information in [Parcelable] object
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes object to the [Parcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order must match the Parcel constructor exactly: deeplink, backgroundColor,
            // twelve strings, then textColor, titleTextSize, subtitleTextSize.
            parcel.writeString(deeplink)
            parcel.writeInt(backgroundColor)
            parcel.writeString(backgroundMediaUri)
            parcel.writeString(beforeMediaUri)
            parcel.writeString(afterOneMediaUri)
            parcel.writeString(afterTwoMediaUri)
            parcel.writeString(afterThreeMediaUri)
            parcel.writeString(titleUri)
            parcel.writeString(titleDefaultUri)
            parcel.writeString(subtitleUri)
            parcel.writeString(subtitleDefaultUri)
            parcel.writeString(ctaTextUri)
            parcel.writeString(ctaTextDefaultUri)
            parcel.writeInt(textColor)
            parcel.writeInt(titleTextSize)
            parcel.writeInt(subtitleTextSize)
        }

        companion object CREATOR : Parcelable.Creator<HomePageTemplateSingleCardWithMotionImages> {
            /**
             * Creates from [Parcel]
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateSingleCardWithMotionImages {
                return HomePageTemplateSingleCardWithMotionImages(parcel)
            }

            /**
             * Creates array of [HomePageTemplateSingleCardWithMotionImages] by [size]
             */
            override fun newArray(size: Int): Array<HomePageTemplateSingleCardWithMotionImages?> {
                return arrayOfNulls(size)
            }
        }
    }
}
