package com.elvator.sdk.web.listener

/**
 * Receives the result JSON of a marketing activity or questionnaire page.
 */
interface ActivityResultCallbackListener {
    fun activityResult(data: String)
}
