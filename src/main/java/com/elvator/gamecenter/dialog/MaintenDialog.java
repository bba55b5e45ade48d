package com.elvator.gamecenter.dialog;

import android.app.Activity;

import com.elvator.gamecenter.domain.result.ServerStatusResult;
import com.elvator.gamecenter.sdk.R;

/** Tells the player that the last role's server is under maintenance, and for how long. */
public class MaintenDialog extends TipsDialog {
    private final Activity activity;

    public MaintenDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
    }

    /** remainTime: seconds until the maintenance ends. */
    public void update(ServerStatusResult.StatuContent statuContent, long remainTime) {
        String text = statuContent != null && statuContent.content != null ? statuContent.content : "";
        String remain = activity.getString(R.string.star_maintainRemainXX, remainTime / 3600, remainTime % 3600 / 60);
        title.setText(statuContent != null && statuContent.title != null ? statuContent.title : activity.getString(R.string.star_maintainTitle));
        content.setText(text.isEmpty() ? remain : text + "\n" + remain);
    }
}
