// Stand-in for Unity's UnityPlayerActivity (Unity's engine is not here): the activity the game runs in, without the engine's view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine would start with this command line (launch extra "unity", as the subclass adjusts it).
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        Log.i("Unity", "engine command line: " + cmdLine);
    }

    /** Lets a subclass change the engine's command line; unchanged here. */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
