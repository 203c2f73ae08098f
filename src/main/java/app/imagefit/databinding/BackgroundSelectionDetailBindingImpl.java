/*
 * Binds the background detail layout by mapping its inflated view tree to the child views the base
 * class exposes. The public constructor walks the hierarchy once through mapBindings. The private
 * constructor casts each slot to its view type, attaches the binding to the root and schedules a
 * first pass. That pass only resets the dirty flags, because the layout binds no expressions.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.imagefitlib.R;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView;

public final class BackgroundSelectionDetailBindingImpl extends BackgroundSelectionDetailBinding {
   /**
    * Maps each child view id to its slot in the bindings array, filled once in the static block.
    */
   public static final SparseIntArray viewIdIndices = new SparseIntArray();
   /**
    * Starts with all bits set, and the constructor then sets it to 1. executeBindings clears it to
    * 0, so hasPendingBindings stays true until the first scheduled pass has run.
    */
   public long dirtyFlags = -1L;

   public BackgroundSelectionDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View v) {
      // The array size of 6 must exceed the highest index in viewIdIndices, which is 5. Slot 0
      // holds the root, which mapBindings finds from its layout tag rather than by id.
      this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 6, null, viewIdIndices));
   }

   // Receives the layout's views, indexed as registered in viewIdIndices.
   private BackgroundSelectionDetailBindingImpl(DataBindingComponent bindingComponent, View v, Object[] bindings) {
      // The arguments follow the base constructor's order, not the index order: blur comes from
      // slot 5 but is passed first, and the recycler view comes from slot 1.
      super(bindingComponent, v, (BlurSelectionView)bindings[5], (ColorSelectionView)bindings[2], (GradientSelectionView)bindings[3], (RecyclerView)bindings[1], (ImageTextureSelectionView)bindings[4]);
      ((RelativeLayout)bindings[0]).setTag(null);
      // Storing the binding on the root under this key lets code that holds only the view get the
      // binding back.
      v.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }
      requestRebind();
   }

   // Clears the dirty flags; the layout has no bound expressions.
   @Override
   protected final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   // Tells whether a rebind is still pending.
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   static {
      viewIdIndices.put(R.id.recyclerViewBackgrounds, 1);
      viewIdIndices.put(R.id.colorSelectionView, 2);
      viewIdIndices.put(R.id.gradientSelectionView, 3);
      viewIdIndices.put(R.id.textureSelectionView, 4);
      viewIdIndices.put(R.id.blurSelectionView, 5);
   }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever requests a rebind.
        return false;
    }
}
