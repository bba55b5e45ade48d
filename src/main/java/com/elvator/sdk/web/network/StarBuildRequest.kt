package com.elvator.sdk.web.network

import com.star.sdk.network.tools.NConstant

object StarBuildRequest {
    /** A request whose tag contains this text is sent once, with no switching to another gateway. */
    const val tagDisablingRouteSwitchover = NConstant.tagDisablingRouteSwitchover
}
