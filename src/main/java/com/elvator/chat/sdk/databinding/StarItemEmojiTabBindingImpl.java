/*
 * Concrete binding for star_item_emoji_tab, whose layout has no expressions: it only maps the
 * views and tracks a dirty flag. Construction fills a two-slot array and passes slot 1, the emoji
 * image found by id, and slot 0, the root, to the base class. It then clears the root's binding
 * tag and calls invalidateAll. executeBindings only clears the flag.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.ImageLoadView;

public class StarItemEmojiTabBindingImpl extends StarItemEmojiTabBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image is listed, so it is found by id in slot 1; the root reaches slot 0 through
    // its binding tag.
    sViewsWithIds.put(R.id.img_emoji, 1);
  }

  /**
   * Replaced by 0x1 in the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public StarItemEmojiTabBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 holds the root and the emoji image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StarItemEmojiTabBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageLoadView) bindings[1]
        , (LinearLayoutCompat) bindings[0]
        );
    // Clears the tag used for mapping; setRootTag then stores this binding on the root view.
    this.rootView.setTag(null);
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
    // The local field count is 0, so no observable fields are registered and changes are never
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
