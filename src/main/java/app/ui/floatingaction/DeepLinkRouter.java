/*
 * Keeps an insertion-ordered map with one entry, keyed by the URI of the EDIT deep link. Each
 * instance builds its own map at construction.
 */
package app.ui.floatingaction;

import com.elvalia.deeplinklib.DeepLinks;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Maps deep link URIs to resource keys.
 */
public final class DeepLinkRouter {

    @NotNull
    public final LinkedHashMap<String, String> routes = MapsKt.linkedMapOf(
            new Pair<>(DeepLinks.EDIT.getUri(), "res://hpt_floating_action_text_create_new_photo")
    );
}
