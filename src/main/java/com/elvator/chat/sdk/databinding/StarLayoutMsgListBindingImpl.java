/*
 * Concrete binding for star_layout_msg_list that finds the layout's views once and hands them to
 * the parent class's fields. A static table maps each view ID to a slot in an array that
 * mapBindings fills while walking the inflated tree, and slot 0 holds the root LinearLayout. The
 * layout declares no variables or observed fields. As a result, the invalidateAll, requestRebind
 * and executeBindings cycle only sets and clears a flag and never writes to a view.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarLayoutMsgListBindingImpl extends StarLayoutMsgListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers must match the indices read in the private constructor: R.id.img_caver is stored
   * at 2, so bindings[2] becomes imgCaver.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_promptTime, 1);
    sViewsWithIds.put(R.id.img_caver, 2);
    sViewsWithIds.put(R.id.tv_nickName, 3);
    sViewsWithIds.put(R.id.layout_msg_content, 4);
    sViewsWithIds.put(R.id.layout_left_root, 5);
    sViewsWithIds.put(R.id.img_refresh, 6);
    sViewsWithIds.put(R.id.tv_title, 7);
    sViewsWithIds.put(R.id.img_speech_refresh, 8);
    sViewsWithIds.put(R.id.rv_tab, 9);
    sViewsWithIds.put(R.id.rv_robot, 10);
    sViewsWithIds.put(R.id.tv_seq, 11);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public StarLayoutMsgListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 slots are allocated: the root at index 0 plus the 11 ID entries at 1 through 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private StarLayoutMsgListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are watched, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag after mapping has read it, leaving that tag free for other use.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Runs only after every field is assigned, so the rebind it schedules sees a complete binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written under this object's lock so that calls from different threads
    // see a consistent value.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so nothing is stored and any variable ID yields true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, because no view property is bound to an expression.
      mDirtyFlags = 0;
    }
  }
}
