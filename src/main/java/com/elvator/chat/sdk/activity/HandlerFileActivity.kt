/*
 * Shows one shared file, described by a FileDetails passed as JSON in the "fileInfo" extra, and
 * lets the user either download it into the app cache directory or open the cached copy with
 * another app. The operation button's text doubles as the screen's state. initOperation sets that
 * text from whether the cached file exists, and handlerFile branches by comparing the text with
 * the same string resources. The download callback moves the progress bar and, on success, re-runs
 * initOperation so the button switches to the open action. Leaving the screen cancels all
 * downloads.
 */
package com.elvator.chat.sdk.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.google.gson.Gson
import com.star.sdk.picselection.bean.FileDetails
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.downLoad.DownloadCallback
import com.elvator.chat.sdk.common.tools.downLoad.StarDownloadManager
import com.elvator.chat.sdk.databinding.StarActHandlerFileBinding
import com.elvator.chat.sdk.vm.FaqViewModel

import java.io.File

class HandlerFileActivity : WBaseActivity<StarActHandlerFileBinding, FaqViewModel>() {
    private val fileInfoStr by lazy { intent.getStringExtra("fileInfo") }
    /**
     * Parsed on first access, which happens in initView, so the extra must hold JSON for a
     * FileDetails.
     */
    private val fileDetails by lazy { Gson().fromJson(fileInfoStr, FileDetails::class.java) }
    private val rootDir by lazy { cacheDir }

    companion object {
        private val _gson by lazy { Gson() }

        /**
         * APK entries never open this screen; their loadUrl goes to the browser instead. A null
         * details does nothing.
         */
        fun start(context: Context, details: FileDetails?) {
            details?.let {
                if (it.isApk()) {
                    JumpUtils.jumpBrowser(it.loadUrl)
                } else {
                    start(context, _gson.toJson(it))
                }
            }
        }

        fun start(context: Context, fileInfo: String) {
            context.startActivity(
                Intent(
                    context,
                    HandlerFileActivity::class.java
                ).putExtra("fileInfo", fileInfo)
            )
        }

    }

    override fun initData() {
    }

    override fun initView() {
        binding.topBar.setActivity(this@HandlerFileActivity)
        binding.topBar.setTitle(fileDetails.getShowFileName())
        binding.model = fileDetails
        binding.imgFileIcon.setBackgroundResource(fileDetails.getFileIcon())
        binding.tvOperation.setOnClickListener { handlerFile() }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so returning from another app shows the current cache state.
        initOperation()
    }

    private fun initOperation() {
        // post runs the update on the view's UI thread whichever thread calls initOperation,
        // including the download success callback.
        binding.tvOperation.post {
            binding.tvOperation.text = if (fileDetails.isCacheFile(this)) {
                binding.tvOpenTips.visibility = View.VISIBLE
                getString(R.string.star_str_openWithOtherApplications)
            } else {
                binding.tvOpenTips.visibility = View.GONE
                getString(R.string.star_str_receiveFile)
            }
        }
    }

    private val downCallback = object : DownloadCallback {
        override fun onProgress(progress: Int) {
            updateProgress(progress)
        }

        override fun onSpeed(speed: String) {

        }

        override fun onSuccess(file: File) {
            WCommonUtil.wLog("下载完成")
            initOperation()
        }

        override fun onError(exception: Exception) {

        }

    }

    private fun updateProgress(progress: Int) {
        binding.progressBar.post {
            binding.progressBar.progress = progress
        }
    }

    private fun handlerFile() {
        val newFileDetails = fileDetails
        val opStr = binding.tvOperation.text
        WCommonUtil.wLog("操作文件-txt：${opStr == getString(R.string.star_str_receiveFile)}--loadUrl：${newFileDetails.loadUrl}")
        // If the text matches neither string, for example before the posted update has run, a
        // click does nothing.
        if (opStr == getString(R.string.star_str_receiveFile)) {
            StarDownloadManager.startDownload(
                this@HandlerFileActivity,
                newFileDetails.loadUrl,
                rootDir, newFileDetails.getCacheFileName(),
                downCallback
            )
        } else if (opStr == getString(R.string.star_str_openWithOtherApplications)) {
            StarDownloadManager.useExternalOpenFile(
                this@HandlerFileActivity,
                "${rootDir.absolutePath}/${newFileDetails.getCacheFileName()}"
            ) {
                // A non-null argument means opening failed, and the user is shown a toast.
                if (it != null) {
                    getString(R.string.star_chat_openFileErrorTips).toast(this@HandlerFileActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        StarDownloadManager.cancelAllDownloads()
    }
}
