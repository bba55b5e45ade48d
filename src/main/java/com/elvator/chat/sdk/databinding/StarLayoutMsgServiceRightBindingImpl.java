/*
 * Binds star_layout_msg_service_right concretely: it locates the views once, wires in four
 * included bindings and keeps their rebinds in step with its own. No variables are bound, so a
 * binding pass only clears the dirty flags and flushes each child. mDirtyFlags holds one bit per
 * child plus an invalidate-all bit. onFieldChange sets bits, hasPendingBindings reads them and
 * executeBindings resets them, each access in these methods taking this object's lock.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarLayoutMsgServiceRightBindingImpl extends StarLayoutMsgServiceRightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot table of 16 entries filled by mapBindings: slot 0 is the root, slots 1 and 2 hold
        // includes, slots 3 to 6 are included bindings and slots 7 to 15 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Includes inside slot 1 (layoutMsgContent) land at web 3, file 4 and goods 5. The reply
        // include inside slot 2 (layoutParent) takes slot 6, while in the left layout it takes
        // slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"star_in_msg_web", "star_chat_in_msg_file", "star_in_msg_goods"},
            new int[] {3, 4, 5},
            new int[] {R.layout.star_in_msg_web, R.layout.star_chat_in_msg_file,
                R.layout.star_in_msg_goods});
        sIncludes.setIncludes(2, 
            new String[] {"star_chat_item_reply"},
            new int[] {6},
            new int[] {R.layout.star_chat_item_reply});
        // Nine views with only an id get fixed slots here; the private constructor reads them back
        // by the same numbers, so both places must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_promptTime, 7);
        sViewsWithIds.put(R.id.img_caver, 8);
        sViewsWithIds.put(R.id.tv_nickName, 9);
        sViewsWithIds.put(R.id.img_status, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.view_rich, 12);
        sViewsWithIds.put(R.id.view_overlay, 13);
        sViewsWithIds.put(R.id.tv_commentContent, 14);
        sViewsWithIds.put(R.id.tv_seq, 15);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public StarLayoutMsgServiceRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StarLayoutMsgServiceRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The same field names sit in other slots than in the left-side binding; for example,
        // inMsgWeb is slot 3 here and slot 4 there, so the two slot tables cannot be shared.
        super(bindingComponent, root, 4
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.elvator.chat.sdk.databinding.StarChatInMsgFileBinding) bindings[4]
            , (com.elvator.chat.sdk.databinding.StarInMsgGoodsBinding) bindings[5]
            , (com.elvator.chat.sdk.databinding.StarInMsgWebBinding) bindings[3]
            , (com.elvator.chat.sdk.databinding.StarChatItemReplyBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[7]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[15]
            , (android.view.View) bindings[13]
            , (com.elvator.chat.sdk.common.view.rich.StarRichTextView) bindings[12]
            );
        // Marks each included binding as contained by this one, so a rebind that a child requests
        // is routed through this binding instead of running on its own.
        setContainedBinding(this.inMsgFile);
        setContainedBinding(this.inMsgGoods);
        setContainedBinding(this.inMsgWeb);
        setContainedBinding(this.inReply);
        // mapBindings found these views through their layout tags; the tags are cleared once the
        // views are held in fields.
        this.layoutMsgContent.setTag(null);
        this.layoutParent.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is the invalidate-all bit, and the per-child bits
                // can be dropped because every child is invalidated just below.
                mDirtyFlags = 0x10L;
        }
        inMsgWeb.invalidateAll();
        inMsgFile.invalidateAll();
        inMsgGoods.invalidateAll();
        inReply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock; the children are polled outside it,
        // and the first child with pending work returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inMsgWeb.hasPendingBindings()) {
            return true;
        }
        if (inMsgFile.hasPendingBindings()) {
            return true;
        }
        if (inMsgGoods.hasPendingBindings()) {
            return true;
        }
        if (inReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Ignores both arguments and reports true for any id; no flag bit maps to a variable.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inMsgWeb.setLifecycleOwner(lifecycleOwner);
        inMsgFile.setLifecycleOwner(lifecycleOwner);
        inMsgGoods.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids map as 0 file, 1 web, 2 reply, 3 goods, an order unlike the left binding's. Example:
        // after invalidateAll the flags are 0x10; a whole-object change from inReply arrives as id
        // 2, sets 0x4 and leaves 0x14. An unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeInMsgFile((com.elvator.chat.sdk.databinding.StarChatInMsgFileBinding) object, fieldId);
            case 1 :
                return onChangeInMsgWeb((com.elvator.chat.sdk.databinding.StarInMsgWebBinding) object, fieldId);
            case 2 :
                return onChangeInReply((com.elvator.chat.sdk.databinding.StarChatItemReplyBinding) object, fieldId);
            case 3 :
                return onChangeInMsgGoods((com.elvator.chat.sdk.databinding.StarInMsgGoodsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInMsgFile(com.elvator.chat.sdk.databinding.StarChatInMsgFileBinding InMsgFile, int fieldId) {
        // Only fieldId BR._all sets the bit and returns true; any other fieldId leaves the flags
        // alone and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInMsgWeb(com.elvator.chat.sdk.databinding.StarInMsgWebBinding InMsgWeb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInReply(com.elvator.chat.sdk.databinding.StarChatItemReplyBinding InReply, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInMsgGoods(com.elvator.chat.sdk.databinding.StarInMsgGoodsBinding InMsgGoods, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children run, so a change recorded during this pass leaves
        // a bit set and leads to a later pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children run in the same order that invalidateAll and hasPendingBindings visit them:
        // web, file, goods, reply.
        executeBindingsOn(inMsgWeb);
        executeBindingsOn(inMsgFile);
        executeBindingsOn(inMsgGoods);
        executeBindingsOn(inReply);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inMsgFile
        flag 1 (0x2L): inMsgWeb
        flag 2 (0x4L): inReply
        flag 3 (0x8L): inMsgGoods
        flag 4 (0x10L): null
    flag mapping end*/
}
