package com.elvator.chat.sdk.bean

/** An upload slot: PUT the file to [url]; it is then public at [load_url] under [resource_key]. */
data class DownLoadUrl(val url: String? = null, val load_url: String? = null, val resource_key: String? = null)
