package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarVliveFaceGridItemBindingImpl extends StarVliveFaceGridItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_emoji, 1);
  }

  // views
  @NonNull
  private final android.widget.TextView mboundView2;

  private long mDirtyFlags = -1L;

  public StarVliveFaceGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private StarVliveFaceGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.elvator.chat.sdk.common.view.ImageLoadView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.rootView.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((com.elvator.chat.sdk.bean.EmojiItemBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.elvator.chat.sdk.bean.EmojiItemBean Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.elvator.chat.sdk.bean.EmojiItemBean model = mModel;
    // a system emoji is its text; an http one is the picture the adapter loads
    boolean modelHttpEmoji = model == null || model.isHttpEmoji();
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelHttpEmoji ? null : model.getEmoji_url());
      this.mboundView2.setVisibility(modelHttpEmoji ? android.view.View.GONE : android.view.View.VISIBLE);
      this.imgEmoji.setVisibility(modelHttpEmoji ? android.view.View.VISIBLE : android.view.View.GONE);
      this.imgEmoji.setContentDescription(model == null ? null : model.getEmoji_name());
    }
  }
}
