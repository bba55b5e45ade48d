package com.elvator.gamecenter.dialog;

import android.app.Activity;

/** Shows a web page's alert() text with one button. */
public class WebDialog extends TipsDialog {
    public WebDialog(Activity activity) {
        super(activity);
    }

    public void show(String message) {
        show("", message);
    }
}
