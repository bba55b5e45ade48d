package com.elvator.sdk.web.bean

/**
 * Body of the marketing-activity event: the jump JSON less its keys, which travel in the headers
 * and the Sign.
 */
class ActivitySubmitResponseBean(config: QuestionnaireConfigBean) {
    val activity_uuid = config.activity_uuid
    val account_id = config.account_id
    val role_id = config.role_id
    val server_id = config.server_id
    val language = config.language
    val game_id = config.game_id
    val event_type = config.event_type
}
