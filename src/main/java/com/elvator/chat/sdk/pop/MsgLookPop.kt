/*
 * A popup anchored to a message view that offers "locate" and "view original", reporting type 2 or
 * 3 to a MsgOperationCallback. showPopWindow stores the message and anchor, and if the content has
 * not been measured yet it shows it invisibly at 0,0. The global-layout listener then dismisses
 * and re-shows it through show(), which positions it above or below the anchor using the measured
 * height. Each show() recomputes replyMsgType from the message, the local database or an
 * asynchronous server fetch, and isOperation uses that value to decide whether the action is
 * allowed.
 */
package com.elvator.chat.sdk.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil

class MsgLookPop(context: Context?) : PopupWindow(context),ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Inflated without a parent, so its size is only known after the popup has been shown once.
     */
    private val bing:StarPopMsgLoockBinding by lazy { DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.star_pop_msg_loock,null,false) }
    /**
     * Filled by getLocationOnScreen: [0] is the anchor's left x and [1] is its top y.
     */
    private val location=IntArray(2)
    private var listener: MsgOperationCallback? =null
    private var msg: Message?=null
    private var parent: View?=null
    /**
     * -1 means the state of the replied-to message is unknown, 16 means it was withdrawn, and any
     * other value lets the action through.
     */
    private var replyMsgType=-1
    private val context=context

    init {
        contentView =bing.root
        isOutsideTouchable=true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //查看定位
        bing.tvLocate.setOnClickListener { isOperation(2) }
        //查看原文
        bing.tvLookOriginal.setOnClickListener { isOperation(3) }
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        width=WindowManager.LayoutParams.WRAP_CONTENT
        height=WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun isOperation(type:Int){
        // A withdrawn target cannot be located or viewed, so the popup shows a toast and closes
        // without calling back.
        if (16==replyMsgType){
            context?.let { ctx -> ctx.getString(R.string.star_messageWithdrawnCcannotViewedOrLocated).toast(ctx) }
            dismiss()
            return
        }
        // Still -1 when neither the database nor the server fetch has resolved a state yet, for
        // example while the fetch is pending, so the user is asked to try again.
        if (-1==replyMsgType){
            context?.let { ctx -> ctx.getString(R.string.star_operationFailedPleaseAgainLater).toast(ctx) }
            dismiss()
            return
        }
        // The popup is not dismissed here, so closing it is left to the callback or an outside
        // touch.
        msg?.let { listener?.back(type,it) }
    }

    fun showPopWindow(view: View,msg: Message){
        this.msg=msg
        this.parent=view
        view.getLocationOnScreen(location)
        // A height of 0 means the content has not been laid out yet. Showing it invisibly triggers
        // a layout, and onGlobalLayout then places it properly.
        if (0==bing.root.height){
            bing.root.visibility=View.INVISIBLE
            showAtLocation(view,0,0,0)
        }else{
            show()
        }
    }

    private fun initMsgType(){
        replyMsgType=-1
        msg?.let {
            // A negative reply_seq is treated as a withdrawn reply target without any lookup.
            if (it.reply_seq<0L){
                replyMsgType=16
                return
            }
            // When no reply_msg is embedded, the message itself is checked instead.
            val replyMsg=it.reply_msg?:msg
            val status=replyMsg?.msg_type
            if (null!=status && 16==status){
                replyMsgType=16
                return
            }
            val seq=(it.reply_msg?:msg)?.seq
            if (null!=seq&&seq>0L){
                // This can still return -1, which leads to the server fetch below.
                replyMsgType=IMDataBase.getInstance(context).queryByMessageMsgType(seq.toString(),null)
            }
            if (-1==replyMsgType){
                val target=msg
                ConnectionUtil.getInstance().loadOldMessages(msg?.chatId,true,0,seq?:0L,1){
                    // The identity check drops a late result if the popup was reopened for another
                    // message meanwhile. A status of 2 maps to 16, any other item maps to 0, and
                    // an empty result leaves the value at -1.
                    if (null!=it && target===msg){
                        val data=(it as LoadOldMsgResult).items
                        if (!data.isNullOrEmpty()){
                            val listData=data[0]
                            replyMsgType=if (null!=listData && 2==listData.status) 16 else 0
                        }
                    }
                }
            }
        }
    }

    fun setOnPopClickListener(listener: MsgOperationCallback){
        this.listener=listener
    }

    /**
     * Re-shows the popup on each layout pass so that its position reflects the current measured
     * size.
     */
    override fun onGlobalLayout() {
        dismiss()
        show()
    }

    private fun show(){
        if (null == parent)return
        bing.root.visibility=View.VISIBLE
        initMsgType()
        // An anchor within 200 px of the top shows the popup below it with the upward triangle.
        // Otherwise it sits above the anchor: with the anchor at y 800 and a popup 120 tall, the
        // popup's top is at 680.
        if (location[1]<200){
            bing.imgTriangleBottom.visibility=View.GONE
            bing.imgTriangleTop.visibility=View.VISIBLE
            val widthXoff=0
            showAsDropDown(parent,widthXoff,0)
        }else{
            bing.imgTriangleTop.visibility=View.GONE
            bing.imgTriangleBottom.visibility=View.VISIBLE
            val heightYoff=location[1]-bing.root.height
            showAtLocation(parent,0,location[0],heightYoff)
        }
    }
}
