/*
 * Binds rich-message pieces, each an ImgListBean, into one row layout that holds an image view, a
 * text view and a file card. Each bind hides all three and then shows only the one that matches
 * imgType: 0 or 1 for an image, 2 or 3 for text, 4 for a file. Any other type shows none of them,
 * though the video badges still follow the item. Text settings from the setters are stored and
 * read at the next bind. onConfigurationChanged updates the shared layout metrics and then rebinds
 * every row.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.LinkUtil
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.downLoad.StarDownloadManager
import com.elvator.chat.sdk.common.view.rich.RichTextAnalyzeUtils
import com.elvator.chat.sdk.databinding.StarItemRichBinding

class RichListAdapter :
    BaseQuickAdapter<ImgListBean, BaseDataBindingHolder<StarItemRichBinding>>(R.layout.star_item_rich) {

    /**
     * Lazy, so context is first read during binding rather than at construction.
     */
    private val dp263 by lazy { ScreenUtils.dp2px(context, 263f) }
    /**
     * Read once when the adapter is built. It caps text width and the width of images in lists
     * with more than one item; onConfigurationChanged does not reassign it.
     */
    var maxWidth=RichTextAnalyzeUtils.getContentMaxWidth()

    private val dp120 by lazy { ScreenUtils.dp2px(context, 120f) }
    private val dp8 by lazy { ScreenUtils.dp2px(context, 8f) }
    private val dp40 by lazy { ScreenUtils.dp2px(context, 40f) }
    private var imgRound = 0f
    private var textSize=14f
    /**
     * When null, text falls back to the black color resource at each bind.
     */
    private var txtColor: Int? = null
    /**
     * A Typeface style constant, turned into a typeface with defaultFromStyle at each bind.
     */
    private var txtStyle = Typeface.NORMAL
    //设置图片圆角
    fun setImgRound(imgRound: Float) {
        this.imgRound = imgRound
    }
    //设置自定义默认文本色
    fun setTxtDefaultColor(txtColor: Int) {
        this.txtColor = txtColor
    }
    //设置自定义默认文本样式
    fun setTxtStyle(txtStyle: Int) {
        this.txtStyle = txtStyle
    }
    //设置文本字号
    fun setTextSize(textSize: Float) {
        this.textSize=textSize
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemRichBinding>, item: ImgListBean) {
        val binding = holder.dataBinding
        if (binding != null) {
            binding.setModel(item)
            // Rows are recycled, so every part is hidden first and only the part for this item's
            // type is shown again.
            binding.tvContent.visibility= View.GONE
            binding.imgLoadView.visibility= View.GONE
            binding.inMsgFile.root.visibility= View.GONE
            // isShowVideoIcon is used directly as the visibility value for both the duration label
            // and the play icon.
            binding.tvVideoTime.visibility=item.isShowVideoIcon
            binding.imgPlay.visibility=item.isShowVideoIcon
            // The first row has no top padding and every later row has 8dp, which spaces the
            // pieces apart.
            binding.root.setPadding(0,if(holder.absoluteAdapterPosition==0) 0 else dp8,0,0)
            when(item.imgType) {
                0,
                1 -> {
                    //图片、GIF
                    binding.imgLoadView.visibility= View.VISIBLE
                    var rounds = 0f
                    // Only a lone image gets 8dp corners; in a list with more than one item the
                    // corners stay square.
                    if (data.size == 1) {
                        rounds = 8f // dp
                    }
                    binding.imgLoadView.setShapeAppearanceOverlay(rounds)
                    // Emoji images always get a fixed 120dp square, whatever their own size.
                    if (item.isEmoji) { //表情包、或某些以表情为展示形式的小图，可控制此属性，将图片设定为统一大小
                        binding.imgLoadView.layoutParams.width = (dp120)
                        binding.imgLoadView.layoutParams.height = (dp120)
                        binding.imgLoadView.getImageView().scaleType = ImageView.ScaleType.FIT_XY
                    } else {
                        binding.imgLoadView.getImageView().scaleType = ImageView.ScaleType.FIT_XY
                        // This local shadows the field: a single image may be up to 263dp wide,
                        // while images in a longer list use the shared content width.
                        val maxWidth: Float = if (data.size == 1) {
                            dp263.toFloat()
                        } else {
                            this.maxWidth.toFloat()
                        }
                        // Returns the display width at index 0 and the height at index 1. It works
                        // from the source size, the width cap and the height from getDHeight, with
                        // 40dp as the last two arguments.
                        val imgWidthAndHeight = RichTextAnalyzeUtils.getImgWidthAndHeight(
                            3,
                            item.imgWidth,
                            item.imgHeight,
                            maxWidth,
                            RichTextAnalyzeUtils.getDHeight(),
                            dp40,
                            dp40
                        )
                        WCommonUtil.wLog("（" + this.maxWidth + "）图片大小：" + imgWidthAndHeight[0] + "_" + imgWidthAndHeight[1] + "\nurl:" + item.imgPath + "\nt图片信息：" + item.imgWidth + "-" + item.imgHeight)
                        binding.imgLoadView.layoutParams.width = imgWidthAndHeight[0].toInt()
                        binding.imgLoadView.layoutParams.height =
                            imgWidthAndHeight[1].toInt()
                    }
                    // Loads the thumbnail URL, not imgPath, and shows a placeholder until it
                    // arrives.
                    GlideUtils.imgLoad(binding.imgLoadView, item.thumbUrl, 0f, R.mipmap.star_ic_img_placeholder)
                }
                2,
                3 -> {
                    //文字
                    binding.tvContent.visibility=View.VISIBLE
                    binding.tvContent.setTextColor(
                        txtColor ?: ContextCompat.getColor(context, R.color.black)
                    )
                    binding.tvContent.setTypeface(Typeface.defaultFromStyle(txtStyle))
                    binding.tvContent.setTextSize(textSize)
                    //限制最大宽度，防止超长文本不换行
                    binding.tvContent.maxWidth = maxWidth

                    // A ready-made CharSequence takes precedence over the plain txtContent string.
                    val txt: CharSequence? = if (item.txtContentCharSequence == null)
                        item.txtContent else item.txtContentCharSequence

                    LinkUtil.addLinksToTextView(
                        binding.tvContent, txt
                    )
                }
                4 ->{
                    //文件
                    val inMsgFile=binding.inMsgFile
                    inMsgFile.root.visibility= View.VISIBLE
                    // The model and icon are set only when fileInfo is present.
                    item.fileInfo?.let {
                        inMsgFile.model = it
                        inMsgFile.imgFileIcon.setImageResource(it.getFileIcon())
                    }
                    // On tap, the listener passes item.fileInfo as it is then to
                    // StarDownloadManager.openFile.
                    inMsgFile.root.setOnClickListener {
                        StarDownloadManager.openFile(context,item.fileInfo)
                    }
                }
                else -> {
                    //其他未定义类型
                }
            }
        }
    }
    //配置变化后刷新列表
    @SuppressLint("NotifyDataSetChanged")
    fun onConfigurationChanged(isLandscape:Boolean=false){
        // The shared metrics are updated before the rebind, so every row is measured with the new
        // orientation's values.
        RichTextAnalyzeUtils.onConfigurationChanged(isLandscape)
        notifyDataSetChanged()
    }
}
