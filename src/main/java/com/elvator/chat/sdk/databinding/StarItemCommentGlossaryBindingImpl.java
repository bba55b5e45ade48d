/*
 * Concrete binding for star_item_comment_glossary that shows one CommentGlossaryBean in a
 * checkbox: the bean's content becomes the text and isCheck the checked state. setModel, reached
 * directly or through setVariable, stores the bean, sets dirty bit 0x1 and asks for a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and
 * reads the bean once. It writes both view properties when either bit is set.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.bean.CommentGlossaryBean;

public class StarItemCommentGlossaryBindingImpl extends StarItemCommentGlossaryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No views are found by id: the checkbox reaches slot 1 through its binding tag, which is why
    // its tag is cleared after mapping.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;

  private long mDirtyFlags = -1L;

  public StarItemCommentGlossaryBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 2 holds the root in slot 0 and the checkbox in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StarItemCommentGlossaryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatCheckBox) bindings[1]
        );
    // Removes the binding tag that mapBindings used to find the checkbox.
    this.checkbox.setTag(null);
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 lies inside the 0x3 mask in executeBindings, so the first pass writes the views
        // even before any model is set, giving an unchecked box with null text.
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
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the model id is accepted; any other id returns false to tell the caller this layout has
    // no such variable.
    if (BR.model == variableId) {
      setModel((CommentGlossaryBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CommentGlossaryBean Model) {
    this.mModel = Model;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll, so a full refresh is not lost when a model
      // arrives first.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding for the model property before the rebind is scheduled.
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
      // Copying then zeroing under the lock means a setModel landing after this point sets a fresh
      // bit and causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String modelContent = null;
    boolean modelIsCheck = false;
    // Read once into a local, so both views get values from the same bean even if setModel runs
    // meanwhile.
    CommentGlossaryBean model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves the defaults: setModel(null) after a bean unchecks the box
                // and sets its text to null.
                if (model != null) {
                    // read model.content
                    modelContent = model.getContent();
                    // read model.isCheck()
                    modelIsCheck = model.isCheck();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The checked state is written before the text; both come from the same read of the bean.
        CompoundButtonBindingAdapter.setChecked(this.checkbox, modelIsCheck);
        TextViewBindingAdapter.setText(this.checkbox, modelContent);
    }
  }
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
