/*
 * Concrete binding for star_layout_msg_robot that fills the parent's view fields from a slot array
 * built by mapBindings. The ID-to-slot table decides which array entry each field receives, and
 * slot 0 is the root LinearLayout kept privately. No variables or observable fields exist, so the
 * dirty flag is set on invalidation and cleared on rebind with no view updates in between.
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

public class StarLayoutMsgRobotBindingImpl extends StarLayoutMsgRobotBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The constructor's argument order differs from the slot order: R.id.img_caver is slot 3 and
   * R.id.view_rich slot 6, so the first super argument is bindings[3].
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_promptTime, 1);
    sViewsWithIds.put(R.id.layout_content_root, 2);
    sViewsWithIds.put(R.id.img_caver, 3);
    sViewsWithIds.put(R.id.tv_nickName, 4);
    sViewsWithIds.put(R.id.layout_msg_content, 5);
    sViewsWithIds.put(R.id.view_rich, 6);
    sViewsWithIds.put(R.id.tv_form, 7);
    sViewsWithIds.put(R.id.rb_content_status, 8);
    sViewsWithIds.put(R.id.tv_seq, 9);
  }

  /**
   * Initial -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public StarLayoutMsgRobotBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots cover the root at 0 and the nine mapped IDs at 1 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private StarLayoutMsgRobotBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields is passed, matching the onFieldChange below that never reports a
    // change.
    super(bindingComponent, root, 0
        , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[9]
        , (com.elvator.chat.sdk.common.view.rich.StarRichTextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the root's plain tag once the tree has been mapped.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can be recovered from that view later.
    setRootTag(root);
    // Placed last so the scheduled rebind only runs against fully assigned fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Guarded by this object's lock, shared with hasPendingBindings and executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work whenever any flag bit is set.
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
    // With no declared variables nothing is kept, and true is returned for every ID.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flag is all the rebind does here; no view values depend on it.
      mDirtyFlags = 0;
    }
  }
}
