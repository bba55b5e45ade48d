package com.elvator.chat.sdk;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.databinding.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the chat's data-binding layouts to their binding classes, as the data-binding compiler
 * would generate it. Written by hand: the build runs aapt2 only. R ids are not constants, so the
 * lookups are filled at class load instead of switching on them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<String> NAMES = new SparseArray<>(60);
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>(60);
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(80);
    private static final String[] BR_NAMES = new String[4];

    private static void put(int layoutId, String name, Factory factory) {
        NAMES.put(layoutId, name);
        FACTORIES.put(layoutId, factory);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        put(R.layout.activity_npreview_layout, "activity_npreview_layout", ActivityNpreviewLayoutBindingImpl::new);
        put(R.layout.activity_preview_layout, "activity_preview_layout", ActivityPreviewLayoutBindingImpl::new);
        put(R.layout.fragment_preview_image, "fragment_preview_image", FragmentPreviewImageBindingImpl::new);
        put(R.layout.star_act_chat, "star_act_chat", StarActChatBindingImpl::new);
        put(R.layout.star_act_faq_details, "star_act_faq_details", StarActFaqDetailsBindingImpl::new);
        put(R.layout.star_act_faq_list, "star_act_faq_list", StarActFaqListBindingImpl::new);
        put(R.layout.star_act_faq_search, "star_act_faq_search", StarActFaqSearchBindingImpl::new);
        put(R.layout.star_act_goods, "star_act_goods", StarActGoodsBindingImpl::new);
        put(R.layout.star_act_handler_file, "star_act_handler_file", StarActHandlerFileBindingImpl::new);
        put(R.layout.star_act_web, "star_act_web", StarActWebBindingImpl::new);
        put(R.layout.star_chat_in_msg_file, "star_chat_in_msg_file", StarChatInMsgFileBindingImpl::new);
        put(R.layout.star_chat_item_reply, "star_chat_item_reply", StarChatItemReplyBindingImpl::new);
        put(R.layout.star_chat_item_select, "star_chat_item_select", StarChatItemSelectBindingImpl::new);
        put(R.layout.star_face_base_layout, "star_face_base_layout", StarFaceBaseLayoutBindingImpl::new);
        put(R.layout.star_faq_item_search, "star_faq_item_search", StarFaqItemSearchBindingImpl::new);
        put(R.layout.star_frag_goods, "star_frag_goods", StarFragGoodsBindingImpl::new);
        put(R.layout.star_in_ai_result, "star_in_ai_result", StarInAiResultBindingImpl::new);
        put(R.layout.star_in_chat_reply, "star_in_chat_reply", StarInChatReplyBindingImpl::new);
        put(R.layout.star_in_chat_selector, "star_in_chat_selector", StarInChatSelectorBindingImpl::new);
        put(R.layout.star_in_faq_search, "star_in_faq_search", StarInFaqSearchBindingImpl::new);
        put(R.layout.star_in_faq_video, "star_in_faq_video", StarInFaqVideoBindingImpl::new);
        put(R.layout.star_in_goods_info, "star_in_goods_info", StarInGoodsInfoBindingImpl::new);
        put(R.layout.star_in_msg_goods, "star_in_msg_goods", StarInMsgGoodsBindingImpl::new);
        put(R.layout.star_in_msg_web, "star_in_msg_web", StarInMsgWebBindingImpl::new);
        put(R.layout.star_in_order_info, "star_in_order_info", StarInOrderInfoBindingImpl::new);
        put(R.layout.star_in_service, "star_in_service", StarInServiceBindingImpl::new);
        put(R.layout.star_item_ai_faq, "star_item_ai_faq", StarItemAiFaqBindingImpl::new);
        put(R.layout.star_item_auto_flow, "star_item_auto_flow", StarItemAutoFlowBindingImpl::new);
        put(R.layout.star_item_chat, "star_item_chat", StarItemChatBindingImpl::new);
        put(R.layout.star_item_chat_faq, "star_item_chat_faq", StarItemChatFaqBindingImpl::new);
        put(R.layout.star_item_comment_glossary, "star_item_comment_glossary", StarItemCommentGlossaryBindingImpl::new);
        put(R.layout.star_item_cus_btn_menu, "star_item_cus_btn_menu", StarItemCusBtnMenuBindingImpl::new);
        put(R.layout.star_item_emoji_tab, "star_item_emoji_tab", StarItemEmojiTabBindingImpl::new);
        put(R.layout.star_item_faq, "star_item_faq", StarItemFaqBindingImpl::new);
        put(R.layout.star_item_faq_file, "star_item_faq_file", StarItemFaqFileBindingImpl::new);
        put(R.layout.star_item_goods, "star_item_goods", StarItemGoodsBindingImpl::new);
        put(R.layout.star_item_language, "star_item_language", StarItemLanguageBindingImpl::new);
        put(R.layout.star_item_msg_goods, "star_item_msg_goods", StarItemMsgGoodsBindingImpl::new);
        put(R.layout.star_item_msg_service_comment, "star_item_msg_service_comment", StarItemMsgServiceCommentBindingImpl::new);
        put(R.layout.star_item_msg_tab, "star_item_msg_tab", StarItemMsgTabBindingImpl::new);
        put(R.layout.star_item_msg_tab3, "star_item_msg_tab3", StarItemMsgTab3BindingImpl::new);
        put(R.layout.star_item_msg_txt, "star_item_msg_txt", StarItemMsgTxtBindingImpl::new);
        put(R.layout.star_item_rich, "star_item_rich", StarItemRichBindingImpl::new);
        put(R.layout.star_item_robot_speech, "star_item_robot_speech", StarItemRobotSpeechBindingImpl::new);
        put(R.layout.star_layout_form, "star_layout_form", StarLayoutFormBindingImpl::new);
        put(R.layout.star_layout_msg_list, "star_layout_msg_list", StarLayoutMsgListBindingImpl::new);
        put(R.layout.star_layout_msg_robot, "star_layout_msg_robot", StarLayoutMsgRobotBindingImpl::new);
        put(R.layout.star_layout_msg_robot_speech, "star_layout_msg_robot_speech", StarLayoutMsgRobotSpeechBindingImpl::new);
        put(R.layout.star_layout_msg_service_left, "star_layout_msg_service_left", StarLayoutMsgServiceLeftBindingImpl::new);
        put(R.layout.star_layout_msg_service_right, "star_layout_msg_service_right", StarLayoutMsgServiceRightBindingImpl::new);
        put(R.layout.star_layout_msg_web, "star_layout_msg_web", StarLayoutMsgWebBindingImpl::new);
        put(R.layout.star_msg_speech_like, "star_msg_speech_like", StarMsgSpeechLikeBindingImpl::new);
        put(R.layout.star_pop_comment, "star_pop_comment", StarPopCommentBindingImpl::new);
        put(R.layout.star_pop_more_operation, "star_pop_more_operation", StarPopMoreOperationBindingImpl::new);
        put(R.layout.star_pop_msg_loock, "star_pop_msg_loock", StarPopMsgLoockBindingImpl::new);
        put(R.layout.star_pop_msg_look_details, "star_pop_msg_look_details", StarPopMsgLookDetailsBindingImpl::new);
        put(R.layout.star_pop_operation, "star_pop_operation", StarPopOperationBindingImpl::new);
        put(R.layout.star_pop_switch_language, "star_pop_switch_language", StarPopSwitchLanguageBindingImpl::new);
        put(R.layout.star_preview_topbar, "star_preview_topbar", StarPreviewTopbarBindingImpl::new);
        put(R.layout.star_vlive_face_grid_item, "star_vlive_face_grid_item", StarVliveFaceGridItemBindingImpl::new);
        BR_NAMES[BR._all] = "_all";
        BR_NAMES[BR.bean] = "bean";
        BR_NAMES[BR.model] = "model";
        BR_NAMES[BR.uiModel] = "uiModel";
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        String name = NAMES.get(layoutId);
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    /** No layout of the chat has a merge root, so none binds several views. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
