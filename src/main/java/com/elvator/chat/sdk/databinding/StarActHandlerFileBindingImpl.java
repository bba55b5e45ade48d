/*
 * Concrete binding for star_act_handler_file that shows the model's file name in tvFileName.
 * mapBindings places the views in a seven-slot array. Slots 0 and 1, the root ConstraintLayout and
 * the file-name text, are reached through binding tags, and the other slots come from the id
 * table. setModel stores the model, sets bit 0 and requests a rebind, while invalidateAll sets bit
 * 1. executeBindings copies and clears the mask; if either bit was set, it reads getFileName (null
 * for a null model) and writes the result with TextViewBindingAdapter.setText.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActHandlerFileBindingImpl extends StarActHandlerFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids start at slot 2 because slots 0 and 1 are taken by the two tagged views that
        // carry expressions or the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.img_fileIcon, 3);
        sViewsWithIds.put(R.id.tv_openTips, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.tv_operation, 6);
    }

    public StarActHandlerFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StarActHandlerFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Both mapping tags are removed once the views are held in fields.
        this.main.setTag(null);
        this.tvFileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 alone, a full refresh; it still passes the 0x3 test in
                // executeBindings, so the file name is rewritten.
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
        // Only BR.model is accepted. Returning false for any other id tells the caller the
        // variable does not belong to this layout.
        if (BR.model == variableId) {
            setModel((com.star.sdk.picselection.bean.FileDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.star.sdk.picselection.bean.FileDetails Model) {
        // The field is assigned before the flag is set, so a pass triggered by the flag reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the model property, then schedules executeBindings instead of
        // running it at once.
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
            // The mask is copied under the lock and then cleared. A setModel call that arrives
            // during the pass therefore sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works with one model even if setModel replaces
        // it during the pass.
        com.star.sdk.picselection.bean.FileDetails model = mModel;
        java.lang.String modelFileName = null;
        // 0x3 covers the model bit and the refresh bit. For example, after construction the mask
        // is 0x2, and 0x2 & 0x3 is 2, so the name is read; after setModel alone the mask is 0x1,
        // which also passes.
        long model__MbindingDirtyFlags = dirtyFlags & 0x3;
        if (model__MbindingDirtyFlags != 0) {
            // read model.fileName
            modelFileName = model != null ? model.getFileName() : null;
        }
        if ((dirtyFlags & 0x3) != 0) {
            // A null name, or a null model, is passed through as null. The adapter skips the write
            // when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, modelFileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
