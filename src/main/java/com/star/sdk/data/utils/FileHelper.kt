/*
 * Thin helpers over the app's private files directory through a Context: writing text, reading a
 * size, deleting files by name or prefix, and a read pass that logs each line and ends the content
 * with "]". Each method does nothing when the context is null, and fileWrite and getFileSize
 * report IO failures through their return values.
 */
package com.star.sdk.data.utils

import android.content.Context

import com.star.sdk.data.utils.WCommonUtil.wLogD
import com.star.sdk.data.utils.WCommonUtil.wLogE

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object FileHelper {
    private val tag="FileHelper"
    /**
     * A null mode becomes 0, which is Context.MODE_PRIVATE and overwrites the file; with a null
     * context nothing is written, yet true is returned.
     */
    fun fileWrite(context: Context?=null, fileName: String, content: String,integer: Int?= Context.MODE_APPEND):Boolean{
        try {
            context?.openFileOutput(fileName, integer ?:0)?.use {
                it.write(content.toByteArray())
            }
            return true
        } catch (e: IOException) {
            wLogE("写入文件异常:${e?.message}")
            return false
        }
    }

    fun getFileSize(context: Context?, fileName: String): Int {
        try {
            // Size is what available() reports for the freshly opened stream; a missing file
            // throws FileNotFoundException, an IOException, so it yields -1, while a null context
            // yields 0.
            return context?.openFileInput(fileName)?.use { it.available() }?:0
        } catch (e: IOException) {
            return -1
        }
    }

    fun deleteAllFile(context: Context?=null,startWhat:String?=null) {
        context?.let { ctx ->
            val fileNameArr = ctx.fileList()
            fileNameArr?.let {
                if(startWhat==null){
                    fileNameArr.forEach { fileName->
                        deleteFile(ctx,fileName)
                    }
                }else{
                    // Matching names are gathered first and deleted afterwards, so a prefix of
                    // "log" removes "log1" and "log_a" but keeps "alog".
                    val tempNames=ArrayList<String>()
                    fileNameArr.forEach { fileName->
                        if(fileName.startsWith(startWhat)){
                            tempNames.add(fileName)
                        }
                    }
                    tempNames.forEach { fileName->
                        deleteFile(ctx,fileName)
                    }
                }

            }
        }
    }

    fun deleteFile(context: Context?=null,fileName: String) {
        try {
            context?.deleteFile(fileName)
        } catch (e: IOException) {
        }
    }

    // Appends a closing "]" to the file once, when its last line does not end with one
    fun fileRead(context: Context?,fileName: String?){
        if(fileName==null){
            return
        }
        val inputStream= context?.openFileInput(fileName)?:return
        inputStream.use { fis ->
            var fnrs=""
            fis.bufferedReader().use { br ->
                br.lineSequence().forEach { rs ->
                    wLogD("${fnrs}>>>文件读取结果：$rs")
                    wLogD("${fnrs}>>>文件结尾是否包含]："+rs.endsWith("]"))
                    fnrs="$fnrs\n$rs"
                }
                if(fnrs.isNotEmpty() && !fnrs.endsWith("]")){
                    fileWrite(context,fileName,"]")
                }
            }
        }
    }

}
