package com.elvator.chat.sdk;

/**
 * Data binding's variable ids for the chat's layouts, as the data-binding compiler would generate
 * them (_all = 0, then the variable names in alphabetical order). Written by hand: the build runs aapt2 only.
 */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int model = 2;
    public static final int uiModel = 3;
}
