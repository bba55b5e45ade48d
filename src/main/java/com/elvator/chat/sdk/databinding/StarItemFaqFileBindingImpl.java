/*
 * Fills the file-name and file-suffix texts from a FileDetails model. State lives in mDirtyFlags:
 * bit 0x1 means the model changed, and bit 0x2 means everything is invalid. setModel and
 * invalidateAll each set a bit and request a rebind. executeBindings later takes and clears the
 * flags under the lock, reads the model once and writes both texts when either bit is set.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarItemFaqFileBindingImpl extends StarItemFaqFileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static  {
        // Only the icon needs an id lookup; the two text views get slots 1 and 2 from their
        // binding tags.
        sViewsWithIds.put(R.id.img_fileIcon, 3);
    }

    public StarItemFaqFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4-slot array holds root, name, suffix and icon, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StarItemFaqFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileName.setTag(null);
        // Tags on the bound views are cleared once mapping is done.
        this.tvFileSuffix.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh. Because the constructor calls this, the first
                // executeBindings fills both texts even before any model is set.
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
            setModel((com.star.sdk.picselection.bean.FileDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.star.sdk.picselection.bean.FileDetails Model) {
        this.mModel = Model;
        synchronized(this) {
            // The OR keeps any pending full refresh: right after construction the flags become 0x2
            // | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and resetting under the lock means a setModel that runs during this pass sets
        // fresh bits for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.star.sdk.picselection.bean.FileDetails model = mModel;
        java.lang.String modelShowFileSuffix = null;
        java.lang.String modelShowFileName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, so both texts are set to null.
                if (model != null) {
                    // read model.showFileSuffix
                    modelShowFileSuffix = model.getShowFileSuffix();
                    // read model.showFileName
                    modelShowFileName = model.getShowFileName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvFileName.setText(modelShowFileName);
            this.tvFileSuffix.setText(modelShowFileSuffix);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
