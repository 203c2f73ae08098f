/*
 * Binds the widget_home_page_template_title layout, a FrameLayout root holding one
 * AppCompatTextView, to typed fields. The inflate overloads inflate the layout and pass its root
 * to bind. bind finds the text view by id or throws, naming the id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.R;
import com.elvalia.homepagetemplatelib.ResourceIds;

/**
 * View binding of widget_home_page_template_title: the title text.
 */
public final class WidgetHomePageTemplateTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView textView;

    private WidgetHomePageTemplateTitleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetHomePageTemplateTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and then adds the root itself when asked. If attachToParent is
     * true, parent must not be null, or addView throws.
     */
    @NonNull
    public static WidgetHomePageTemplateTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_home_page_template_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateTitleBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the exception after the labelled block can name
        // it.
        int id;
        missingId: {
            id = R.id.textView;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // The cast fails with ClassCastException unless the root passed in is a FrameLayout.
            return new WidgetHomePageTemplateTitleBinding((FrameLayout) rootView, textView);
        }
        // Reached only when the text view lookup came back null. The exception then carries the
        // full resource name of R.id.textView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
