/*
 * Splash screen that, once the splash ends, opens QuickGameActivity on a white background and then
 * closes itself.
 */
package com.brataZo.quickgameinsidelibrary;

import android.content.Intent;

import com.boomxiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public void onSplashStop() {
        // If other activities already sit below this one in its task and the launch intent carries
        // an action, only the splash closes and no game screen is opened.
        if (!isTaskRoot() && getIntent().getAction() != null) {
            finish();
            return;
        }

        startActivity(new Intent(this,QuickGameActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return 0xffffffff;
    }

}
