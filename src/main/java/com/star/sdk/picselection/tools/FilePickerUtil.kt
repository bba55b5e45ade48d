/*
 * Wraps the Activity Result API so an activity or fragment can pick one file by MIME type, or
 * several documents, and receive each pick as FileDetails built from the returned Uri. Both
 * launchers are registered in init, so this object must be created while the owner is still being
 * created, before it reaches STARTED. A pick call first stores its callback and then launches the
 * picker. The result lands in handleSingleUri or handleMultipleUris, which convert the Uris in a
 * coroutine on the owner's lifecycleScope and then call the stored callback.
 */
package com.star.sdk.picselection.tools

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.star.sdk.picselection.bean.FileDetails

import kotlinx.coroutines.launch

/**
 * 所有者必须是 ComponentActivity 或 Fragment 类型
 */
class FilePickerUtil(private val owner: Any) {

    /**
     * A fragment must already be attached when this object is built, since requireContext throws
     * otherwise.
     */
    private val context: Context = when (owner) {
        is ComponentActivity -> owner
        is Fragment -> owner.requireContext()
        else -> throw IllegalArgumentException("所有者必须是 ComponentActivity 或 Fragment 类型")
    }

    private var singleFileLauncher: ActivityResultLauncher<String>? = null
    private var multipleFilesLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Only one callback of each kind is held, and a new pick replaces it. If a pick starts before
     * the previous result arrives, that earlier result goes to the newer callback.
     */
    private var onSingleFileSelected: ((FileDetails?) -> Unit)? = null
    internal var onMultipleFilesSelected: ((List<FileDetails>) -> Unit)? = null

    init {
        if (owner is ComponentActivity) {
            singleFileLauncher = owner.registerForActivityResult(
                ActivityResultContracts.GetContent()
            ) { uri -> handleSingleUri(uri) }

            multipleFilesLauncher = owner.registerForActivityResult(
                ActivityResultContracts.OpenMultipleDocuments()
            ) { uris -> handleMultipleUris(uris) }
        } else if (owner is Fragment) {
            singleFileLauncher = owner.registerForActivityResult(
                ActivityResultContracts.GetContent()
            ) { uri -> handleSingleUri(uri) }

            multipleFilesLauncher = owner.registerForActivityResult(
                ActivityResultContracts.OpenMultipleDocuments()
            ) { uris -> handleMultipleUris(uris) }
        }
    }

    private fun handleSingleUri(uri: Uri?) {
        WCommonUtil.wLog("获取到的文件uri:$uri")
        // A null Uri, as when the user backs out of GetContent, calls the callback with null at
        // once. Otherwise conversion runs in lifecycleScope, which is cancelled when the owner is
        // destroyed, so the callback may then never run.
        uri?.let {
            val lifecycleOwner: LifecycleOwner =
                if (owner is ComponentActivity) owner else owner as Fragment
            lifecycleOwner.lifecycleScope.launch {
                val fileDetails = FileDetails.fromUri(context, it)
                onSingleFileSelected?.invoke(fileDetails)
            }
        } ?: onSingleFileSelected?.invoke(null)
    }

    private fun handleMultipleUris(uris: List<Uri>) {
        val lifecycleOwner: LifecycleOwner =
            if (owner is ComponentActivity) owner else owner as Fragment
        lifecycleOwner.lifecycleScope.launch {
            // Entries for which fromUri gives null are dropped, so the list can be shorter than
            // uris. Backing out of the picker gives an empty uris list and so an empty result.
            val fileDetailsList = uris.mapNotNull {
                FileDetails.fromUri(context, it)
            }
            onMultipleFilesSelected?.invoke(fileDetailsList)
        }
    }

    /**
     * 选择单个文件。
     *
     * @param mimeType 要选择的文件的 MIME 类型。
     * @param onResult 回调函数，当文件选择结果知晓时调用。
     */
    open fun pickFile(mimeType: String = "*/*", onResult: (FileDetails?) -> Unit) {
        onSingleFileSelected = onResult
        singleFileLauncher?.launch(mimeType)
    }

    /**
     * 选择图片。
     *
     * @param onResult 回调函数，当文件选择结果知晓时调用。
     */
    open fun pickImage(onResult: (FileDetails?) -> Unit) {
        pickFile("image/*", onResult)
    }

    /**
     * 选择视频。
     *
     * @param onResult 回调函数，当文件选择结果知晓时调用。
     */
    open fun pickVideo(onResult: (FileDetails?) -> Unit) {
        pickFile("video/*", onResult)
    }

    /**
     * 选择多个文件。
     *
     * @param mimeTypes 要选择的文件的 MIME 类型数组。
     * @param onResult 回调函数，当文件选择结果知晓时调用。
     */
    open fun pickMultipleFiles(
        mimeTypes: Array<String> = arrayOf("*/*"),
        onResult: (List<FileDetails>) -> Unit
    ) {
        onMultipleFilesSelected = onResult
        // OpenMultipleDocuments takes an array of MIME types, such as the output of
        // BasePictureSelect.getMimetypes.
        multipleFilesLauncher?.launch(mimeTypes)
    }
}
