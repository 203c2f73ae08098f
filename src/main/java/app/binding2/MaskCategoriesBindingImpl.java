/*
 * Concrete binding for the mask-categories layout. The public constructor resolves the views
 * through mapBindings into a three-slot array, and the private one hands them to the base class.
 * It then tags the root with this binding and schedules a first rebind. It binds no variables, so
 * executeBindings only clears the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.doubleexposurelib.R;

import com.elvalia.superapplib.SuperAppViewIds;

public final class MaskCategoriesBindingImpl extends MaskCategoriesBindingBase {
	public static final SparseIntArray viewIdIndex;
	static {
		viewIdIndex = new SparseIntArray();
		// Slot 0 is the root LinearLayout; the ids listed here fill slots 1 and 2, matching the
		// casts in the private constructor.
		viewIdIndex.put(R.id.maskCategoriesTabLayout, 1);
		viewIdIndex.put(R.id.maskRecyclerView, 2);
	}

	public long dirtyFlags = -1L;
	public MaskCategoriesBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdIndex));
	}

	// The views are looked up once and handed to the super constructor
	private MaskCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] obj) {
		super(bindingComponent, root,
				(TabLayout) obj[1],
				(RecyclerView) obj[2]
		);
		((LinearLayout) obj[0]).setTag(null);
		root.setTag(SuperAppViewIds.dataBinding, this);
		synchronized (this) {
			// Marking the binding dirty before requestRebind makes hasPendingBindings report true
			// until the first executeBindings clears it.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
