/*
 * Shows a grid of emoji parsed from the "emojiData" JSON argument into an EmojiDataBean, and
 * forwards item taps to StarChatUtil's face click listener. The column count starts from the
 * bean's spanCount and is adjusted for orientation and screen density. For system emoji it also
 * shows a clear/send control panel and adds a spacer footer. It then fades the rightmost columns
 * as rows scroll beneath that panel. Outside code drives the panel through static listeners in the
 * companion, which this fragment fills in and clears in onDestroy.
 */
package com.elvator.chat.sdk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.adapter.emoji.EmojiAdapter
import com.elvator.chat.sdk.bean.EmojiDataBean
import com.elvator.chat.sdk.bean.EmojiItemBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarFaceBaseLayoutBinding

/**
 * 表情
 */
class EmojiFragment : Fragment() {

    /**
     * Assigned in onCreateView, so every other method must run after it.
     */
    private lateinit var bind: StarFaceBaseLayoutBinding

    private val gson: Gson by lazy {
        Gson()
    }

    private val emojiAdapter: EmojiAdapter by lazy {
        EmojiAdapter()
    }

    // 根据屏幕方向决定处理哪个位置的item (1或2)
    private val numberOfRightmostItemsToFade: Int by lazy {
        // Counts how many rightmost columns fade: 1 in landscape, 2 in portrait. Being lazy, it
        // keeps the orientation seen at its first read.
        if (WCommonUtil.isLandscape(context)) 1 else 2
    }


    /**
     * These fields are static and shared by every instance. The last fragment to run
     * handleSystemEmoji owns editMsgListener and heightUpdateListener, and destroying any instance
     * clears all three.
     */
    companion object {

        /**
         * Set only in handleSystemEmoji. Callers pass the current input text so the clear/send
         * buttons follow it.
         */
        var editMsgListener: EditMsgListener? = null

        private var clickListener: EmojiBtnControlListener? = null


        /**
         * Calling it re-runs the fade pass; the position argument is ignored by the implementation
         * here.
         */
        var heightUpdateListener: ViewPagerHeightUpdateListener? = null

        fun setEmojiListener(listener: EmojiBtnControlListener?) {
            clickListener = listener
        }

    }


    interface EmojiBtnControlListener {
        /**
         * @param type 0是清除，1是发送
         */
        fun onClickEventListener(v: View, type: Int)
    }

    interface EditMsgListener {
        fun onEditMsg(msg: String?)
    }

    interface ViewPagerHeightUpdateListener {
        fun onViewPagerHeightUpdate(position: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToRoot false, so the fragment manager attaches the
        // returned root.
        bind = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.star_face_base_layout,
            null,
            false
        )
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // All setup, including showing the list, happens only when arguments are present.
        bundle?.let {
            val data = bundle.getString("emojiData")
            val bean = gson.fromJson(data, EmojiDataBean::class.java)
            bind.layoutEmojiControl.isVisible = bean.isSystemEmoji

            // An empty listener makes the panel clickable, so taps on it are consumed instead of
            // passing to the list underneath.
            bind.layoutEmojiControl.setOnClickListener {
            }
            val recyclerView: RecyclerView = bind.recyclerView
            recyclerView.adapter = emojiAdapter

            emojiAdapter.isSystemEmoji = bean.isSystemEmoji
            var spanCount = bean.spanCount

            val density = ScreenUtils.getScreenDpi(recyclerView.context)
            // 打印显示密度
            WCommonUtil.wLog("屏幕密度：$density")

            // Landscape adds 2 columns. In portrait, a density of 400 or more adds 1 column, but
            // only for non-system emoji. For example, spanCount 7 becomes 9 in landscape. In
            // portrait at 420 it becomes 8 for non-system emoji, and stays 7 for system emoji or
            // at 320.
            spanCount += if (WCommonUtil.isLandscape(
                    recyclerView.context
                )
            ) {
                2
            } else {
                if (density >= 400) {
                    if (bean.isSystemEmoji) 0 else 1
                } else {
                    0
                }
            }
            // The adapter gets the same count the layout manager uses.
            emojiAdapter.spanCount = spanCount
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context, spanCount)
            bind.imgEmojiClear.setOnClickListener {
                clickListener?.onClickEventListener(it, 0)
            }
            bind.imgEmojiSend.setOnClickListener {
                clickListener?.onClickEventListener(it, 1)
            }

