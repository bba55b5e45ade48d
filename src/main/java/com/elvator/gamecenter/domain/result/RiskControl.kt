package com.elvator.gamecenter.domain.result

/**
 * 风控触发
 */
data class RiskControl(
    /** 账号是否风控 */
    var account_is_risk_control: Boolean = false,
    /** 设备是否风控 */
    var device_is_risk_control: Boolean = false,
    /** IP 是否风控 */
    var ip_is_risk_control: Boolean = false,
    /** 角色是否风控 */
    var role_is_risk_control: Boolean = false,
    /** 风控建议 */
    var risk_control_action: ControlAction? = null
)
