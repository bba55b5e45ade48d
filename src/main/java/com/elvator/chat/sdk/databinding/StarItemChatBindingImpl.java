/*
 * Concrete binding for star_item_chat, whose layout has no variables or expressions, so its only
 * state is a dirty-flag word. Construction maps the view tree into a one-slot array and clears the
 * root's tag. It then calls invalidateAll, which marks the single flag and schedules a rebind.
 * executeBindings only clears the flags, so hasPendingBindings stays false until the next
 * invalidateAll.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StarItemChatBindingImpl extends StarItemChatBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Slot 0 of the mapped views; its binding tag is cleared after mapping.
   */
  private final LinearLayout rootLayout;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x1 before any
   * binding pass runs.
   */
  private long mDirtyFlags = -1L;

  public StarItemChatBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 1 sizes the array for the root alone, and the null tables mean there are no
    // includes and no views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private StarItemChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, so the root can be looked up later.
    setRootTag(root);
    invalidateAll();
  }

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
        return mDirtyFlags != 0;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the local field count is 0, so no observable fields are registered to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
