/*
 * A popup anchored to a message view with "withdraw" and "copy" actions. Withdraw reports type 1
 * to a MsgOperationCallback, while copy puts the text on the clipboard and closes the popup. It
 * uses the same two-pass display as the look popup: it first shows invisibly when unmeasured, then
 * onGlobalLayout re-shows it through show(). show() centres the popup horizontally on the anchor
 * and places it above the anchor, or below it near the screen top.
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
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarPopMoreOperationBinding
import com.elvator.chat.sdk.entity.Message

class MsgWithdrawPop(context: Context) : PopupWindow(context),ViewTreeObserver.OnGlobalLayoutListener {

    private val bing:StarPopMoreOperationBinding by lazy { DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.star_pop_more_operation,null,false) }
    private val location=IntArray(2)
    private var listener: MsgOperationCallback? =null
    private var msg: Message?=null
    private var parent: View?=null
    /**
     * When non-null, this replaces the message's contentTxt as the copied text.
     */
    private var copyText: String?=null

    init {
        contentView =bing.root
        isOutsideTouchable=true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //撤回消息
        bing.tvWithdraw.setOnClickListener {
            // The popup stays open after this callback.
            msg?.let { listener?.back(1,it) }
        }
        //复制
        bing.tvCopy.setOnClickListener { copyMsg(context,it) }
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        width=WindowManager.LayoutParams.WRAP_CONTENT
        height=WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun copyMsg(context: Context,view: View){
        val oldCopy=copyText?:msg?.contentTxt
        WCommonUtil.copyToClipboard(context,oldCopy)
        dismiss()
    }

    /**
     * The action visibilities are set after showing. The layout they cause reaches onGlobalLayout,
     * which re-shows the popup using the new size.
     */
    fun showPopWindow(view: View,isShowWithdraw:Boolean,isShowCopy:Boolean=true,msg: Message,copyText: String?=null){
        this.copyText=copyText
        this.msg=msg
        this.parent=view
        view.getLocationOnScreen(location)
        val popHeight=bing.root.height
        WCommonUtil.wLog("准备创建消息撤回弹窗----$popHeight")
        if (0==popHeight){
            bing.root.visibility=View.INVISIBLE
            showAtLocation(view,0,0,0)
        }else{
            show()
        }
        bing.tvWithdraw.visibility=if (isShowWithdraw) View.VISIBLE else View.GONE
        bing.tvCopy.visibility=if (isShowCopy) View.VISIBLE else View.GONE
        // The divider appears only when both actions are visible.
        bing.viewDivider.visibility=if (isShowCopy && isShowWithdraw) View.VISIBLE else View.GONE
    }

    fun setOnPopClickListener(listener: MsgOperationCallback){
        this.listener=listener
    }

    override fun onGlobalLayout() {
        dismiss()
        show()
    }

    private fun show(){
        if (null == parent)return
        bing.root.visibility=View.VISIBLE
        // This centres the popup on the anchor: with an anchor 300 wide and a popup 100 wide, xOff
        // is 100.
        val xOff=parent!!.width/2-bing.root.width/2
        val heightPop=bing.root.height
        val heightYoff: Int
        // Near the top, the popup goes below the anchor: with its top at 150 and a height of 80, y
        // is 230. Otherwise the popup's bottom edge meets the anchor's top.
        if (location[1]<200){
            bing.imgTriangleBottom.visibility=View.GONE
            bing.imgTriangleTop.visibility=View.VISIBLE
            heightYoff=location[1]+parent!!.height
        }else{
            bing.imgTriangleTop.visibility=View.GONE
            bing.imgTriangleBottom.visibility=View.VISIBLE
            heightYoff=location[1]-heightPop
        }
        showAtLocation(parent,0,location[0]+xOff,heightYoff)
    }
}
