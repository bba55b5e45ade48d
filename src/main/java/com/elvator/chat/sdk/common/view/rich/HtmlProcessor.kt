/*
 * Rewrites HTML so that inline font-weight: bold styles become b elements, and returns only the
 * body's inner markup. handleHtml swaps each element whose style names bold for a b element.
 * handleNestedBold walks the tree depth-first through processBoldElements, strips bold from the
 * styles under any bold element and wraps the ones that are not already b. wrapWithBold is the
 * shared step: it copies attributes and children into a new b and replaces the element in place.
 * If anything throws, both public methods return the input unchanged.
 */
package com.elvator.chat.sdk.common.view.rich

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object HtmlProcessor {

    /**
     * 处理HTML中的font-weight样式，将bold样式转换为b标签，otherwise默认就是不加粗
     */
    fun handleHtml(html: String): String {
        try {
            // 解析HTML
            val doc = Jsoup.parse(html)

            // 查找所有包含font-weight样式的元素
            val elements = doc.select("[style*=font-weight]")

            // The attribute selector only narrows candidates by substring; the regex below
            // decides, so a style such as font-weight: normal or font-weight: 700 is left as is.
            for (element in elements) {
                val style = element.attr("style")

                // 检查是否包含font-weight: bold
                if (Regex("font-weight:\\s*bold").containsMatchIn(style)) {
                    // The element's own tag is dropped, so a bold span or p comes back as a b that
                    // keeps its other attributes and children.
                    wrapWithBold(element)
                }
            }

            // 关闭格式化输出
            doc.outputSettings().prettyPrint(false)

            // 返回body部分的内容，避免html/body标签
            return doc.body().html()
        } catch (e: Exception) {
            e.printStackTrace()
            return html
        }
    }

    /**
     * 将元素用b标签包裹
     */
    private fun wrapWithBold(element: Element) {
        // 如果已经有b标签，直接返回
        if (element.tagName() == "b") {
            // An existing b is not replaced, so its style, including any bold declaration, stays
            // untouched.
            return
        }

        // 创建b标签
        val boldTag = Element("b")

        // 复制原有样式（移除font-weight: bold）
        for (attr in element.attributes()) {
            if (attr.key == "style") {
                // Example: "color:red; font-weight: bold;" becomes "color:red;". When bold was the
                // only declaration, the result is empty and no style attribute is written.
                val newStyle =
                    attr.value.replace(Regex("font-weight:\\s*bold;?"), "").trim()
                if (newStyle.isNotEmpty()) {
                    boldTag.attr("style", newStyle)
                }
            } else {
                boldTag.attr(attr.key, attr.value)
            }
        }

        // 移动子节点到b标签内部（遍历副本，移动时原列表会变化）
        element.childNodes().toList().forEach { child ->
            child.remove()
            boldTag.appendChild(child)
        }

        // 替换元素
        element.replaceWith(boldTag)
    }

    /**
     * 处理嵌套的bold标签
     */
    fun handleNestedBold(html: String): String {
        try {
            val doc = Jsoup.parse(html)

            // 递归处理所有b标签内部的bold样式
            doc.body().let { body ->
                processBoldElements(body)
            }

            doc.outputSettings().prettyPrint(false)
            return doc.body().html()
        } catch (e: Exception) {
            e.printStackTrace()
            return html
        }
    }

    /**
     * 递归处理bold元素
     */
    private fun processBoldElements(element: Element) {
        // 先处理所有子元素
        element.children().forEach { child ->
            processBoldElements(child)
        }

        // 检查当前元素
        val style = element.attr("style")
        // Children are processed first, so inner bold elements are already b elements by the time
        // an outer bold element strips the remaining bold from its own style and its descendants'
        // styles; the selection below includes the element itself.
        if (Regex("font-weight:\\s*bold").containsMatchIn(style) || element.tagName() == "b") {
            // 移除自身及子元素style中的font-weight: bold
            val childWithBold = element.select("[style*=font-weight]")
            childWithBold.forEach { child ->
                val childStyle = child.attr("style")
                // The style attribute is kept even when stripping leaves it empty; wrapWithBold
                // then omits it on the b that replaces the element.
                child.attr(
                    "style",
                    childStyle.replace(Regex("font-weight:\\s*bold;?"), "").trim()
                )
            }

            // 如果当前元素有bold样式但不是b标签，需要包裹
            if (element.tagName() != "b") {
                // The bold declaration is already gone from this element's style, so the new b
                // carries only the remaining declarations.
                wrapWithBold(element)
            }
        }
    }
}
