/*
 * Concrete binding for star_layout_msg_robot_speech that turns the array filled by mapBindings
 * into the parent's typed view fields. Slot 0 holds the root LinearLayout and slots 1 to 9 come
 * from the ID table. The layout has no variables or observed fields, so the dirty flag only
 * toggles between set and cleared across invalidateAll and executeBindings.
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

public class StarLayoutMsgRobotSpeechBindingImpl extends StarLayoutMsgRobotSpeechBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The slot numbers are the indices the private constructor reads; R.id.view_divider maps to 7,
   * so bindings[7] becomes viewDivider.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_promptTime, 1);
    sViewsWithIds.put(R.id.img_caver, 2);
    sViewsWithIds.put(R.id.tv_nickName, 3);
    sViewsWithIds.put(R.id.layout_msg_content, 4);
    sViewsWithIds.put(R.id.view_rich, 5);
    sViewsWithIds.put(R.id.img_speech_refresh, 6);
    sViewsWithIds.put(R.id.view_divider, 7);
    sViewsWithIds.put(R.id.rv_robot, 8);
    sViewsWithIds.put(R.id.tv_seq, 9);
  }

  /**
   * All bits start set, so the binding counts as pending from construction.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public StarLayoutMsgRobotSpeechBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 entries are needed: index 0 for the root plus the nine IDs in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private StarLayoutMsgRobotSpeechBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 passed here is the count of observed local fields, so no field listeners are
    // registered.
    super(bindingComponent, root, 0
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[9]
        , (android.view.View) bindings[7]
        , (com.elvator.chat.sdk.common.view.rich.StarRichTextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the root's plain tag after the views have been found.
    this.mboundView0.setTag(null);
    // Links the binding to its root view so it can be retrieved from that view.
    setRootTag(root);
    // Scheduled after all assignments so the rebind never sees an unset field.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock keeps writes and reads of the flag consistent across invalidateAll,
        // hasPendingBindings and executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True for any nonzero flag, whether 0x1 after invalidation or the initial -1.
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
    // No variable IDs are handled, so nothing is stored and the result is true whatever ID is
    // passed.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flag is reset; nothing in the views is bound to an expression.
      mDirtyFlags = 0;
    }
  }
}
