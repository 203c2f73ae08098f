package app.filter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import popartres.CysaTixIds;

public final class MaskListBindingImpl extends MaskListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(CysaTixIds.maskRecyclerView, 1);
    }

    public MaskListBindingImpl(DataBindingComponent component, @NonNull View root) {
        // 2 covers views 0 and 1, the outer LinearLayout and the recycler view.
        this(component, root, ViewDataBinding.i(root, 2, sViewsWithIds));
    }

    private MaskListBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (RecyclerView) views[1]);
        this.mDirtyFlags = -1L;

        ((LinearLayout) views[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Bit 2 is the only flag ever set. c() has nothing to apply, so it just clears the bit
            // and f() turns false.
            this.mDirtyFlags = 2;
        }
        j();
    }

    @Override
    public final void c() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void onMasksChanged() {
    }
}
