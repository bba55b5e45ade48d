/*
 * Fills the star_in_faq_video fields and keeps the root ConstraintLayout in a private field, since
 * the base class does not expose it. mapBindings produces a four-slot array: slot 0 is the root
 * and slots 1 to 3 come from the id-to-slot table. A single dirty flag records whether a binding
 * pass is pending. That pass only clears the flag, because nothing is stored or observed.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarInFaqVideoBindingImpl extends StarInFaqVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * img_cover, img_play and tv_tips take slots 1, 2 and 3, which are the order the constructor
   * passes them to the base class.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_cover, 1);
    sViewsWithIds.put(R.id.img_play, 2);
    sViewsWithIds.put(R.id.tv_tips, 3);
  }

  private long mDirtyFlags = -1L;

  /**
   * Root of the layout, taken from slot 0 and held only so its tag can be cleared during
   * construction.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public StarInFaqVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StarInFaqVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // Cast must match the root element type of star_in_faq_video, or construction fails with a
    // ClassCastException.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root after the tag is cleared, then invalidateAll requests the
    // first pass.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the flag to 1 rather than all bits; any nonzero value counts as pending.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts any id without storing the value and always reports true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
  /**
   * The pass clears the flag and performs no view updates.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
