package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActChatBindingImpl extends StarActChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout; the three includes are its direct children, in XML
        // order, at slots 1 to 3. Every other view is found by id at slots 4 to 31.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0,
            new String[] {"star_in_chat_reply", "star_in_service", "star_in_chat_selector"},
            new int[] {1, 2, 3},
            new int[] {R.layout.star_in_chat_reply, R.layout.star_in_service, R.layout.star_in_chat_selector});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editText, 4);
        sViewsWithIds.put(R.id.faceLayout, 5);
        sViewsWithIds.put(R.id.img_camera, 6);
        sViewsWithIds.put(R.id.img_emoji, 7);
        sViewsWithIds.put(R.id.img_file, 8);
        sViewsWithIds.put(R.id.img_more, 9);
        sViewsWithIds.put(R.id.img_opt, 10);
        sViewsWithIds.put(R.id.img_picture, 11);
        sViewsWithIds.put(R.id.img_refreshLogin, 12);
        sViewsWithIds.put(R.id.img_send, 13);
        sViewsWithIds.put(R.id.img_video, 14);
        sViewsWithIds.put(R.id.layout_bottom, 15);
        sViewsWithIds.put(R.id.layout_bottomControls, 16);
        sViewsWithIds.put(R.id.layout_bottomView, 17);
        sViewsWithIds.put(R.id.layout_dot, 18);
        sViewsWithIds.put(R.id.layout_emojiMore, 19);
        sViewsWithIds.put(R.id.layout_language, 20);
        sViewsWithIds.put(R.id.layout_more, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
        sViewsWithIds.put(R.id.recyclerView, 23);
        sViewsWithIds.put(R.id.rv_btnMenu, 24);
        sViewsWithIds.put(R.id.rv_faq, 25);
        sViewsWithIds.put(R.id.rv_tab, 26);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 27);
        sViewsWithIds.put(R.id.topBar, 28);
        sViewsWithIds.put(R.id.tv_appName, 29);
        sViewsWithIds.put(R.id.tv_switchLanguage, 30);
        sViewsWithIds.put(R.id.viewPager, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarActChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private StarActChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, the included bindings: 0 inReply, 1 inSelector, 2 inService.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.elvator.chat.sdk.databinding.StarInChatReplyBinding) bindings[1]
            , (com.elvator.chat.sdk.databinding.StarInChatSelectorBinding) bindings[3]
            , (com.elvator.chat.sdk.databinding.StarInServiceBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ProgressBar) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[27]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.viewpager.widget.ViewPager) bindings[31]
            );
        setContainedBinding(this.inReply);
        setContainedBinding(this.inSelector);
        setContainedBinding(this.inService);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        inReply.invalidateAll();
        inService.invalidateAll();
        inSelector.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return inReply.hasPendingBindings() || inService.hasPendingBindings()
            || inSelector.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, yet every id is reported as set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
        inService.setLifecycleOwner(lifecycleOwner);
        inSelector.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of an include marks this binding dirty.
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(inReply);
        executeBindingsOn(inService);
        executeBindingsOn(inSelector);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inReply
        flag 1 (0x2L): inSelector
        flag 2 (0x4L): inService
        flag 3 (0x8L): null
    flag mapping end*/
}
