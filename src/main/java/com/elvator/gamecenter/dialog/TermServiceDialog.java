package com.elvator.gamecenter.dialog;

import android.app.Activity;
import android.view.View;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.result.MDAResponse;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.utils.ElvaTorUtil;

/**
 * The data-consent popup of openMDA. Agreeing stores enable_mda "true" and reports 1; refusing
 * asks once more when needSecondaryPopup is set (step 2), then stores "false" and reports 2.
 */
public class TermServiceDialog extends TipsDialog {
    private final Activity activity;
    private int step;

    public TermServiceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(R.string.star_refuse);
        verify.setText(R.string.star_agree);
        verify.setOnClickListener(v -> answer(1));
        cancel.setOnClickListener(v -> {
            if (step == 1 && GameCenterSDK.getInstance().needSecondaryPopup) {
                step = 2;
                content.setText(R.string.star_mdaSecondaryTips);
            } else {
                answer(2);
            }
        });
    }

    /** Resets the popup to its first step for the country the server saw. */
    public void setMDAResponse(MDAResponse mdaResponse) {
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        step = 1;
        title.setText(R.string.star_mdaTitle);
        content.setText(activity.getString(R.string.star_mdaContentXX, String.valueOf(sdk.userProtocol), String.valueOf(sdk.privateProtocol)));
    }

    private void answer(int result) {
        ElvaTorUtil.saveDataToSharedPreferences(activity, "enable_mda", result == 1 ? "true" : "false");
        dismiss();
        for (IElvaTorListener listener : GameCenterSDK.getInstance().getElvaTorListeners()) {
            listener.mdaResponse(result, step);
        }
    }
}
