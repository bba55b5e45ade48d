package com.elvator.sdk.web.utils

/**
 * Declares an internal abstract class that has no members or behavior.
 */
internal abstract class DisplayMetricsCompatExternalSyntheticApiModelOutline0 {
}
