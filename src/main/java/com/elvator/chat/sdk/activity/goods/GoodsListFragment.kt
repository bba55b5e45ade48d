/*
 * Shows one page of the goods screen, either the order list for type 5 or the footprint list for
 * type 6, both loaded through a ChatViewModel. onCreate reads the type and chat id from the
 * arguments. onViewCreated then runs initView, which builds the adapter for that type and wires
 * pull-to-refresh and load-more. After that, initData resets to page 1, registers the result
 * observer and sends the first request. One observer handles first and later pages alike, and it
 * decides how to apply each response from the shared page counter. Tapping an item sends it as a
 * card message into the chat and closes the host activity.
 */
package com.elvator.chat.sdk.activity.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.goods.GoodsAdapter
import com.elvator.chat.sdk.adapter.goods.OrderListAdapter
import com.elvator.chat.sdk.bean.GoodsDataBeans
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.view.StarLoadMoreView
import com.elvator.chat.sdk.databinding.StarFragGoodsBinding
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * <p>
 * 类描述：商品列表、订单列表、足迹列表 Fragment页
 */
class GoodsListFragment: Fragment() {

    private lateinit var binding: StarFragGoodsBinding

    private var chatId: String? = null

    /**
     * This is 0 until onCreate reads the arguments. For any value other than 5 or 6, neither
     * adapter is created and the list has no adapter.
     */
    private var pageType = 0

    private var goodsAdapter: GoodsAdapter? = null
    private var orderAdapter: OrderListAdapter? = null
    private val viewModel: ChatViewModel by lazy { ChatViewModel() }
    /**
     * loadMoreData and initData both change this counter. The observer reads it when a response
     * arrives to choose between replacing the list and appending to it.
     */
    private var page = 1
    private var pageSize = 20

    companion object {
        private const val ARG_PAGE_TYPE = "page_type"
        private const val CHAT_ID = "chatId"

        fun newInstance(pageType: Int, chatId: String?): GoodsListFragment {
            val fragment = GoodsListFragment()
            val args = Bundle()
            args.putInt(ARG_PAGE_TYPE, pageType)
            args.putString(CHAT_ID, chatId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StarFragGoodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is missing, the page falls back to footprints.
            pageType = it.getInt(ARG_PAGE_TYPE, 6)
            chatId = it.getString(CHAT_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    /**
     * 初始化视图和事件
     */
    private fun initView() {
        when(pageType) {
            5 -> {
                orderAdapter = OrderListAdapter { orderId, goodsData ->
                    orderId?.let {
                        // The order is copied with its items replaced by a one-element list
                        // holding only the tapped goods, so the card carries just that item.
                        val orderData = orderId.copy(items = ArrayList<GoodsDataBeans>().apply { add(goodsData) })
                        // The host activity is finished once the send callback fires, and the
                        // result value is not examined.
                        viewModel.sendCardMsg(5, orderData, chatId, MConstant.cusResultBean?.session_id){ result-> requireActivity().finish() }
                    }
                }
            }
            6 -> {
                goodsAdapter = GoodsAdapter(null, true, false){ goodsData: GoodsDataBeans->
                    viewModel.sendCardMsg(6, goodsData, chatId, MConstant.cusResultBean?.session_id){ result-> requireActivity().finish() }
                }
            }
        }

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.star_217DFF)
        binding.swipeRefreshLayout.setOnRefreshListener {
            initData()
        }
        WViewUtils.setOnApplyWindowInsetsListener(binding.recyclerView, 1)
        // For types 5 and 6, exactly one adapter is non-null, and the elvis operator picks
        // whichever one exists.
        binding.recyclerView.adapter = goodsAdapter ?: orderAdapter
        (goodsAdapter ?: orderAdapter)?.setEmptyView(R.layout.star_in_no_data)
        (goodsAdapter ?: orderAdapter)?.loadMoreModule?.apply {
            loadMoreView = StarLoadMoreView()
            setOnLoadMoreListener {
                loadMoreData()
            }
        }
    }

    /**
     * 上拉加载更多
     */
    private fun loadMoreData() {
        // The counter moves forward before the request, so the observer already sees the new page
        // number when the response arrives.
        page ++
        viewModel.getGoodsData(pageType, if(pageType == 5) arrayListOf() else arrayListOf("0"), page)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // A refresh restarts paging, so the next response replaces the list instead of appending
        // to it.
        page = 1
        // drop the observer of an earlier refresh so results are handled once
        viewModel.liveDataGoodsResult.removeObservers(viewLifecycleOwner)
        viewModel.liveDataGoodsResult.observe(viewLifecycleOwner){
            // The first response swaps the progress bar for the list and stops any running refresh
            // animation.
            binding.progressBar.isVisible = false

            binding.swipeRefreshLayout.apply {
                isVisible = true
                isRefreshing = false
            }

            val (dataList: MutableList<GoodsDataBeans>?, adapter: BaseQuickAdapter<GoodsDataBeans, *>?)
            = if(pageType == 5){
                var list = it?.order_list_data?.list
                // On later pages, orders already shown are dropped by order_id. For example, with
                // shown ids {a, b} and a response of [b, c], only c is appended.
                if(page > 1){
                    val idList =
                        orderAdapter?.data?.map { data-> data?.order_id }?.toSet() ?: emptySet()
                    list = list?.filter { data->
                        !idList.contains(data?.order_id)
                    }?.toMutableList()
                }
                Pair(list, orderAdapter )
            }else{
                var list = it?.footprint_list_data?.list
                if(page > 1){
                    // The same duplicate filtering is applied to footprints, keyed by
                    // footprint_id.
                    val idList =
                        goodsAdapter?.data?.map { data-> data?.footprint_id }?.toSet() ?: emptySet()
                    list = list?.filter { data->
                        !idList.contains(data?.footprint_id)
                    }?.toMutableList()
                }
                Pair(list, goodsAdapter )
            }

            when {
                !dataList.isNullOrEmpty() -> {
                    // Page 1 replaces the adapter contents and later pages append to them.
                    if(page == 1) adapter?.setList(dataList) else adapter?.addData(dataList)
                    adapter?.loadMoreModule?.loadMoreComplete()
                    // If fewer than 5 new rows remain after filtering, paging stops. For example,
                    // 3 new rows on page 2 are appended and load-more is then marked as ended.
                    if(dataList.size < 5) adapter?.loadMoreModule?.loadMoreEnd()
                }
                // A later page with no new rows ends load-more. An empty page 1 leaves the adapter
                // untouched.
                page > 1 -> adapter?.loadMoreModule?.loadMoreEnd()
            }
        }
        // The initial request passes pageSize, which is 20.
        viewModel.getGoodsData(pageType, if(pageType == 5) arrayListOf() else arrayListOf("0"), page, pageSize)
    }
}
