/*
 * Concrete binding for star_item_cus_btn_menu that puts a CustomerBtnMenuBean's name into the text
 * view. Mapping fills a three-slot array: the root in slot 0, the tagged text view in slot 1 and
 * the icon, found by id, in slot 2. setModel marks bit 0x1 and invalidateAll marks bit 0x2.
 * executeBindings takes and clears the flags and sets the text when either bit is set, and it
 * never writes to the icon.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;
import com.elvator.chat.sdk.common.view.WTextView;

public class StarItemCusBtnMenuBindingImpl extends StarItemCusBtnMenuBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The icon is found by id and placed in slot 2, while the text view reaches slot 1 through its
    // binding tag.
    sViewsWithIds.put(R.id.img_icon, 2);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public StarItemCusBtnMenuBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 3 holds the root, the text view and the icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private StarItemCusBtnMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, so slot 2 becomes imgIcon and slot 1 becomes
    // tvServiceEvaluation.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (WTextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Only the tagged views are cleared; the icon found by id is left untouched.
    this.tvServiceEvaluation.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 makes the first binding pass run before any model arrives, which sets the text
        // to null.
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
    // Only the model id is accepted; any other id returns false.
    if (BR.model == variableId) {
      setModel((CustomerBtnMenuBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CustomerBtnMenuBean Model) {
    this.mModel = Model;
    synchronized(this) {
      // OR keeps a pending 0x2, so a full refresh requested earlier still runs.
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
      // Copy-and-clear under the lock: a setModel arriving after this sets a new bit and schedules
      // another pass.
      mDirtyFlags = 0;
    }
    String modelName = null;
    // Read once, so the name comes from one bean even if setModel runs during the pass.
    CustomerBtnMenuBean model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, modelName stays null, so setModel(null) followed by a rebind
                // clears the label.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.tvServiceEvaluation.setText(modelName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
