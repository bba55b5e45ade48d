/*
 * Routes navigation requests to the system browser, an in-app web page, FAQ list or detail
 * screens, the customer-service page or a form. Custom entries are looked up by code in the cached
 * entryConfigList and, on a miss, fetched through ChatViewModel, which refreshes the cache before
 * the jump. An entry's type picks the screen in jump(EntryConfigBean), and hyperlink entries pass
 * through jumpHyperlink, which may unpack a JSON payload into the numbered jump(Int?, String?)
 * routing.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.vm.ChatViewModel
import org.json.JSONException
import org.json.JSONObject

object JumpUtils {

    /**
     * Created only on first use, which is the first time an entry code misses the cache.
     */
    private val viewModel by lazy {
        ChatViewModel()
    }

    /**
     * Strings are trimmed and parsed into a Uri, Uri values pass through, and anything else, null
     * included, is ignored.
     */
    fun jumpBrowser(webUrl: Any?) {
        when (webUrl) {
            is String -> {
                jumpSysBrowser(Uri.parse(webUrl.trim()))
            }

            is Uri ->{
                jumpSysBrowser(webUrl)
            }

            else -> {}
        }
    }

    /**
     * Cache of entry configurations; jumpToEntry reads it first and replaces it with every list it
     * fetches.
     */
    var entryConfigList: EntryConfigResponseBean? = null
    /**
     * 自定义入口跳转
     * @param entryCode 入口标识
     */
    fun jumpToEntry(entryCode: String? = null) {
        WCommonUtil.wLog("自定义入口跳转entryCode：$entryCode》》》itemsSize:${entryConfigList?.items?.size}")
        // Null or empty codes only show the not-found toast, and only once the application
        // instance exists.
        if (TextUtils.isEmpty(entryCode)) {
            if (ChatApplication.applicationIsInitialized()) {
                ChatApplication.INSTANT
                    .getString(
                        R.string.star_canFindTheEntrance,
                        entryCode
                    ).toast()
            }
            return
        }
        // A cache hit jumps at once and returns, skipping the fetch.
        entryCode?.let { code ->
            entryConfigList?.let {
                val currentEntryConfig = it.items?.find { bean ->
                    bean.entry_code == code
                }
                if (null != currentEntryConfig) {
                    jump(currentEntryConfig)
                    return
                }
            }

            // The fetched list replaces the cache even when it lacks this code; a null result does
            // nothing, not even a toast.
            viewModel.customEntryConfig {
                it?.let {
                    entryConfigList = it
                    val findEntry = it.items?.find { bean ->
                        bean.entry_code == code
                    }
                    if (null != findEntry) {
                        jump(findEntry)
                    } else {
                        if (ChatApplication.applicationIsInitialized()) {
                            ChatApplication.INSTANT
                                .getString(
                                    R.string.star_canFindTheEntrance,
                                    code
                                ).toast()
                        }
                    }
                }
            }
        }

    }

    /**
     * The type picks the destination and types outside 0..5 do nothing; entryCode is used only by
     * type 4, as the text passed to the customer page.
     */
    fun jump(entryConfigBean: EntryConfigBean, entryCode: String? = null) {
        when (entryConfigBean.type) {
            0 -> {
                jumpHyperlink(entryConfigBean.url)
            }

            1 -> {
                FaqListActivity.start(
                    isShowCustomer = entryConfigBean.show_customer == 1,
                    entryCode = entryConfigBean.entry_code
                )
            }

            2 -> {
                FaqDetailsActivity.start(
                    faqId = entryConfigBean.data_id,
                    isFaq = 1,
                    jumpType = entryConfigBean.type,
                    isShowCustomer = entryConfigBean.show_customer == 1,
                    entryCode = entryConfigBean.entry_code
                )
            }

            3 -> {
                FaqDetailsActivity.start(
                    categoryId = entryConfigBean.data_id ?: 0,
                    jumpType = entryConfigBean.type,
                    isShowCustomer = entryConfigBean.show_customer == 1,
                    entryCode = entryConfigBean.entry_code
                )
            }

            4 -> {
                StarCustomerManage.instance?.jumpCustomerPage(entryCode = entryConfigBean.entry_code, text = entryCode)
            }

            5 -> {
                // The suffix starts with '&', so it is appended as an extra query parameter after
                // those already in url.
                jumpForm(entryConfigBean.url + "&source=entry")
            }
        }
    }

    /**
     * 自定义跳转
     * @param url 类型为超链接时候需要传入的url参数，其他类型可以为空
     */
    fun jumpHyperlink(url: String?) {
        url?.let {
            // Links naming jumpDataType are URL-decoded and read as JSON, e.g.
            // {"jumpDataType":2,"jumpDataValue":"15"} opens FAQ detail 15; a missing type defaults
            // to -1, the external browser, and malformed JSON is swallowed so nothing opens.
            if (it.contains("jumpDataType")) {
                try {
                    val json = Uri.decode(it)
                    val jsonObject = JSONObject(json)
                    val jumpDataType = jsonObject.optInt("jumpDataType", -1)
                    val jumpDataValue = jsonObject.optString("jumpDataValue")
                    WCommonUtil.wLog("获取到的调整地址：$json")
                    jump(jumpDataType, jumpDataValue)
                } catch (e: JSONException) {
                }
            }else{
                // Any other link goes to the system browser as it is.
                jump(-1, it)
            }
        }

    }

    /**
     * @param jumpDataType 数据类型 -1：外部浏览器 0：URL地址 1：FAQ-所有问答 2：FAQ-明细详情-参数id 3：FAQ-分类-参数id 4：在线客服首页
     * @param jumpDataValue  跳转参数值
     */
    fun jump(jumpDataType: Int? = 0, jumpDataValue: String? = null) {
        WCommonUtil.wLog("执行jump-jumpDataType:$jumpDataType--jumpDataValue:$jumpDataValue")
        // Any exception from the branches, such as a JSONException from a malformed case-2
        // payload, is caught and logged, and nothing opens.
        try {
            when(jumpDataType) {
                -1 ->{
                    jumpBrowser(jumpDataValue)
                }
                0 -> {
                    if(TextUtils.isEmpty(jumpDataValue)){
                        return
                    }
                    // Only values starting with "http", which covers "https", open in the in-app
                    // web page; other schemes go to the system browser.
                    if (jumpDataValue?.startsWith("http") == true) {
                        PublicWebActivity.start(url = jumpDataValue)
                    }else{
                        jumpBrowser(jumpDataValue)
                    }
                }
                1 -> {
                    FaqListActivity.start()
                }
                2 -> {
                    if (!TextUtils.isEmpty(jumpDataValue)) {
                        // A value starting with "{" is read as JSON whose categoryId and id
                        // default to 0; otherwise only a plain integer string opens a detail page,
                        // and any other value does nothing.
                        if (jumpDataValue!!.startsWith("{")) {
                            val jsonObject = JSONObject(jumpDataValue)
                            val categoryId = jsonObject.optInt("categoryId", 0)
                            val id = jsonObject.optInt("id", 0)
                            FaqDetailsActivity.start(
                                faqId = id,
                                categoryId = categoryId,
                                isFaq = 1,
                            )
                            return
                        }
                    }
                    if (!TextUtils.isEmpty(jumpDataValue)) {
                        if (WCommonUtil.isInt(jumpDataValue!!)) {
                            FaqDetailsActivity.start(
                                faqId = jumpDataValue.toInt(),
                                isFaq = 1
                            )
                            return
                        }
                    }
                }
                3 -> {
                    // Only integer strings open a category; other values do nothing.
                    if (!TextUtils.isEmpty(jumpDataValue)) {
                        if (WCommonUtil.isInt(jumpDataValue!!)) {
                            FaqDetailsActivity.start(
                                categoryId = jumpDataValue.toInt(),
                            )
                            return
                        }
                    }
                }
                4 -> {
                    StarCustomerManage.instance?.jumpCustomerPage(text = jumpDataValue)
                }
            }
        } catch (e: Exception) {
            WCommonUtil.wLogE("执行jump方法异常（jumpDataType:$jumpDataType\njumpDataValue:$jumpDataValue\n异常信息：${e.stackTraceToString()}")
        }
    }

    private fun jumpSysBrowser(webUrl: Uri?) {
        WCommonUtil.wLog("跳转外部浏览器 webUrl:$webUrl")
        // Failures such as no app handling the Uri are logged instead of thrown.
        try {
            webUrl?.let {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = it
                    // FLAG_ACTIVITY_NEW_TASK lets the browser start from ChatApplication.INSTANT,
                    // since no Activity context is passed in.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ChatApplication.INSTANT.startActivity(intent)
            }
        } catch (e: Exception) {
            WCommonUtil.wLogE("跳转外部浏览器异常：${e.stackTraceToString()}", null, true)
        }
    }

    private fun jumpForm(link: String?) {
        StarCustomerManage.instance?.jumpForm(link)
    }

}
