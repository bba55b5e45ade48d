/*
 * Holds one nullable integer bind flag for an email, defaulting to null.
 */
package com.elvator.gamecenter.domain.result

data class EmailIsBindBeanResult(
    // 绑定邮箱是否已被绑定
    val is_bind: Int? = null
)
