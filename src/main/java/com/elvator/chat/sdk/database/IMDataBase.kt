package com.elvator.chat.sdk.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.Conversation
import com.elvator.chat.sdk.bean.User
import com.elvator.chat.sdk.entity.Message
import com.google.gson.Gson

/**
 * 本地消息库：每条消息一行，以 message_id 为主键；另存会话参与者（user 表，以 session_id 为主键）。
 */
class IMDataBase private constructor(context: Context?) :
    SQLiteOpenHelper(context?.applicationContext, "star_chat_im.db", null, 1) {

    companion object {
        private const val MESSAGE_TABLE = "message"

        @Volatile
        private var instance: IMDataBase? = null

        @JvmStatic
        fun getInstance(context: Context?): IMDataBase =
            instance ?: synchronized(this) { instance ?: IMDataBase(context).also { instance = it } }
    }

    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $MESSAGE_TABLE (message_id TEXT PRIMARY KEY, chat_id TEXT, seq INTEGER, preset_seq INTEGER, msg_type INTEGER," +
                " msg_status INTEGER, read_num INTEGER, content_type INTEGER, content TEXT, item_type INTEGER, chat_type INTEGER," +
                " send_time INTEGER, create_time INTEGER, sender TEXT, receive TEXT, owner TEXT, self INTEGER, reply_seq INTEGER," +
                " reply_msg TEXT, hint INTEGER, duration INTEGER, image_path TEXT, image_thumb_path TEXT, image_width INTEGER," +
                " image_height INTEGER, video_path TEXT, video_thumb_path TEXT, video_thumb_width INTEGER, video_thumb_height INTEGER)"
        )
        db.execSQL("CREATE INDEX message_chat_seq ON $MESSAGE_TABLE (chat_id, seq)")
        db.execSQL("CREATE TABLE user (session_id TEXT PRIMARY KEY, name TEXT, head TEXT)")
        db.execSQL("CREATE TABLE conversation (chat_id TEXT PRIMARY KEY, type TEXT, new_msg TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Stores [message] (replacing the row with the same message_id; with [onlyIfAbsent] an existing
     * row is kept). With [notify] the open chat screens are told of it.
     */
    fun saveMessage(message: Message, notify: Boolean, onlyIfAbsent: Boolean = false) {
        message.message_id ?: return
        writableDatabase.insertWithOnConflict(
            MESSAGE_TABLE, null, values(message),
            if (onlyIfAbsent) SQLiteDatabase.CONFLICT_IGNORE else SQLiteDatabase.CONFLICT_REPLACE
        )
        if (notify) StarChatUtil.getInstance().notifyReceiveMessageListener(message)
    }

    fun deleteMessage(messageId: String?) {
        writableDatabase.delete(MESSAGE_TABLE, "message_id = ?", arrayOf(messageId ?: ""))
    }

    fun queryByMessageId(messageId: String?): Message? =
        query("message_id = ?", arrayOf(messageId ?: ""), null, "1").firstOrNull()

    /** msg_type of the message with [seq] (in [chatId] when given); -1 when there is none. */
    fun queryByMessageMsgType(seq: String, chatId: String?): Int {
        val list = if (chatId == null) query("seq = ?", arrayOf(seq), null, "1")
        else query("seq = ? AND chat_id = ?", arrayOf(seq, chatId), null, "1")
        return list.firstOrNull()?.msg_type ?: -1
    }

    /** The message of [chatId] with the highest seq (an empty list when the chat has none). */
    fun getMaxSeqMessage(chatId: String?): List<Message> =
        query("chat_id = ?", arrayOf(chatId ?: ""), "seq DESC", "1")

    /** A page of [chatId]'s messages with seq from [minSeq] up, newest first when [isDesc]. */
    fun getMessageList(chatId: String, startPos: Int, pageSize: Int, isDesc: Boolean, minSeq: Long): MutableList<Message> =
        query("chat_id = ? AND seq >= ?", arrayOf(chatId, minSeq.toString()), "seq " + (if (isDesc) "DESC" else "ASC"), "$startPos,$pageSize")

    /** True when no stored message has this seq or message id yet. */
    fun isCanSave(seq: Long, messageId: String?): Boolean =
        query("seq = ? OR message_id = ?", arrayOf(seq.toString(), messageId ?: ""), null, "1").isEmpty()

    fun updateMsgStatus(messageId: String?, status: Int) =
        update(ContentValues().apply { put("msg_status", status) }, "message_id = ?", messageId ?: "")

    /** After a receipt or an error frame: status, and seq, send time and hint when known. */
    fun updateMessage(msg: Message) {
        val v = ContentValues()
        v.put("msg_status", msg.msg_status)
        if (msg.seq > 0) v.put("seq", msg.seq)
        if (msg.sendTime > 0) v.put("send_time", msg.sendTime)
        if (msg.hint != 0) v.put("hint", msg.hint)
        update(v, "message_id = ?", msg.message_id ?: "")
    }

    fun updateMsgSeq(chatId: String?, messageId: String?, seq: Long) =
        update(ContentValues().apply { put("seq", seq) }, "chat_id = ? AND message_id = ?", chatId ?: "", messageId ?: "")

    fun updateMsgSeqAndStatus(chatId: String?, messageId: String?, seq: Long, status: Int) =
        update(ContentValues().apply { put("seq", seq); put("msg_status", status) }, "chat_id = ? AND message_id = ?", chatId ?: "", messageId ?: "")

    /** Sets the seq of the message with the same message_id. */
    fun updateReplySeq(msg: Message) =
        update(ContentValues().apply { put("seq", msg.seq) }, "message_id = ?", msg.message_id ?: "")

    /** Sets the type of the message with the same message_id (16: withdrawn). */
    fun updateMessageType(msg: Message) =
        update(ContentValues().apply { put("msg_type", msg.msg_type) }, "message_id = ?", msg.message_id ?: "")

    /** Sets the type of the message with the same chat and seq (16: withdrawn). */
    fun updateMsgType(msg: Message) =
        update(ContentValues().apply { put("msg_type", msg.msg_type) }, "chat_id = ? AND seq = ?", msg.chatId ?: "", msg.seq.toString())

    /** Status and read count, by message_id when the message has one, else by chat and seq. */
    fun updateMsgStatusAndReadNum(msg: Message) {
        val v = ContentValues().apply { put("msg_status", msg.msg_status); put("read_num", msg.read_num) }
        val id = msg.message_id
        if (id != null) update(v, "message_id = ?", id)
        else update(v, "chat_id = ? AND seq = ?", msg.chatId ?: "", msg.seq.toString())
    }

    fun updateMsgContent(messageId: String?, content: String?) =
        update(ContentValues().apply { put("content", content) }, "message_id = ?", messageId ?: "")

    fun updateMsgContent(msg: Message): Unit = updateMsgContent(msg.message_id, msg.content)

    /** The stored participant, or an empty User (no session_id) when there is none. */
    fun queryByUserId(sessionId: String?): User =
        readableDatabase.query("user", null, "session_id = ?", arrayOf(sessionId ?: ""), null, null, null, "1").use { c ->
            if (!c.moveToFirst()) User()
            else User(c.getString(0), c.getString(1), c.getString(2))
        }

    fun saveUser(user: User) {
        writableDatabase.insertWithOnConflict("user", null, userValues(user), SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun updateUser(user: User) {
        writableDatabase.update("user", userValues(user), "session_id = ?", arrayOf(user.session_id ?: ""))
    }

    /** The chat with [chatId], or null when no message of it was received yet. */
    fun queryByChatId(chatId: String?): Conversation? =
        readableDatabase.query("conversation", null, "chat_id = ?", arrayOf(chatId ?: ""), null, null, null).use { c ->
            if (c.moveToFirst()) Conversation(c.getString(0), c.getString(1), c.getString(2)) else null
        }

    /** Keeps [msg] as the chat's newest message (a chat opened by this client is one-to-one, "oto"). */
    fun updateSessionNewMsg(chatId: String?, msg: String?) {
        val v = ContentValues().apply { put("chat_id", chatId ?: ""); put("type", "oto"); put("new_msg", msg) }
        writableDatabase.insertWithOnConflict("conversation", null, v, SQLiteDatabase.CONFLICT_IGNORE)
        writableDatabase.update("conversation", ContentValues().apply { put("new_msg", msg) }, "chat_id = ?", arrayOf(chatId ?: ""))
    }

    private fun userValues(u: User) = ContentValues().apply { put("session_id", u.session_id); put("name", u.name); put("head", u.head) }

    private fun update(v: ContentValues, where: String, vararg args: String) {
        writableDatabase.update(MESSAGE_TABLE, v, where, args)
    }

    private fun query(where: String, args: Array<String>, order: String?, limit: String?): MutableList<Message> =
        readableDatabase.query(MESSAGE_TABLE, null, where, args, null, null, order, limit).use { c ->
            val list = ArrayList<Message>()
            while (c.moveToNext()) list.add(message(c))
            list
        }

    private fun values(m: Message) = ContentValues().apply {
        put("message_id", m.message_id); put("chat_id", m.chatId); put("seq", m.seq); put("preset_seq", m.presetSeq)
        put("msg_type", m.msg_type); put("msg_status", m.msg_status); put("read_num", m.read_num)
        put("content_type", m.contentType); put("content", m.content); put("item_type", m.item_type)
        put("chat_type", m.chat_type); put("send_time", m.sendTime); put("create_time", m.createTime)
        put("sender", m.sender); put("receive", m.receive); put("owner", m.owner); put("self", if (m.self) 1 else 0)
        put("reply_seq", m.reply_seq); put("reply_msg", m.reply_msg?.let { gson.toJson(it) }); put("hint", m.hint)
        put("duration", m.duration); put("image_path", m.image_path); put("image_thumb_path", m.image_thumb_path)
        put("image_width", m.image_width); put("image_height", m.image_height); put("video_path", m.video_path)
        put("video_thumb_path", m.video_thumb_path); put("video_thumb_width", m.video_thumb_width)
        put("video_thumb_height", m.video_thumb_height)
    }

    private fun message(c: Cursor) = Message().apply {
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n))
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        fun l(n: String) = c.getLong(c.getColumnIndexOrThrow(n))
        message_id = s("message_id"); chatId = s("chat_id"); seq = l("seq"); presetSeq = l("preset_seq")
        msg_type = i("msg_type"); msg_status = i("msg_status"); read_num = i("read_num")
        contentType = i("content_type"); content = s("content"); item_type = i("item_type"); chat_type = i("chat_type")
        sendTime = l("send_time"); createTime = l("create_time"); sender = s("sender"); receive = s("receive")
        owner = s("owner"); self = i("self") == 1; reply_seq = l("reply_seq")
        reply_msg = s("reply_msg")?.let { gson.fromJson(it, Message::class.java) }; hint = i("hint")
        duration = i("duration"); image_path = s("image_path"); image_thumb_path = s("image_thumb_path")
        image_width = i("image_width"); image_height = i("image_height"); video_path = s("video_path")
        video_thumb_path = s("video_thumb_path"); video_thumb_width = i("video_thumb_width")
        video_thumb_height = i("video_thumb_height")
    }
}
