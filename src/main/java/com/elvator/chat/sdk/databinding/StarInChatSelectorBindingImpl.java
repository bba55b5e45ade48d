/*
 * Connects the star_in_chat_selector views to the base class fields and tracks, with one dirty
 * flag, whether a binding pass is pending. The public constructor runs mapBindings over the root,
 * which fills a seven-slot array using the id-to-slot table, and the private constructor casts
 * each slot to its view type. No variable is stored and no field is observed, so a binding pass
 * only clears the flag.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarInChatSelectorBindingImpl extends StarInChatSelectorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each child view id to its slot in the bindings array; slot 0 holds the root view, so
   * child slots start at 1. For example R.id.btn_lastStep goes to bindings[1] and becomes
   * btnLastStep.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_lastStep, 1);
    sViewsWithIds.put(R.id.tv_packUp, 2);
    sViewsWithIds.put(R.id.nestedScrollView, 3);
    sViewsWithIds.put(R.id.view_rich, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.loadingView, 6);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true before any pass; 0 means nothing
   * is pending.
   */
  private long mDirtyFlags = -1L;

  public StarInChatSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private StarInChatSelectorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.elvator.chat.sdk.common.view.WTextView) bindings[2]
        , (com.elvator.chat.sdk.common.view.rich.StarRichTextView) bindings[4]
        );
    // Clears the root ConstraintLayout's tag, records this binding on the root view, then marks it
    // dirty to request the first pass.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stores nothing and reports true for every variable id.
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
   * Resets the flag under the same lock as invalidateAll, so hasPendingBindings turns false once
   * this pass runs.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
