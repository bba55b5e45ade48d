/*
 * Tracks file uploads started through FileUploader, keeping each running Call keyed by a
 * caller-chosen file id and publishing one map of id to UploadState through a StateFlow.
 * uploadFile first cancels any earlier upload with the same id. It then builds a callback that
 * turns start, progress, success and failure events into state updates, and registers the returned
 * Call. Cancelling removes both the Call and the id's state, and callers clear finished states
 * with removeState.
 */
package com.elvator.chat.sdk.common.tools.upload

import android.content.Context
import com.star.sdk.picselection.bean.FileDetails
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.Call

object UploadManager {

    /**
     * Holds the Call for each running upload so that cancelUpload can interrupt it; entries are
     * dropped on success, on a recorded failure, or on cancel.
     */
    private val activeUploads = ConcurrentHashMap<String, Call>()

    /**
     * Every change replaces the whole map, so collectors always receive a new value.
     */
    private val _uploadStates = MutableStateFlow<Map<String, UploadState>>(emptyMap())
    /**
     * 获取一个只读的 StateFlow，用于观察所有文件的上传状态变化。
     * ViewModel 或 UI 层可以收集这个 Flow 来获取实时的上传进度和结果。
     */
    val uploadStates = _uploadStates.asStateFlow()


    /**
     * 启动文件上传。
     * @param context 上下文
     * @param uploadUrl 上传接口地址
     * @param fileId 文件的唯一标识，用于在状态管理中区分不同文件，建议使用时间戳+文件名或其他唯一标识确保唯一性
     * @param fileDetails 文件详情 FileDetails 对象
     */
    fun uploadFile(context: Context, uploadUrl: String, fileId: String, fileDetails: FileDetails) {
        // This also removes the old state for the id, so the new upload starts from an empty
        // entry.
        cancelUpload(fileId) // 先取消可能存在的同 ID 上传

        // Declared before the callback so that onFailure can compare against the Call this
        // invocation created; it stays null until FileUploader.upload returns.
        var uploadCall: Call? = null
        val callback = object : UploadFileCallback {
            override fun onStart() {
                updateState(fileId, UploadState.InProgress(0, 0.0, "0B/s"))
            }

            override fun onProgress(bytesWritten: Long, totalBytes: Long, progress: Int, averageSpeed: Double) {
                // For example, averageSpeed 2048.0 and progress 40 give "2.0KB/s 40%".
                updateState(fileId, UploadState.InProgress(progress, averageSpeed, "${formatSpeed(averageSpeed)} ${progress}%"))
            }

            override fun onSuccess(response: String?) {
                // 上传成功，更新状态为 Success，并附带服务器响应
                updateState(fileId, UploadState.Success(response))
                activeUploads.remove(fileId) // 移除任务
                fileDetails.deleteFile()
            }

            override fun onFailure(e: IOException) {
                val current = activeUploads[fileId]
                // A failure from an upload that was replaced under the same id is ignored, so it
                // cannot overwrite or remove the newer upload's entry.
                if (current != null && current !== uploadCall) return // 已被同 ID 的新上传替换
                // 上传失败，更新状态为 Failed，并附带异常信息
                updateState(fileId, UploadState.Failed(e))
                activeUploads.remove(fileId) // 移除任务
                WCommonUtil.wLog("xx文件上传-onFailure-"+fileDetails.fileName +"-error"+e.message)
                // Only a failure whose message equals the cancel text deletes the local file here.
                if (e.message == "Upload canceled") {
                    // 如果是取消引起的失败，直接删除文件
                    fileDetails.deleteFile()

                }
            }
        }

        val call = FileUploader.upload(context, uploadUrl, fileDetails, callback)
        uploadCall = call
        // A null Call means FileUploader did not start the request, so nothing is stored for
        // cancelUpload to interrupt.
        if (call != null) {
            // 成功启动上传后，记录 Call 对象，便于后续取消，并更新初始状态
            activeUploads[fileId] = call
            updateState(fileId, UploadState.InProgress(0, 0.0, "0B/s"))
        } else {
            //  call 为 null，说明立即失败了（如文件不存在）
            updateState(fileId, UploadState.Failed(IOException("Failed to create upload call, file might not exist.")))
        }
    }

    // 取消所有上传
    fun cancelAllUpload() {
       // The key iterator of ConcurrentHashMap tolerates the removals that cancelUpload makes
       // during the loop.
       activeUploads.keys.forEach { fileId ->
            cancelUpload(fileId)
        }
        // Also drops Success and Failed entries that no longer had an active Call.
        clearAllStates()

    }

    fun clearAllStates() {
        _uploadStates.value = emptyMap<String, UploadState>()

    }

    /**
     * 取消一个正在进行的上传任务。
     * @param fileId 文件的唯一标识 ID。
     */
    fun cancelUpload(fileId: String) {
        activeUploads[fileId]?.cancel() // 调用 call.cancel() 来中断网络请求
        activeUploads.remove(fileId)    // 从活动任务列表中移除
        removeState(fileId)
    }

    /**
     * 内部状态更新方法。
     * 复制当前状态表，更新指定 fileId 后写回 StateFlow。
     */
    private fun updateState(fileId: String, state: UploadState) {
        // update retries its lambda under contention, so concurrent callbacks for different ids do
        // not lose each other's entries.
        _uploadStates.update { it + (fileId to state) } // 原子地复制、更新指定 fileId 的状态并写回
    }

    /**
     * 供 UI 或 ViewModel 在处理完某个状态（如成功/失败提示）后调用，以清理内存。
     * @param fileId 文件的唯一标识 ID。
     */
    fun removeState(fileId: String) {
        val _uploadStates = _uploadStates.value.toMutableMap() // 创建一个可变副本
        _uploadStates.remove(fileId) // 移除指定 fileId 的状态
        // The local copy shadows the property name, so this is needed to reach the StateFlow.
        this._uploadStates.value = _uploadStates // 使用副本更新 StateFlow 的值
    }

    fun getUploadState(fileId: String): UploadState?{
        return _uploadStates.value[fileId]
    }


    /**
     * For example, 1536000.0 is at least 1048576, so it takes the MB branch and gives 1536000 /
     * 1048576 ≈ 1.46, shown as "1.5MB/s"; Locale.US keeps the decimal point.
     */
    private fun formatSpeed(speedBps: Double): String {
        return when {
            speedBps < 1024 -> String.format(Locale.US, "%.1fB/s", speedBps)
            speedBps < 1024 * 1024 -> String.format(Locale.US, "%.1fKB/s", speedBps / 1024)
            speedBps < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.1fMB/s", speedBps / 1024 / 1024)
            else -> String.format(Locale.US, "%.1fGB/s", speedBps / 1024 / 1024 / 1024)
        }
    }
}
