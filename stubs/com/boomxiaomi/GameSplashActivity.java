// Stand-in for the channel SDK's splash: a plain view in the game's colour, then onSplashStop().
package com.boomxiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class GameSplashActivity extends Activity {

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        Platform.post(this::onSplashStop, 0);
    }
}
