package com.elvator.chat.sdk.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elvator.chat.sdk.bean.ContentBaseBean;
import com.elvator.chat.sdk.bean.GoodsDataBeans;
import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.bean.MsgContentBean;
import com.elvator.chat.sdk.bean.MsgWebInfoBean;
import com.elvator.chat.sdk.bean.SpeechBean;
import com.elvator.chat.sdk.bean.SpeechItem;
import com.elvator.chat.sdk.bean.SpeechNodeBean;
import com.elvator.chat.sdk.bean.WebInfoBean;
import com.elvator.chat.sdk.common.tools.WCommonUtil;
import com.google.gson.Gson;
import com.star.sdk.picselection.bean.FileDetails;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message as shown in the conversation and kept in the local store (IMDataBase). What its
 * content holds (JSON of a robot, custom, web or form message; HTML of text and media) is read from
 * it on demand and kept until the content changes.
 */
public class Message implements MultiItemEntity {
    private String message_id;
    private String chatId;
    private long seq;
    private int msg_type;
    private int msg_status;
    private int read_num;
    private int contentType;
    private String content;
    private int item_type;
    private int chat_type;
    private long sendTime;
    private long createTime;
    private String sender;
    private String receive;
    private String owner;
    private boolean self;
    private long reply_seq;
    private long presetSeq;
    private Message reply_msg;
    private int hint;
    private int duration;
    private String image_path;
    private String image_thumb_path;
    private int image_width;
    private int image_height;
    private String video_path;
    private String video_thumb_path;
    private int video_thumb_width;
    private int video_thumb_height;
    private String name;
    private String headUrl;

    private static final Gson GSON = new Gson();
    private transient boolean parsed;
    private transient JSONObject json;
    private transient String replyFormatContent;
    private transient List<ImgListBean> imgListBean;
    private transient FileDetails fileInfo;
    private transient GoodsDataBeans goodsData;
    private transient MsgWebInfoBean msgWebInfoBean;
    private transient MsgContentBean msgContentBean;
    private transient ContentBaseBean contentBaseBean;
    private transient SpeechItem speechItem;
    private transient SpeechItem robotContentMsgBean;
    private transient SpeechBean speechBean;
    private transient SpeechNodeBean speechNodeBean;
    private transient WebInfoBean webInfoBean;
    private transient boolean itemFlash;

