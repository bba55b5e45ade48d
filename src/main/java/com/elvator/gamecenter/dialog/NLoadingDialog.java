package com.elvator.gamecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.elvator.gamecenter.sdk.R;

/** The SDK's loading indicator: a spinner on a dimmed, transparent window. */
public class NLoadingDialog extends Dialog {
    public NLoadingDialog(Context context) {
        super(context, R.style.STAR_AlertDialogStyle);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
