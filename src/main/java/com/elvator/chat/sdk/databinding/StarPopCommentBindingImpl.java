/*
 * Concrete binding for star_pop_comment. mapBindings fills a seven-slot array from the root: slot
 * 0 is the root LinearLayoutCompat, exposed as layoutService, and slots 1 to 6 are the ids in
 * sViewsWithIds. The constructor casts each slot into a parent field. With no variables or
 * expressions declared, the dirty flag only marks a pending rebind, which executeBindings clears.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarPopCommentBindingImpl extends StarPopCommentBinding {

    /**
     * Null since there are no included layouts to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the constructor's indexes, e.g. R.id.edit_comment to slot 5
        // to editComment.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_commentTitle, 1);
        sViewsWithIds.put(R.id.img_close, 2);
        sViewsWithIds.put(R.id.tv_customerService, 3);
        sViewsWithIds.put(R.id.ratingBar, 4);
        sViewsWithIds.put(R.id.edit_comment, 5);
        sViewsWithIds.put(R.id.btn_submitComment, 6);
    }

    public StarPopCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StarPopCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is watched.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[4]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is reached through the layoutService field, so its tag is cleared there before
        // setRootTag links this binding to it.
        this.layoutService.setTag(null);
        setRootTag(root);
        // Sets the sole dirty bit and queues executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId or value, null included, and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a rebind does; views keep what callers set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
