package activitybinding;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the data binding of an activity together with the id of its layout.
 *
 * @param <R>  the type of the Activity this Binding is associated with.
 * @param <DB> the type of the Binding instance for the specific layout.
 */
public final class ActivityBindingHolder<R extends Activity, DB extends ViewDataBinding> {
  /**
   * Stays null until it is assigned from outside. Only the layout id is fixed at construction.
   */
  public DB binding;

  public final int layoutId;

  public ActivityBindingHolder(final int layoutId) {
    this.layoutId = layoutId;
  }
}
