package com.elvator.gamecenter.payment.utils;

import com.elvator.gamecenter.utils.ElvaTorUtil;

/** The payment code's name for the SDK's shared utilities (preferences, meta-data, optional classes). */
public class Utils extends ElvaTorUtil {
}
