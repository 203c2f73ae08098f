/*
 * Describes share destinations as singletons of one interface, each pairing a display-name
 * resource id, a short event label and an app package name. The Instagram, WhatsApp and Facebook
 * targets name a package, while the fallback target returns null for it. Each class reads its name
 * resource into a static field during class initialization.
 */
package com.elvalia.superapplib.ui.share;

import com.elvalia.superapplib.R;

import org.jetbrains.annotations.NotNull;

public interface ShareTarget {
    /**
     * Returns a resource id from R, not text, so it must be resolved through a Context before it
     * is shown.
     */
    int getName();

    @NotNull
    String getEventName();

    /**
     * May return null, as the fallback target does, so callers must check it before using it as a
     * package.
     */
    String getPackageName();

    final class InstagramTarget implements ShareTarget {

        @NotNull
        public static final InstagramTarget instance = new InstagramTarget();
        /**
         * Set in the static block, which runs after instance is built; getName reads it on each
         * call, so once class initialization ends it returns the assigned id.
         */
        public static final int nameRes;

        @NotNull
        @Override
        public String getEventName() {
            return "insta";
        }

        @NotNull
        @Override
        public String getPackageName() {
            return "com.instagram.android";
        }

        @Override
        public int getName() {
            return nameRes;
        }

        static {
            nameRes = R.instagram;
        }
    }

    final class WhatsAppTarget implements ShareTarget {

        @NotNull
        public static final WhatsAppTarget instance = new WhatsAppTarget();
        public static final int nameRes;

        @NotNull
        @Override
        public String getEventName() {
            return "wp";
        }

        @NotNull
        @Override
        public String getPackageName() {
            return "com.whatsapp";
        }

        @Override
        public int getName() {
            return nameRes;
        }

        static {
            nameRes = R.whatsapp;
        }
    }

    final class FacebookTarget implements ShareTarget {

        @NotNull
        public static final FacebookTarget instance = new FacebookTarget();
        public static final int nameRes;

        @NotNull
        @Override
        public String getEventName() {
            return "fb";
        }

        @NotNull
        @Override
        public String getPackageName() {
            return "com.facebook.katana";
        }

        @Override
        public int getName() {
            return nameRes;
        }

        static {
            nameRes = R.facebook;
        }
    }

    final class OtherTarget implements ShareTarget {

        @NotNull
        public static final OtherTarget instance = new OtherTarget();
        public static final int nameRes;

        @NotNull
        @Override
        public String getEventName() {
            return "other";
        }

        @Override
        public final String getPackageName() {
            // Null marks a target tied to no app package, unlike the three named targets.
            return (String) null;
        }

        @Override
        public int getName() {
            return nameRes;
        }

        static {
            // get name resource
            nameRes = R.imagesharelib_others;
        }
    }
}