            emojiAdapter.setList(bean.emoji_list as MutableList<EmojiItemBean>?)
            emojiAdapter.setOnItemClickListener { adapter, view, position ->
                val itemData = adapter.data[position] as EmojiItemBean?
                val width = itemData?.width
                val height = itemData?.height
                val emoji_url = itemData?.emoji_url
                WCommonUtil.wLog("点击表情-$width---$height-emoji_url:$emoji_url")
                //非系统表情时，没有宽高的，不回调
                if (!bean.isSystemEmoji) {
                    if (itemData?.width == 0) return@setOnItemClickListener
                    if (itemData?.height == 0) return@setOnItemClickListener
                }
                StarChatUtil.getInstance().onFaceClickListener.onFaceClick(
                    itemData
                )
            }
            if (bean.isSystemEmoji) {
                handleSystemEmoji()
            }
            // The list is revealed 300 ms after setup.
            recyclerView.postDelayed({
                bind.recyclerView.isVisible = true
            }, 300)
        }

    }

    /**
     * Fades cells in the rightmost columns by how far they reach below the control panel's top
     * edge, measured in the list's own coordinates.
     */
    private fun updateItemAlphas() {
        val layoutManager = bind.recyclerView.layoutManager as? GridLayoutManager
        layoutManager?.let { manager ->
            val spanCount = manager.spanCount
            var controlLocation = IntArray(2)
            bind.layoutEmojiControl.getLocationOnScreen(controlLocation)
            val controlTop = controlLocation[1]
            var listLocation = IntArray(2)
            bind.recyclerView.getLocationOnScreen(listLocation)
            val listTop = listLocation[1]


            // Converts the panel's screen position into list coordinates. For example, a panel top
            // of 1500 with a list top of 900 gives 600.
            val actionRowTop = controlTop - listTop

            // If the panel is hidden or not yet measured, every child is reset to fully opaque.
            if (bind.layoutEmojiControl.isVisible && bind.layoutEmojiControl.height > 0) {
                val childCount = manager.childCount

                for (i in 0 until childCount) {
                    val child = manager.getChildAt(i) ?: continue

                    val params = child.layoutParams as? GridLayoutManager.LayoutParams ?: continue

                    val spanIndex = params.spanIndex
                    // This is the last column the cell covers. With spanCount 8 and a fade count
                    // of 2, the threshold is 6, so cells ending in columns 6 or 7 fade.
                    val lastSpanIndex = spanIndex + params.spanSize - 1

                    // 根据numberOfRightmostItemsToFade参数决定是否参与渐隐
                    // 例如：1表示只处理最右侧1个，2表示处理最右侧2个
                    if (lastSpanIndex >= spanCount - numberOfRightmostItemsToFade) {
                        val childTop = manager.getDecoratedTop(child)
                        val childBottom = manager.getDecoratedBottom(child)

                        val alpha: Float
                        val childHeight = child.height

                        // A zero height would divide by zero below, so such a child is left
                        // opaque.
                        if (childHeight == 0) {
                            child.alpha = 1.0f
                            continue
                        }

                        when {
                            childBottom <= actionRowTop -> alpha = 1.0f
                            childTop >= actionRowTop   -> alpha = 0.0f
                            else                       -> {
                                // Alpha is the share of the cell still above the panel. For
                                // example, childTop 560, height 80 and actionRowTop 600 give 40/80
                                // = 0.5.
                                val visiblePart = actionRowTop - childTop
                                alpha = visiblePart.toFloat() / childHeight
                            }
                        }

                        child.alpha = alpha.coerceIn(0.0f, 1.0f)
                    } else {
                        child.alpha = 1.0f
                    }
                }
            } else {
                val childCount = manager.childCount
                for (i in 0 until childCount) {
                    manager.getChildAt(i)?.alpha = 1.0f
                }
            }
        }
    }

    /**
     *  对系统表情进行特殊处理
     */
    private fun handleSystemEmoji() {
        // Updates are posted to the view's UI thread. Empty or null text disables both buttons and
        // dims them to 0.6.
        editMsgListener = object : EditMsgListener {
            override fun onEditMsg(msg: String?) {
                bind.imgEmojiClear.post {
                    // 根据信息状态，更新发送图标
                    if (msg.isNullOrEmpty()) {
                        bind.imgEmojiClear.isEnabled = false
                        bind.imgEmojiClear.alpha = 0.6f
                        bind.imgEmojiSend.isEnabled = false
                        bind.imgEmojiSend.alpha = 0.6f
                    } else {
                        bind.imgEmojiClear.isEnabled = true
                        bind.imgEmojiClear.alpha = 1f
                        bind.imgEmojiSend.isEnabled = true
                        bind.imgEmojiSend.alpha = 1f
                    }
                }
            }

        }

        heightUpdateListener = object : ViewPagerHeightUpdateListener {
            override fun onViewPagerHeightUpdate(position: Int) {
                updateItemAlphas()
            }

        }

        // Calling it with null starts both buttons in the disabled, dimmed state.
        editMsgListener?.onEditMsg(null)
        // Clearing first keeps a single spacer footer even if this runs more than once.
        emojiAdapter.removeAllFooterView()
        // The spacer is 130dp in landscape and 110dp in portrait, adding scrollable room below the
        // last row. If context is null, no layout params are set.
        val footerView = View(context)
        context?.let {
            footerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(
                    it,
                    if (WCommonUtil.isLandscape(
                            context
                        )
                    ) 130f else 110f
                )
            )
        }
        emojiAdapter.addFooterView(footerView)
        // Every scroll re-applies the fade, and the post below applies it once after the first
        // layout.
        bind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateItemAlphas()
            }
        })
        bind.recyclerView.post {
            updateItemAlphas()
        }
    }

    /**
     * Because the companion is shared, this also drops listeners that another instance or outside
     * code set.
     */
    override fun onDestroy() {
        super.onDestroy()
        editMsgListener = null
        setEmojiListener(null)
        heightUpdateListener = null
    }
}
