/*
 * Shows a LanguageBean on a single radio button: the bean's text becomes the label and its check
 * flag the checked state. In mDirtyFlags, bit 0x1 marks a new model and bit 0x2 a full refresh;
 * setModel and invalidateAll set them and request a rebind. executeBindings copies and clears the
 * flags under the lock, then writes both properties when either bit is set.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvator.chat.sdk.BR;

public class StarItemLanguageBindingImpl extends StarItemLanguageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed, because slot 0 of the one-slot array is the root radio button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    public StarItemLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private StarItemLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[0]
            );
        // Clears the mapping tag on the button once it has been found.
        this.radioButton.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.LanguageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.elvator.chat.sdk.bean.LanguageBean Model) {
        this.mModel = Model;
        synchronized(this) {
            // Right after construction this gives 0x2 | 0x1 = 0x3, and both bits fall within the
            // 0x3 mask checked in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvator.chat.sdk.bean.LanguageBean model = mModel;
        java.lang.Boolean modelCheck = null;
        java.lang.String modelText = null;
        // Primitive copy of the check flag; it stays false unless a model supplies true.
        boolean androidxDatabindingViewDataBindingSafeUnboxModelCheck = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the text null and the flag unboxed to false, so the button
                // gets null text and is unchecked.
                if (model != null) {
                    // read model.check
                    modelCheck = model.isCheck();
                    // read model.text
                    modelText = model.getText();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.check)
                androidxDatabindingViewDataBindingSafeUnboxModelCheck = androidx.databinding.ViewDataBinding.safeUnbox(modelCheck);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters write only when the new value differs from what the button already
            // shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, modelText);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, androidxDatabindingViewDataBindingSafeUnboxModelCheck);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
