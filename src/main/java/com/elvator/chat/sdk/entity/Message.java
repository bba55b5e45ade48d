package com.elvator.chat.sdk.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One chat message as shown in the conversation and kept in the local store (IMDataBase). */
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
    public void setContent(String content) { this.content = content; }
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
}
