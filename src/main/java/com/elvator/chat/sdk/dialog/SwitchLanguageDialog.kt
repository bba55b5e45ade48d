/*
 * Shows a searchable language list in a bottom dialog and, on confirm, hands the user's chosen
 * LanguageBean to the callback. builder() must run before setData or show, because it creates both
 * the dialog and the lateinit adapter. setData stores the full list, and search filters it by
 * case-insensitive text and reloads the adapter. The adapter's tap callback records checkItem,
 * which the confirm button passes on, possibly null, before closing. show clears the search box
 * and marks the given language code as checked in the adapter's current rows.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.chat.SwitchLanguageAdapter
import com.elvator.chat.sdk.bean.LanguageBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarPopSwitchLanguageBinding

class SwitchLanguageDialog(private val activity: Activity, private val callback: (item: LanguageBean?) -> Unit) {
    private var dialog: Dialog? = null
    private var display = (activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager).defaultDisplay

    private val bing by lazy { DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.star_pop_switch_language, null, false) as StarPopSwitchLanguageBinding }
    private val dWidth: Int by lazy { ScreenUtils.getScreenWidth(activity) }
    /**
     * The division happens first, so a 2340 px screen gives 2340 / 4 * 3 = 585 * 3 = 1755 px.
     */
    private val maxHeight: Int by lazy { ScreenUtils.getScreenHeight(activity) / 4 * 3 }
    private val _gson by lazy { Gson() }

    private lateinit var adapter: SwitchLanguageAdapter
    /**
     * The last row the user tapped. It is null until a tap, so confirming without one passes null
     * to the callback.
     */
    private var checkItem: LanguageBean? = null
    /**
     * The full unfiltered list. search always filters from this list, not from the rows currently
     * shown.
     */
    private var dataList: MutableList<LanguageBean>? = null

    fun builder(): SwitchLanguageDialog {
        dialog = Dialog(activity, R.style.AlertDialogStyle)
        val lp = WindowManager.LayoutParams()
        lp.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        dialog?.setContentView(bing.root)

        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            val dp2px = ScreenUtils.dp2px(activity, statusBarHeight)
            bing.root.layoutParams = FrameLayout.LayoutParams(dWidth - dp2px, maxHeight)
        } else {
            bing.root.layoutParams = FrameLayout.LayoutParams(dWidth, maxHeight)
        }
        bing.tvCancel.setOnClickListener { dismiss() }
        bing.tvDetermine.setOnClickListener {
            callback.invoke(checkItem)
            dismiss()
        }
        bing.editSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.action == KeyEvent.ACTION_UP)) {
                search(bing.editSearch.text.toString())
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
        // The list is also filtered as the user types, without waiting for the search key.
        WCommonUtil.onTextChanged(bing.editSearch) {
            search(bing.editSearch.text.toString())
        }
        initData()
        return this
    }

    private fun initData() {
        adapter = SwitchLanguageAdapter {
            checkItem = it
        }
        bing.recyclerView.adapter = adapter
    }


    private fun search(key: String) {
        // Searches are ignored until setData has supplied a list.
        if (dataList == null) return
        // An empty key restores the full list.
        val mutList = if (TextUtils.isEmpty(key)) {
            dataList
        } else {
            dataList?.filter { it.text.contains(key, true) } as MutableList<LanguageBean>
        }
        // Marks the previously chosen language as checked in the filtered result, so the selection
        // stays visible.
        val findItem = mutList?.find { it.code == checkItem?.code }
        if (findItem != null) {
            findItem.isCheck = true
        }
        adapter.setNewInstance(mutList)
    }

    fun setData(lans: MutableList<LanguageBean>?) {
        // A null list leaves the earlier data and adapter contents unchanged.
        if (lans != null) {
            dataList = lans
            adapter.setNewInstance(lans)
        }
    }

    fun show(language: String?) {
        if (!activity.isFinishing) {
            dialog?.show()
        }
        bing.editSearch.setText("")
        // The lookup matches by code against the adapter's current rows. An unknown or null code
        // leaves the list untouched.
        val findItem = adapter.data.find { it.code == language }
        if (findItem != null) {
            findItem.isCheck = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns null when builder() has not created the dialog yet.
     */
    fun isShow() = dialog?.isShowing

    private fun dismiss() {
        dialog?.dismiss()
    }

}