    public String getMessage_id() { return message_id; }
    public void setMessage_id(String message_id) { this.message_id = message_id; }
    public String getChatId() { return chatId; }
    public void setChatId(String chatId) { this.chatId = chatId; }
    public long getSeq() { return seq; }
    public void setSeq(long seq) { this.seq = seq; }
    public int getMsg_type() { return msg_type; }
    public void setMsg_type(int msg_type) { this.msg_type = msg_type; }
    public int getMsg_status() { return msg_status; }
    public void setMsg_status(int msg_status) { this.msg_status = msg_status; }
    public int getRead_num() { return read_num; }
    public void setRead_num(int read_num) { this.read_num = read_num; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public String getContent() { return content; }
    public void setContent(String content) {
        this.content = content;
        parsed = false;
        json = null;
        replyFormatContent = null;
        imgListBean = null;
        goodsData = null;
        msgContentBean = null;
        contentBaseBean = null;
        speechItem = null;
        robotContentMsgBean = null;
        speechBean = null;
        speechNodeBean = null;
        webInfoBean = null;
    }
    /** The list row kind (0 sent, 1 received, 2 system, 4 robot ...). */
    @Override
    public int getItemType() { return item_type; }
    public int getItem_type() { return item_type; }
    public void setItem_type(int item_type) { this.item_type = item_type; }
    public int getChat_type() { return chat_type; }
    public void setChat_type(int chat_type) { this.chat_type = chat_type; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getReceive() { return receive; }
    public void setReceive(String receive) { this.receive = receive; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public boolean getSelf() { return self; }
    public void setSelf(boolean self) { this.self = self; }
    public long getReply_seq() { return reply_seq; }
    public void setReply_seq(long reply_seq) { this.reply_seq = reply_seq; }
    public long getPresetSeq() { return presetSeq; }
    public void setPresetSeq(long presetSeq) { this.presetSeq = presetSeq; }
    public Message getReply_msg() { return reply_msg; }
    public void setReply_msg(Message reply_msg) { this.reply_msg = reply_msg; }
    public int getHint() { return hint; }
    public void setHint(int hint) { this.hint = hint; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getImage_path() { return image_path; }
    public void setImage_path(String image_path) { this.image_path = image_path; }
    public String getImage_thumb_path() { return image_thumb_path; }
    public void setImage_thumb_path(String image_thumb_path) { this.image_thumb_path = image_thumb_path; }
    public int getImage_width() { return image_width; }
    public void setImage_width(int image_width) { this.image_width = image_width; }
    public int getImage_height() { return image_height; }
    public void setImage_height(int image_height) { this.image_height = image_height; }
    public String getVideo_path() { return video_path; }
    public void setVideo_path(String video_path) { this.video_path = video_path; }
    public String getVideo_thumb_path() { return video_thumb_path; }
    public void setVideo_thumb_path(String video_thumb_path) { this.video_thumb_path = video_thumb_path; }
    public int getVideo_thumb_width() { return video_thumb_width; }
    public void setVideo_thumb_width(int video_thumb_width) { this.video_thumb_width = video_thumb_width; }
    public int getVideo_thumb_height() { return video_thumb_height; }
    public void setVideo_thumb_height(int video_thumb_height) { this.video_thumb_height = video_thumb_height; }

    /** The content as a JSON object, or null when it is not one. */
    private JSONObject json() {
        if (!parsed) {
            parsed = true;
            if (content != null && content.trim().startsWith("{")) {
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    private <T> T parse(Class<T> type) {
        if (json() == null) return null;
        try {
            return GSON.fromJson(content, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value of attribute [name] of the first [tag] element of the HTML content. */
    private String attr(String tag, String name) {
        if (content == null) return null;
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*?\\b" + name + "=\"([^\"]*)\"").matcher(content);
        return m.find() ? m.group(1) : null;
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    /** msg_type of JSON content ("guess", "node", "player_finished", "1" = typing ...). */
    public String getContentMsgType() {
        JSONObject j = json();
        return j == null ? null : j.optString("msg_type", null);
    }

    /** The text to show: text (or content) of JSON content, otherwise the content itself. */
    public String getContentTxt() {
        JSONObject j = json();
        if (j == null) return content;
        String t = j.optString("text", null);
        if (t == null) t = j.optString("content", null);
        return t != null ? t : content;
    }

    public MsgContentBean getMsgContentBean() {
        if (msgContentBean == null) msgContentBean = parse(MsgContentBean.class);
        return msgContentBean;
    }

    /** The card of a custom message (never null; empty when there is none). */
    public ContentBaseBean getContentBaseBean() {
        if (contentBaseBean == null) contentBaseBean = parse(ContentBaseBean.class);
        if (contentBaseBean == null) contentBaseBean = new ContentBaseBean();
        return contentBaseBean;
    }

    /** A phrase the player sent (type 18), null when the content is not JSON. */
    public SpeechItem getSpeechItem() {
        if (speechItem == null) speechItem = parse(SpeechItem.class);
        return speechItem;
    }

    /** The robot's text of a robot message (never null). */
    public SpeechItem getRobotContentMsgBean() {
        if (robotContentMsgBean == null) robotContentMsgBean = parse(SpeechItem.class);
        if (robotContentMsgBean == null) robotContentMsgBean = new SpeechItem();
        return robotContentMsgBean;
    }

    public SpeechBean getSpeechBean() {
        if (speechBean == null) speechBean = parse(SpeechBean.class);
        return speechBean;
    }

    /** The options of a flow node message (never null). */
    public SpeechNodeBean getSpeechNodeBean() {
        if (speechNodeBean == null) speechNodeBean = parse(SpeechNodeBean.class);
        if (speechNodeBean == null) speechNodeBean = new SpeechNodeBean();
        return speechNodeBean;
    }

    public WebInfoBean getWebInfoBean() {
        if (webInfoBean == null && json() != null) webInfoBean = new WebInfoBean(content);
        return webInfoBean;
    }

    /** Who did something (a system message's subject) and to whom (its object). */
    public String getSys_subject_session_id() {
        JSONObject j = json();
        return j == null ? null : j.optString("sys_subject_session_id", null);
    }

    public String getSys_object_session_id() {
        JSONObject j = json();
        return j == null ? null : j.optString("sys_object_session_id", null);
    }

    public String getReplyFormatContent() { return replyFormatContent; }
    public void setReplyFormatContent(String replyFormatContent) { this.replyFormatContent = replyFormatContent; }
    public List<ImgListBean> getImgListBean() { return imgListBean; }
    public void setImgListBean(List<ImgListBean> imgListBean) { this.imgListBean = imgListBean; }
    public FileDetails getFileInfo() { return fileInfo; }
    public void setFileInfo(FileDetails fileInfo) { this.fileInfo = fileInfo; }
    public GoodsDataBeans getGoodsData() { return goodsData; }
    public void setGoodsData(GoodsDataBeans goodsData) { this.goodsData = goodsData; }
    public MsgWebInfoBean getMsgWebInfoBean() { return msgWebInfoBean; }
    public void setMsgWebInfoBean(MsgWebInfoBean msgWebInfoBean) { this.msgWebInfoBean = msgWebInfoBean; }
    /** Set when the list jumps to this message; the next bind flashes it once and clears it. */
    public boolean isItemFlash() { return itemFlash; }
    public void setItemFlash(boolean itemFlash) { this.itemFlash = itemFlash; }
    /** The sender's name and avatar, when known. */
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeadUrl() { return headUrl; }
    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }

    public boolean isFileMsg() { return content != null && content.contains("<file"); }

    /** Content made of emoji pictures only. */
    public boolean isEmojiMsg() {
        return content != null && content.contains("emoji-name=") && content.replaceAll("<img[^>]*>", "").trim().isEmpty();
    }

    /** Content that is one picture or one video and nothing else. */
    public boolean isSingleImgOrVideo() {
        return content != null && content.trim().matches("(?s)<(img|video)\\b[^>]*>(</video>)?");
    }

    /** The send time as shown next to the sender's name. */
    public String getShowTime() { return WCommonUtil.INSTANCE.convertUtcToLocal(sendTime, "yy/MM/dd HH:mm"); }

    public String getImage_url() { return attr("img", "src"); }
    public String getVideo_url() { return attr("video", "src"); }
    public String getVideo_thumb_url() { return attr("video", "data-image"); }
    /** The picture: the local file while there is one, otherwise its address. */
    public String getImgPath() { return isEmpty(image_path) ? getImage_url() : image_path; }
    public String getThumbPath() { return isEmpty(image_thumb_path) ? getImgPath() : image_thumb_path; }
    public String getVideoImgPath() { return isEmpty(video_thumb_path) ? getVideo_thumb_url() : video_thumb_path; }
    public float getImageWidth() { return image_width; }
    public float getImageHeight() { return image_height; }
    public float getVideoThumbWidth() { return video_thumb_width; }
    public float getVideoThumbHeight() { return video_thumb_height; }
}
