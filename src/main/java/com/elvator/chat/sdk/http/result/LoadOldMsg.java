/*
 * Carries one message record as fetched from the server, with fields filled through setters, and
 * converts it into a local Message. toMessage copies the identity, sequence and timing fields,
 * maps status 2 to message type 16, marks the result as sent successfully, and builds a trimmed
 * quoted message through toReplyMsg when reply_msg is present. Type 13 records take their owner
 * from the customer-service session held by MConstant. updateLocalSeq writes this record's seq
 * back to the local database, keyed by its chat and message ids.
 */
package com.elvator.chat.sdk.http.result;

import android.content.Context;

import com.elvator.chat.sdk.Constants;
import com.elvator.chat.sdk.bean.CusResult;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.database.IMDataBase;
import com.elvator.chat.sdk.entity.Message;

import java.util.Objects;

public class LoadOldMsg {
    private String chat_id;
    private long created_time;
    private String id;
    private int read_number;
    private int receipt_status;
    private String receiver;
    private long send_time;
    private String sender;
    private long seq;
    private int status;
    private int type;
    private Content content;
    /**
     * Quoted message of the same shape; the conversion reads only its seq, status, type, sender
     * and content.
     */
    private LoadOldMsg reply_msg;
    /**
     * Boxed so it can stay null when absent; neither conversion reads it.
     */
    private Long relation_seq;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRead_number() {
        return read_number;
    }

    public void setRead_number(int read_number) {
        this.read_number = read_number;
    }

    public int getReceipt_status() {
        return receipt_status;
    }

    public void setReceipt_status(int receipt_status) {
        this.receipt_status = receipt_status;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public LoadOldMsg getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(LoadOldMsg reply_msg) {
        this.reply_msg = reply_msg;
    }

    public Long getRelation_seq() {
        return relation_seq;
    }

    public void setRelation_seq(Long relation_seq) {
        this.relation_seq = relation_seq;
    }

    /**
     * Non-static inner class bound to an enclosing record; msg becomes the local content text and
     * type the local content subtype.
     */
    public class Content {
        private String msg;
        private int type;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 转化为本地消息
     *
     * @return Message
     */
    public Message toMessage() {
        Message message = new Message();
        message.setRead_num(read_number);
        message.setMessage_id(id);
        message.setChatId(chat_id);
        message.setReceive(receiver);
        message.setSender(sender);
        message.setSeq(seq);
        // The same type field feeds both chat_type here and msg_type on the next line.
        message.setChat_type(type);
        message.setSendTime(send_time);
        // Status 2 overrides the type with 16, e.g. status 2 with type 1 gives msg_type 16; any
        // other status keeps type as it is.
        message.setMsg_type(2 == status ? 16 : type);
        // Set for every converted record, whatever its status.
        message.setMsg_status(Constants.SEND_MESSAGE_SUCCESS);

        // Reply seq is the quoted message's seq, negated when the quoted message has status 2; for
        // example, seq 120 becomes -120.
        if (null != reply_msg) {
            if (2 == reply_msg.status) {
                message.setReply_seq(-reply_msg.seq);
            } else {
                message.setReply_seq(reply_msg.seq);
            }
            // reply_msg is both the receiver and the argument; toReplyMsg reads only its argument.
            message.setReply_msg(reply_msg.toReplyMsg(reply_msg));
        }

        if (null != content) {
            String msg = content.msg;
            int subType = content.type;
            message.setContentType(subType);
            // Content subtype 3 selects item type 4 and every other subtype selects 0, e.g.
            // subtype 1 gives 0.
            message.setItem_type(subType == 3 ? 4 : 0);
            message.setContent(msg);
        }

        //设置接收方
        if (type == 13) {
            // Runs after the content block, so type 13 replaces any item type chosen there with 2.
            message.setItem_type(2);
            CusResult cusResult = MConstant.INSTANCE.getCusResultBean();
            // Throws NullPointerException when no customer-service result is stored, so a type 13
            // conversion fails instead of leaving the owner unset.
            Objects.requireNonNull(cusResult);
            message.setOwner(cusResult.getSession_id());
        }

        return message;
    }


    /**
     * Content fields are copied only when the quoted message carries content. Returns null only
     * for null input.
     */
    private Message toReplyMsg(LoadOldMsg loadOldMsg) {
        if (null != loadOldMsg) {
            Message message = new Message();
            message.setSeq(loadOldMsg.seq);
            // Uses the same status-2-to-16 rule as toMessage, so a quoted message and its quoting
            // copy agree on type.
            message.setMsg_type(2 == loadOldMsg.status ? 16 : loadOldMsg.type);
            if (null != loadOldMsg.content) {
                String msg = loadOldMsg.content.msg;
                message.setContentType(loadOldMsg.content.type);
                message.setContent(msg);
            }
            message.setSender(loadOldMsg.sender);
            return message;
        }
        return null;
    }

    /**
     * 更新seq
     */
    public void updateLocalSeq(Context context) {
        // Writes nothing when context is null.
        if (null != context) {
            IMDataBase.getInstance(context).updateMsgSeq(chat_id, id, seq);
        }
    }
}
