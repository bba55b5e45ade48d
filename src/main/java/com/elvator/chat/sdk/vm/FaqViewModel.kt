/*
 * Loads FAQ data for observers: each public method checks its input, builds a request bean, sends
 * it through netWorkApiOpenGateway inside launch and fetchRequest, and posts the result or null to
 * a LiveData field. The methods share no state except liveDataNavTitle, which both getFaqDetails
 * and getFaqInfo write, and liveResponseData, which updateFaqStatus writes. Values go out with
 * postValue, so observers get them on the main thread. No call order is required.
 */
package com.elvator.chat.sdk.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.star.sdk.network.beans.ResponseBean
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.onWithMsgFailure
import com.elvator.chat.sdk.bean.AiSearchBean
import com.elvator.chat.sdk.bean.AiSearchRequest
import com.elvator.chat.sdk.bean.EntryConfigMsgListBean
import com.elvator.chat.sdk.bean.FagCategoryResponseBean
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.FaqDetailsRequestBean
import com.elvator.chat.sdk.bean.FaqListRequest
import com.elvator.chat.sdk.bean.FaqOperationRequest
import com.elvator.chat.sdk.bean.FaqRequest
import com.elvator.chat.sdk.common.tools.toast

class FaqViewModel : BaseViewModel() {
    /**
     * Each LiveData is created on first access; a posted null tells observers that the data is
     * empty or the request failed.
     */
    val liveDataFaqList by lazy { MutableLiveData<List<FaqBean>?>() }
    val liveDataFaqDetails by lazy { MutableLiveData<List<FaqBean>?>() }
    val liveDataFaqSearchList by lazy { MutableLiveData<List<FaqBean>?>() }
    val liveDataFaqInfo by lazy { MutableLiveData<FaqBean?>() }
    val liveDataCategory by lazy { MutableLiveData<FagCategoryResponseBean?>() }
    val liveDataNavMsg by lazy { MutableLiveData<List<EntryConfigMsgListBean>?>() }
    val liveDataAiSearchResult by lazy { MutableLiveData<AiSearchBean?>() }
    /**
     * Both getFaqDetails and getFaqInfo write this title, so it holds the title from whichever of
     * their responses succeeded last.
     */
    val liveDataNavTitle by lazy { MutableLiveData<String?>() }

    fun getFaqListData() {
        launch {
            fetchRequest {
                netWorkApiOpenGateway.getFaqList(FaqListRequest().body(true))
            }.onSuccess {
                // A null body posts a null list and leaves liveDataNavMsg unchanged.
                if (it == null) {
                    liveDataFaqList.postValue(null)
                } else {
                    // keep only categories that have entries
                    it.faq_category?.filter { category ->
                        category.is_have == 1
                    }.run {
                        // run also runs on a null receiver, so a missing faq_category reaches
                        // isNullOrEmpty and posts null. For example, categories with is_have 1, 0,
                        // 1 post two entries; if every category has 0, null is posted.
                        if (!this.isNullOrEmpty()) {
                            liveDataFaqList.postValue(this as MutableList<FaqBean>)
                        } else {
                            liveDataFaqList.postValue(null)
                        }
                    }
                    // Nav messages are posted for every non-null body, even when the filtered list
                    // was posted as null.
                    liveDataNavMsg.postValue(it.msg_list)
                }
            }.onWithCodeMsg { _, _ ->
                liveDataFaqList.postValue(null)
            }
        }
    }

    fun getFaqDetails(categoryId: Int?) {
        // A null id returns before any request and posts nothing, so observers keep their previous
        // value.
        categoryId ?: return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.getFaqDetails(
                    FaqDetailsRequestBean(
                        categoryId
                    ).body(true)
                )
            }
                .onSuccess {
                    liveDataFaqDetails.postValue(it?.iterms)
                    // The title is set only on success; a failure posts a null details list but
                    // leaves the old title in place.
                    liveDataNavTitle.postValue(it?.nav_msg)
                }.onWithCodeMsg { _, _ ->
                    liveDataFaqDetails.postValue(null)
                }
        }
    }

    fun getFaqInfo(faqId: Int?) {
        faqId ?: return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.getFaqInfo(FaqDetailsRequestBean(faqId = faqId).body(true))
            }
                .onSuccess {
                    liveDataFaqInfo.postValue(it?.iterms)
                    liveDataNavTitle.postValue(it?.nav_msg)
                }
                .onWithMsgFailure {
                    liveDataFaqInfo.postValue(null)
                }
        }
    }

    /**
     * optionType defaults to 1 and is sent unchanged in the request.
     */
    fun updateFaqStatus(faqId: Int?, optionType: Int = 1) {
        faqId ?: return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.updateFaqStatus(
                    FaqOperationRequest(
                        faqId = faqId,
                        optionType = optionType
                    ).body(true)
                )
            }.onSuccess {
                toastContent("Feedback Success")
            }.onWithCodeMsg { code, _ ->
                if (3 == optionType) {
                    return@onWithCodeMsg
                }
                // For every other optionType, each failure posts a false ResponseBean, whatever
                // the code.
                liveResponseData.postValue(ResponseBean(false))
                when (code) {
                    // Code 180516 gets the failed ResponseBean but no toast; any other code shows
                    // its value, e.g. 500 gives "Error Code:500".
                    180516 -> {
                        // no toast for this code
                    }
                    else -> {
                        "Error Code:${code}".toast()
                    }
                }
            }
        }
    }

    fun faqSearch(searchKey: String?) {
        // TextUtils.isEmpty is true for both null and "", so neither sends a request; a key of
        // only spaces is still sent.
        if (TextUtils.isEmpty(searchKey))return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.faqSearch(FaqRequest(keywords = searchKey).body(true))
            }
                .onSuccess {
                    if (it != null){
                        // Only the iterms list is posted; other fields of the response are
                        // dropped.
                        liveDataFaqSearchList.postValue(it.iterms)
                    } else {
                        liveDataFaqSearchList.postValue(null)
                    }
                }.onWithMsgFailure{
                    liveDataFaqSearchList.postValue(null)
                }
        }
    }

    fun aiSearch(question: String?) {
        if (TextUtils.isEmpty(question))return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.aiSearch(AiSearchRequest(question).body(true))
            }
                .onSuccess {
                    // A null body posts null, the same value a failure posts.
                    liveDataAiSearchResult.postValue(it?.item)
                }.onWithMsgFailure {
                    liveDataAiSearchResult.postValue(null)
                }
        }
    }

    fun faqCustomerCategory(categoryId: Int?) {
        categoryId ?: return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.faqCustomerCategory(FaqDetailsRequestBean(faqCategoryId = categoryId).body(true))
            }
                .onSuccess {
                    // The whole response is posted, not just one field of it.
                    liveDataCategory.postValue(it)
                }.onWithMsgFailure {
                    liveDataFaqDetails.postValue(null)
                }
        }
    }
}
