package com.elvator.gamecenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elvator.gamecenter.sdk.R;

/**
 * A title, a text and up to two buttons (layout star_dialog_tips): the base of the SDK's notice
 * dialogs. Without a cancel handler only the confirm button shows, and it closes the dialog.
 */
class TipsDialog extends Dialog {
    final TextView title, content, cancel, verify;

    TipsDialog(Activity activity) {
        super(activity, R.style.STAR_AlertDialogStyle);
        setContentView(R.layout.star_dialog_tips);
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        cancel = findViewById(R.id.tv_cancel);
        verify = findViewById(R.id.tv_verify);
        cancel.setVisibility(View.GONE);
        verify.setOnClickListener(v -> dismiss());
    }

    void show(CharSequence titleText, CharSequence contentText) {
        title.setText(titleText);
        title.setVisibility(titleText.length() == 0 ? View.GONE : View.VISIBLE);
        content.setText(contentText);
        show();
    }
}
