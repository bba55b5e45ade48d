/*
 * Binds FAQ search results, highlighting the question and a flattened, tag-free answer with the
 * current search key. The first image found in the answer HTML becomes a cover, with a count badge
 * when there are several. Tapping a row opens FaqDetailsActivity for the item. The search key and
 * an optional full FAQ tree are set from outside through the two setters, and getChildren can look
 * up a category's children in that tree.
 */
package com.elvator.chat.sdk.adapter.faq

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBinding

class FaqSearchAdapter : BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarFaqItemSearchBinding>>(R.layout.star_faq_item_search) {

    private var searchKey: String? = null

    var isShowCustomer =false//是否需要显示人机转换

    var entryCode: String? = null

    private var faqListBean: List<FaqBean>? = null

    override fun convert(holder: BaseDataBindingHolder<StarFaqItemSearchBinding>, item: FaqBean) {
        val viewDataBinding = holder.dataBinding ?: return
        viewDataBinding.tvTitle.text = WCommonUtil.stringToHighLight(item.question, searchKey, "#FF4D4F")
        //content
        val answer =item.answer
        val images=WCommonUtil.getImageUrlsFromHtml(answer)
        val imgSize=images?.size
        val contentLayoutParams = viewDataBinding.tvContent.getLayoutParams()
        // Height is reset to WRAP_CONTENT on each bind so a recycled row that had a cover does not
        // keep the zero height set below.
        contentLayoutParams.height =ViewGroup.LayoutParams.WRAP_CONTENT
        viewDataBinding.imgCover.visibility=if (images!=null && images.isNotEmpty()) View.VISIBLE else View.GONE
        if (images != null && images.isNotEmpty()) {
            contentLayoutParams.height =0
            GlideUtils.imgLoad(viewDataBinding.imgCover, images[0])
        }
        // The badge appears only for two or more images, so 3 images show "3".
        viewDataBinding.tvImgSize.visibility=if (imgSize != null && imgSize > 1) View.VISIBLE else View.GONE
        if (imgSize != null && imgSize > 1){
            viewDataBinding.tvImgSize.text="${imgSize}"
        }

        viewDataBinding.tvContent.layoutParams=contentLayoutParams
        //content
        val strTemp = WCommonUtil.unescapeHtmlAndRemoveTags(answer).toString().replace("\n", "")
        viewDataBinding.tvContent.text = WCommonUtil.stringToHighLight(strTemp, searchKey, "#FF4D4F")

        viewDataBinding.root.setOnClickListener {
            val categoryId = if (item.category_id != null) item.category_id!! else item.id
            // Passes item.name rather than question as the title, and null for the children
            // argument.
            FaqDetailsActivity.start(context, categoryId, item.id, 1, item.name, 0, isShowCustomer, null,entryCode)
        }
    }

    /**
     * Without a tree set, it returns the bean's own children. Otherwise it looks for a node whose
     * id equals bean.category_id, first across the top level. Then, one top-level item at a time,
     * it checks that item's children, grandchildren and great-grandchildren and returns the
     * matched node's children. Deeper nodes are not searched, and null means no match. A deeper
     * match under an earlier top-level item wins over a shallower one under a later item.
     */
    private fun getChildren(bean: FaqBean): ArrayList<FaqBean>? {
        val searchList = faqListBean ?: return bean.children
        val searchCategoryId: Int? = bean.category_id
        // 首先检查当前列表中是否有匹配的id
        val matchingBean: FaqBean? = searchList.firstOrNull { it.id == searchCategoryId }
        if (matchingBean != null) {
            return matchingBean.children
        }
        for (faqBean: FaqBean in searchList) {
            // 检查faqBean的children是否包含匹配的id
            val childrenMatchingBean: FaqBean? =
                faqBean.children?.firstOrNull { it.id == searchCategoryId }
            if (childrenMatchingBean != null) {
                return childrenMatchingBean.children
            }

            faqBean.children?.forEach { childBean: FaqBean ->
                // 检查faqBean的children中的children是否包含匹配的id
                val grandChildrenMatchingBean: FaqBean? =
                    childBean.children?.firstOrNull { it.id == searchCategoryId }
                if (grandChildrenMatchingBean != null) {
                    return grandChildrenMatchingBean.children
                }

                // 检查faqBean的children中的children的children是否包含匹配的id
                childBean.children?.forEach { grandChildBean: FaqBean ->
                    val greatGrandChildrenMatchingBean: FaqBean? =
                        grandChildBean.children?.firstOrNull { it.id == searchCategoryId }
                    if (greatGrandChildrenMatchingBean != null) {
                        return greatGrandChildrenMatchingBean.children
                    }
                }
            }
        }
        return null
    }

    /**
     * Neither setter refreshes rows, so new values apply only to rows bound afterwards.
     */
    fun setFaqListBean(faqListBean: List<FaqBean>?) {
        this.faqListBean = faqListBean
    }

    fun setSearchKey(searchKey: String?) {
        this.searchKey = searchKey
    }


}
