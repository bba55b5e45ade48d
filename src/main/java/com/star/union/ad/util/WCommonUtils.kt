package com.star.union.ad.util

/**
 * okLogE has an empty body, so tag and hasWrite have no effect. Only the message strings get
 * built.
 */
object WCommonUtils {

    /**
     * 日志打印（当前不输出任何内容）
     * @param content 打印的内容
     * @param tag 日志标签
     * @param hasWrite 是否写入文件
     * @return Unit
     */
    @Synchronized
    fun okLogE(content: String, tag: String? = "OkHttp", hasWrite: Boolean = true) {
    }
}
