/*
 * Tracks every open SDK screen in a shared static stack and installs a forced-offline listener on
 * the socket singleton each time a screen is created. When the socket reports the offline
 * instruction, a dialog is shown on the UI thread, and its confirm button finishes every tracked
 * activity. Destroying an activity removes it from the stack and clears the listener only if that
 * activity was the newest one, so closing a screen lower in the stack does not drop the listener
 * owned by a newer screen.
 */
package com.elvator.chat.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.common.tools.ImmersionBarUtils;
import com.elvator.chat.sdk.common.tools.WCommonUtil;
import com.elvator.chat.sdk.http.ConnectionUtil;
import com.elvator.chat.sdk.http.Logger;
import com.elvator.chat.sdk.socket.SocketUtil;

import java.util.Iterator;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Every created BaseActivity is pushed here. Entries leave through exitAllActivity or
     * onDestroy.
     */
    protected static Stack<BaseActivity> activityList = new Stack<>();

    public Activity getActivity() {
        return activity;
    }

    private Activity activity;

    /**
     * Finishes each tracked activity that is not already finishing and empties the stack. The
     * later onDestroy calls then find the stack empty, so each of them counts as the owner and
     * clears the socket listener.
     */
    public synchronized static void exitAllActivity() {
        Iterator<BaseActivity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            iterator.remove();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRequestedOrientation can throw IllegalStateException; it is caught so the rest of
        // onCreate, including registration in the stack, still runs.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        ImmersionBarUtils.INSTANCE.setStatusBarColor(this, R.color.white);

        // Set before the listener is registered, so the dialog below is built on this instance.
        activity = this;
        activityList.add(this);
        StarChatUtil.getInstance().setContext(getApplicationContext());

        // There is one listener slot, so the latest created activity owns it. The owner's onDestroy
        // clears it, leaving no listener until another BaseActivity is created.
        SocketUtil.getInstance(this).setConnectListener((code, message) -> {
            //强制下线监听
            Logger.d(code + "<<收到离线指令>>message:" + message);
            ConnectionUtil.getInstance().runOnUIThread(() -> {
                WCommonUtil.INSTANCE.createAlertDialog(getActivity(),
                        getResources().getString(R.string.offline_tip),
                        getString(R.string.star_yourAccountHasBeenLoggedInOnAnotherDevice), null,
                        getResources().getString(R.string.confirm), false, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitAllActivity();
                            }
                        });
            });
        });
    }

    @Override
    public void onBackPressed() {
        // Any exception from the default back handling is dropped rather than propagated.
        try {
            super.onBackPressed();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked before the remove: with stack [A, B], destroying A finds B on top and leaves B's
        // listener in place, while destroying B clears it. An empty stack counts as owning.
        boolean ownsListener = activityList.isEmpty() || activityList.peek() == this;
        activityList.remove(this);
        if (ownsListener) {
            SocketUtil.getInstance(this).setConnectListener(null);
        }
    }

}
