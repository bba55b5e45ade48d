package com.elvator.chat.sdk.utils

import android.net.Uri

object IntentUrlParser {

    data class IntentUrlResult(
        val deepLink: String = "",
        val fallbackUrl: String = "",
        val packageName: String = "",
        val extras: Map<String, String> = emptyMap()
    )

    fun parse(intentUrl: String): IntentUrlResult {
        if (!intentUrl.startsWith("intent://")) return IntentUrlResult()

        val scheme = extractScheme(intentUrl)
        val path = extractPath(intentUrl)
        val packageName = extractPackageName(intentUrl)
        val fallbackUrl = extractFallbackUrl(intentUrl)
        val extras = extractExtras(intentUrl)

        val deepLink = buildDeepLink(scheme, path)

        return IntentUrlResult(
            deepLink = deepLink,
            fallbackUrl = fallbackUrl,
            packageName = packageName,
            extras = extras
        )
    }

    fun extractDeepLink(intentUrl: String): String {
        val scheme = extractScheme(intentUrl)
        val path = extractPath(intentUrl)
        return buildDeepLink(scheme, path)
    }

    fun extractFallbackUrl(intentUrl: String): String {
        return try {
            // The lazy group stops at the first ; or at end of input, so the value must be
            // URL-encoded to carry a ; of its own; a %3A sequence decodes back to a colon.
            val pattern = "S\\.browser_fallback_url=(.*?)(;|$)"
            val matcher = java.util.regex.Pattern.compile(pattern).matcher(intentUrl)
            if (matcher.find()) {
                java.net.URLDecoder.decode(matcher.group(1), "UTF-8")
            } else ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractScheme(intentUrl: String): String {
        return try {
            val pattern = "scheme=(.*?)(;|$)"
            // Searching only after #Intent stops a scheme= inside the path from matching; when
            // none is found the scheme defaults to fb.
            val matcher = java.util.regex.Pattern.compile(pattern).matcher(intentUrl.substringAfter("#Intent"))
            if (matcher.find()) matcher.group(1) else "fb"
        } catch (e: Exception) {
            "fb"
        }
    }

    private fun extractPath(intentUrl: String): String {
        return try {
            val pattern = "intent://(.*?)#Intent"
            val matcher = java.util.regex.Pattern.compile(pattern).matcher(intentUrl)
            if (matcher.find()) matcher.group(1) else ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractPackageName(intentUrl: String): String {
        return try {
            val pattern = "package=(.*?)(;|$)"
            val matcher = java.util.regex.Pattern.compile(pattern).matcher(intentUrl)
            if (matcher.find()) matcher.group(1) else ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractExtras(intentUrl: String): Map<String, String> {
        val extras = mutableMapOf<String, String>()
        try {
            // Only the section between #Intent and ;end is scanned, so any entries after ;end are
            // ignored.
            val intentPart = intentUrl.substringAfter("#Intent").substringBefore(";end")
            val parts = intentPart.split(";")
            for (part in parts) {
                if (part.startsWith("S.") && part.contains("=")) {
                    // The key is the text between S. and the first =, and the value is everything
                    // after that =, so S.k=a=b gives k -> a=b; a repeated key keeps its last
                    // value.
                    val key = part.substringAfter("S.").substringBefore("=")
                    val value = part.substringAfter("=")
                    // browser_fallback_url is skipped because it already has its own field in the
                    // result.
                    if (key.isNotEmpty() && key != "browser_fallback_url") {
                        extras[key] = java.net.URLDecoder.decode(value, "UTF-8")
                    }
                }
            }
        } catch (e: Exception) {
            // ignore
        }
        // A bad percent escape throws inside the loop, so extras read before it are kept and the
        // remaining ones are dropped.
        return extras
    }

    private fun buildDeepLink(scheme: String, path: String): String {
        return "$scheme://$path"
    }

    fun extractDeepLinkFromUri(uri: Uri?): String {
        if (uri == null) return ""
        // A missing scheme falls back to fb, the same default extractScheme uses.
        val scheme = uri.scheme ?: "fb"
        val host = uri.host
        val path = if (host.isNullOrEmpty()) uri.path?.removePrefix("/") ?: "" else host + (uri.path ?: "")
        // getQuery returns the decoded query, so it is appended in decoded form.
        val query = uri.query

        return buildString {
            append("$scheme://")
            append(path)
            if (!query.isNullOrEmpty()) {
                append("?$query")
            }
        }
    }

    fun buildIntentUrl(
        scheme: String,
        path: String,
        query: String = "",
        packageName: String,
        fallbackUrl: String = "",
        extras: Map<String, String> = emptyMap()
    ): String {
        // The query is folded into the path so that parse later returns it as part of the deep
        // link.
        val fullPath = if (query.isNotEmpty()) "$path?$query" else path
        return buildString {
            append("intent://$fullPath")
            append("#Intent")
            append(";scheme=$scheme")
            append(";package=$packageName")
            if (fallbackUrl.isNotEmpty()) {
                // This encoding matches the decoding in extractFallbackUrl and extractExtras, so a
                // ; or = inside a value survives the round trip; scheme, package, path and extra
                // keys are written unencoded.
                append(";S.browser_fallback_url=")
                try {
                    append(java.net.URLEncoder.encode(fallbackUrl, "UTF-8"))
                } catch (e: Exception) {
                    append(fallbackUrl)
                }
            }
            extras.forEach { (key, value) ->
                append(";S.$key=")
                try {
                    append(java.net.URLEncoder.encode(value, "UTF-8"))
                } catch (e: Exception) {
                    append(value)
                }
            }
            append(";end")
        }
    }
}
