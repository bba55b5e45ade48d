package com.elvator.sdk.web.bean

/**
 * The jump JSON of a marketing activity or questionnaire (built by the game center's jumpStarWeb,
 * with the keys added by StarSdkWeb.jumpWeb).
 */
data class QuestionnaireConfigBean(
    val activity_uuid: String? = null,
    val account_id: String? = null,
    val role_id: String? = null,
    val server_id: String? = null,
    val key: String? = null,
    val public_key: String? = null,
    val language: String? = null,
    val game_id: String? = null,
    var event_type: Int? = null
)
