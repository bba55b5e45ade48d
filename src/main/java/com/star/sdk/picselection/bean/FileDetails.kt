/*
 * Describes a picked or local file: its name, size, MIME type, suffix, a local File and load URLs,
 * and it answers display and type questions about that file. The companion builders turn a Uri or
 * a path into an instance on the IO dispatcher. They query the content resolver, then fall back to
 * the Uri, stream length, temp copy and extension to fill gaps. The type checks split two ways:
 * image and video are judged by MIME prefix, and the document kinds by an exact, case-sensitive
 * suffix match. Cache naming and deleteFile act on that stored data afterwards.
 */
package com.star.sdk.picselection.bean

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import com.star.sdk.picselection.tools.PictureUtils
import com.star.sdk.picselection.tools.WCommonUtil
import com.elvator.chat.sdk.R
import java.io.File
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class FileDetails(
    val uri: Uri? = null, val locPath: String?=null, val fileName: String?, val size: Long? = 0, //文件大小(Bytes)
    val mimeType: String? = null,
    val fileSuffix: String? = null, var loadUrl: String? = null, var preLoadUrl: String? = null,
    var file: File? = null,
     private var cacheFileName: String? = null
){
     /**
      * Computes the name once and memoizes it: the suffix-less display name is run through
      * WCommonUtil's toMD5 and the dotted suffix is appended. For fileName "a.b.png" with suffix
      * "png", "a.b" is hashed and ".png" added. cacheFileName is a constructor property, so it is
      * part of equals, hashCode and copy. Two otherwise equal instances can compare unequal once
      * only one of them has computed it.
      */
     fun getCacheFileName(): String? {
         if (cacheFileName == null) {
             cacheFileName = WCommonUtil.run { getShowFileName().toMD5() } + getShowFileSuffix()
         }
         return cacheFileName ?: fileName
     }
     companion object{

         /**
          * Counts bytes by reading to end of stream in 8 KB chunks, adding the count each read
          * actually returned. A 20,000-byte stream reads 8192, 8192 and 3616, then -1, giving
          * 20000. The stream is not closed here; callers wrap it in use.
          */
         private fun streamLength(inputStream: InputStream): Long {
             val buffer = ByteArray(8192)
             var total = 0L
             while (true) {
                 val read = inputStream.read(buffer)
                 if (read == -1) return total
                 total += read
             }
         }

         /**
          * Accepts either a Uri or a String parsed as a Uri string, not as a file path. Anything
          * else, including null, returns null before any IO work.
          */
         suspend fun fromUriV1(context: Context, data: Any?): FileDetails? {
             val uri = when (data) {
                 is String -> Uri.parse(data)
                 is Uri -> data
                 else -> null
             } ?: return null

             // Resolver queries, full stream reads and the temp copy all block, so the whole
             // lookup runs on the IO dispatcher.
             return withContext(Dispatchers.IO) {
                 // 获取 ContentResolver
                 val contentResolver = context.contentResolver
                 var fileName: String? = null
                 // -1 marks "size unknown" and triggers the stream fallback below. A size of 0
                 // reported by the provider is kept as is.
                 var size: Long = -1L
                 //文件在手机的路径 不一定能访问到文件
                 val recordNotifyFromFile = uri.path
                 // A null projection asks for all columns and only the first row is read. use
                 // closes the cursor, and a null cursor skips straight to the fallbacks.
                 contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                     if (cursor.moveToFirst()) {
                         cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                             .takeIf { it != -1 }?.let { index ->
                                 fileName = cursor.getString(index)
                             }
                         // The isNull check matters because getLong on a null column yields 0,
                         // which would hide an unknown size behind a real-looking value.
                         cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                             .takeIf { it != -1 && !cursor.isNull(it) }
                             ?.let { index ->
                                 size = cursor.getLong(index)
                             }
                     }
                 }

                 // 如果查询 Cursor 没有获取到，尝试从 Uri 路径中获取
                 if (fileName == null) {
                     fileName = uri.lastPathSegment ?: "unknown"
                 }

                 // 获取 MIME 类型
                 var mimeType = contentResolver.getType(uri)

                 // Takes the text after the last dot, or "" when there is none. "photo.JPG" gives
                 // "JPG" (case kept) and "README" gives "".
                 val fileExtension = fileName?.substringAfterLast('.', "") ?: ""

                 // 如果 Cursor 没有获取到大小，尝试通过 InputStream 获取
                 if (size == -1L) {
                     // Reads the whole content just to count it. Any exception is printed and size
                     // stays -1.
                     try {
                         contentResolver.openInputStream(uri)?.use { inputStream ->
                             size = streamLength(inputStream)
                         }
                     } catch (e: Exception) {
                         e.printStackTrace()
                     }
                 }
                 // The copy made here becomes the instance's file. It also feeds the second MIME
                 // lookup when the resolver reports no type.
                 val file = PictureUtils.createTempFileFromUri(uri, context, fileName)
                 // 如果 MIME 类型仍然为 null，尝试通过文件后缀名获取
                 if (mimeType == null) {
                     mimeType = file?.let { PictureUtils.getMimeType(it) }
                 }
                 if (mimeType == null) {
                     val mimeTypeMap = MimeTypeMap.getSingleton()
                     // The last fallback is by lowercased extension. "JPG" becomes "jpg" and maps
                     // to image/jpeg, while an unknown "xyz" becomes "file/xyz" and an empty
                     // extension "file/".
                     mimeType = mimeTypeMap.getMimeTypeFromExtension(
                         fileExtension.lowercase(Locale.getDefault())
                     ) ?: ("file/$fileExtension")
                 }
                 // 获取文件后缀的扩展名
                 val fileSuffix = if (fileExtension.isEmpty()) {
                     // With no extension, the MIME subtype stands in. "image/jpeg" gives "jpeg",
                     // "file/" gives "", and a type without a slash gives null.
                     mimeType.split("/").getOrNull(1)
                 } else {
                     fileExtension
                 }

                 // 日志输出
                 WCommonUtil.wLog(
                     "文件选取-uri:${uri}\norgPath:${recordNotifyFromFile}" + "\nmimeType:$mimeType\nfileSuffix:$fileSuffix" + "\nfileName:$fileName\nfileExtension:$fileExtension" + "\nsize:$size\nfilePath:${file?.absolutePath}"
                 )
                 // 返回文件详情信息
                 FileDetails(uri, recordNotifyFromFile, fileName, size, mimeType, fileSuffix,file = file)
             }
         }

         /**
          * Unlike fromUriV1, a String here is a file system path. The file must already exist,
          * checked on the calling thread, or the call logs and returns null.
          */
         suspend fun fromUri(context: Context, data: Any?): FileDetails? {
             val uri: Uri?
             val file: File?

             when (data) {
                 is String -> {
                     val localFile = File(data)
                     if (localFile.exists()) {
                         uri = null
                         file = localFile
                     } else {
                         WCommonUtil.wLog("文件不存在: $data")
                         return null
                     }
                 }

                 is Uri -> {
                     uri = data
                     file = null
                 }

                 else -> return null
             }

             return withContext(Dispatchers.IO) {
                 val contentResolver = context.contentResolver
                 var fileName: String? = null
                 var size: Long = -1L

                 //文件在手机的路径 不一定能访问到文件
                 val recordNotifyFromFile = uri?.path ?: file?.absolutePath ?: ""
                 // The content resolver is consulted only for Uri input; a plain file gets its
                 // name and size from the file system below.
                 uri?.let {
                     contentResolver.query(it, null, null, null, null)?.use { cursor ->
                         if (cursor.moveToFirst()) {
                             cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                                 .takeIf { it != -1 }?.let { index ->
                                     fileName = cursor.getString(index)
                                 }
                             cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                                 .takeIf { it != -1 && !cursor.isNull(it) }
                                 ?.let { index ->
                                     size = cursor.getLong(index)
                                 }
                         }
                     }
                 }

                 // 如果查询 Cursor 没有获取到，尝试从 Uri 路径中获取
                 if (fileName == null) {
                     // For path input the file's own name supplies the name and extension.
                     fileName = uri?.lastPathSegment ?: file?.name ?: "unknown"
                 }

                 val fileExtension = fileName?.substringAfterLast('.', "") ?: ""

                 // 获取 MIME 类型
                 var mimeType = uri?.let { contentResolver.getType(it) }

                 // Only Uri input is copied to a temp file; a local path is used directly as the
                 // file.
                 val tempFile = uri?.let { PictureUtils.createTempFileFromUri(it, context, fileName) }

                 // 如果 Cursor 没有获取到大小，尝试通过 InputStream 或文件系统获取
                 if (size == -1L) {
                     if (uri != null) {
                         try {
                             contentResolver.openInputStream(uri)?.use { inputStream ->
                                 size = streamLength(inputStream)
                             }
                         } catch (e: Exception) {
                             e.printStackTrace()
                         }
                     } else {
                         // File.length() gives the byte count for path input and returns 0 when
                         // the file is missing.
                         size = file?.length() ?: -1L
                     }
                 }
                 // The temp copy wins when present, so for Uri input the instance points at the
                 // copy rather than the source.
                 val finalFile = tempFile ?: file
                 // 如果 MIME 类型仍然为 null，尝试通过文件后缀名获取
                 if (mimeType == null) {
                     mimeType = finalFile?.let { PictureUtils.getMimeType(it) }
                 }
                 if (mimeType == null) {
                     val mimeTypeMap = MimeTypeMap.getSingleton()
                     mimeType = mimeTypeMap.getMimeTypeFromExtension(
                         fileExtension.lowercase(Locale.getDefault())
                     ) ?: ("file/$fileExtension")
                 }

                 // 获取文件后缀的扩展名
                 val fileSuffix = if (fileExtension.isEmpty()) {
                     mimeType.split("/").getOrNull(1)
                 } else {
                     fileExtension
                 }

                 // 日志输出
                 WCommonUtil.wLog(
                     "文件选取-uri:${uri}\norgPath:${recordNotifyFromFile}\nmimeType:$mimeType\n" +
                             "fileSuffix:$fileSuffix\nfileName:$fileName\nfileExtension:$fileExtension\n" +
                             "size:$size\nfilePath:${finalFile?.absolutePath}"
                 )

                 // 返回文件详情信息
                 FileDetails(
                     uri,
                     recordNotifyFromFile,
                     fileName,
                     size,
                     mimeType,
                     fileSuffix,
                     file = finalFile
                 )
             }
         }
     }
    /**
     * Copies only the metadata and loadUrl, leaving out uri, file, preLoadUrl and the memoized
     * cache name. getCacheFileName recomputes that name from the same fileName and fileSuffix, so
     * it comes out equal.
     */
    fun getDownFileInfo(): FileDetails {
        return FileDetails(fileName=fileName, size = size, locPath = locPath,
            mimeType = mimeType, fileSuffix = fileSuffix, loadUrl = loadUrl)
    }

    /**
     * 返回文件后缀名
     * @return ".png"
     */
    fun getShowFileSuffix(): String {
        // Guarantees exactly one leading dot: "png" gives ".png" and ".png" is returned unchanged.
        if (fileSuffix != null && fileSuffix.startsWith(".")) return fileSuffix
        return "." + fileSuffix
    }

    /**
     * 校验是否 APP cache 文件
     *
     * @param context as Context
     * @return as Boolean，true：APP cache 文件，false：不是 APP cache 文件
     */
    fun isCacheFile(context: Context): Boolean {
        val appFileRoot = context.cacheDir
        // Only the existence of cacheDir/<cache name> is checked, not its size or content.
        val targetFile = File(appFileRoot, getCacheFileName())
        return targetFile.exists()
    }

    /**
     * 返回展示的文件名
     * @return "文件名"
     */
    fun getShowFileName(): String {
        if (null == fileName) return ""
        // Only the last extension is stripped. "a.tar.gz" gives "a.tar", "notes" stays whole, and
        // ".env" gives "" because the dot sits at index 0.
        val lastDotIndex = fileName.lastIndexOf('.')
        return if (lastDotIndex == -1) fileName else fileName.substring(0, lastDotIndex)
    }

    fun getFileIcon(): Int {
        // The first match wins, so a file whose MIME starts with image or video gets that icon
        // whatever its suffix says.
        return if (isImage()) R.mipmap.star_chat_file_img
        else if (isVideo()) R.mipmap.star_chat_file_video
        else if (isXlsx()) R.mipmap.star_chat_file_xls_icon
        else if (isDocx()) R.mipmap.star_chat_file_word
        else if (isTxt()) R.mipmap.star_chat_file_txt
        else if (isPpt()) R.mipmap.star_chat_file_ppt
        else if (isPdf()) R.mipmap.star_chat_file_pdf
        else if (isRtf()) R.mipmap.star_chat_file_rtf
        else R.mipmap.star_chat_file_unknown
    }

    /**
     * Get the size in MB units (rounded down to the nearest whole number)
     * for example: 2.4MB will return 2
     * @return Long
     */
    fun getSizeMb(): Long {
        // Integer division truncates. 2,516,582 bytes (about 2.4 MB) gives 2, and a null size or
        // the -1 "unknown" marker gives 0.
        return (this.size ?: 0) / (1024 * 1024)
    }

    /**
     * 是否最大文件尺寸
     * @param maxSize 单位M
     * @return Boolean true 超过限制尺寸
     */
    fun isMaxFileSize(maxSize: Int): Boolean {
        // Compares whole megabytes strictly. With maxSize 2, a 2.9 MB file yields 2 and passes,
        // and only files of 3 MB or more count as over the limit.
        return getSizeMb() > maxSize
    }

    /**
     * 判断运行的文件类型
     * @param allowFileTypes 需要的文件类型列表 后缀名数组(doc/bmp/jpg/png/gif/webp/svg/mp4/avi/ts/3gp/mpg/mpeg/vob/mkv/rm/rmvb/asf/mov/pdf/e pub/azw/azw3/mobi/cbr/cbz/ebk2/ceb/ibook/kepub/pdg/umd/rtf/html/odt/qxb/doc x/docm/dot/dotx/xls/xlsx/xlsm/xlt/xltx/ppt/pptx/pps/ppsx/dps/dpss/txt/epu b/fb2/ibooks/ipa/mp3/m4a/aac/flac/wav/wma/midi/ape/ra/mka/mksremux/dff/dsf /dts/ac3/thd/tta/tak/wv/mpc/cue/ogg/opus/xlsb/csv/m4b/mhtml/nb)
     * @return Boolean true 包含
     */
    fun isAllowFileTypes(
        allowFileTypes: List<String>, checkImage: Boolean = true, checkVideo: Boolean = true
    ): Boolean {
        // With the flags on, images and videos pass on MIME alone, whatever the list holds. An
        // empty list then lets nothing else through.
        if (checkImage) {
            if (isImage()) return true
        }
        if (checkVideo) {
            if (isVideo()) return true
        }
        for (type in allowFileTypes) {
            // The match is a case-sensitive endsWith. An entry "x" accepts "docx" and "xlsx",
            // while "pdf" does not accept "PDF".
            if (fileSuffix?.endsWith(type) == true) {
                return true
            }
        }
        return false
    }

    fun isApk(): Boolean {
        // Either the suffix or the MIME type ending in "apk" is enough.
        if (fileSuffix?.endsWith("apk") == true || mimeType?.endsWith("apk") == true) {
            return true
        }
        return false
    }

    fun isImage(): Boolean {
        // Any MIME in the image family, such as image/png or image/svg+xml, counts.
        if (null != mimeType && mimeType.startsWith("image")) {
            return true
        }
        return false
    }

    fun isVideo(): Boolean {
        if (null != mimeType && mimeType.startsWith("video")) {
            return true
        }
        return false
    }

    fun isXlsx(): Boolean {
        // Like the other document checks below, this needs an exact lowercase suffix, so "XLSX"
        // from an uppercase file name does not match.
        if (null != fileSuffix && (fileSuffix == "xlsx" || fileSuffix == "xls" || fileSuffix == "csv")) {
            return true
        }
        return false
    }


    fun isRtf(): Boolean {
        if (null != fileSuffix && (fileSuffix == "rtf")) {
            return true
        }
        return false
    }

    fun isDocx(): Boolean {
        if (null != fileSuffix && (fileSuffix == "docx" || fileSuffix == "doc")) {
            return true
        }
        return false
    }

    fun isTxt(): Boolean {
        if (null != fileSuffix && (fileSuffix == "txt")) {
            return true
        }
        return false
    }

    fun isPpt(): Boolean {
        if (null != fileSuffix && (fileSuffix == "ppt" || fileSuffix == "pptx")) {
            return true
        }
        return false
    }

    fun isPdf(): Boolean {
        if (null != fileSuffix && (fileSuffix == "pdf")) {
            return true
        }
        return false
    }



    /**
     * 获取文件展示信息大小
     */
    fun getShowInfo(): String {
        val fileSize = WCommonUtil.formatByte(size)
        // Yields "<suffix>·<formatted size>", or just the formatted size when the suffix is null
        // or empty.
        return if (null == fileSuffix || fileSuffix.isEmpty()) fileSize
        else "${fileSuffix}·${fileSize}"
    }

    /**
     * Deletion runs later on a global coroutine moved to the IO dispatcher, while the file field
     * is cleared right away. A caller sees file as null before the disk file is actually gone, and
     * the job is not tied to any lifecycle.
     */
    @OptIn(DelicateCoroutinesApi::class)
     fun deleteFile() {
        // 先取出文件引用，随后 file 会被置空
        val targetFile = file
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    WCommonUtil.wLog("准备删除文件: ${targetFile?.absolutePath}")
                    // Uses the captured reference, since the field is set to null before this
                    // block runs.
                    targetFile?.delete()
                    WCommonUtil.wLog("文件删除成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                    WCommonUtil.wLog("文件删除异常: ${e.message}")
                }
            }
        }
        this.file = null
    }
}
