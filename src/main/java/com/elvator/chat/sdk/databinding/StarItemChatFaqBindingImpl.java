/*
 * Concrete binding for star_item_chat_faq that finds the title view by its id during mapping and
 * binds no values. Construction builds a two-slot view array, passes slot 1 up as tvTitle and
 * clears the root's tag. It then calls invalidateAll. Because the layout has no expressions,
 * executeBindings only clears the dirty flag.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarItemChatFaqBindingImpl extends StarItemChatFaqBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the tvTitle id to slot 1, so mapBindings finds the text view by id rather than by a
    // binding tag; this is why only the root's tag is cleared afterwards.
    sViewsWithIds.put(R.id.tvTitle, 1);
  }
  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;

  private long mDirtyFlags = -1L;

  public StarItemChatFaqBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 covers the root in slot 0 and the title in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StarItemChatFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[1]
        );
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    // Removes the tag used to find the root during mapping; setRootTag then stores this binding on
    // the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Single flag 0x1 makes hasPendingBindings true until the next executeBindings clears it.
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
    // No observable fields are registered (local field count 0), so field changes are never
    // handled.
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
