// Stand-in for the channel SDK: keeps the game's six notifiers and the landscape flag.
package com.boomxiaomi;

import android.os.Handler;
import android.os.Looper;

import com.boomxiaomi.notifier.ExitNotifier;
import com.boomxiaomi.notifier.InitNotifier;
import com.boomxiaomi.notifier.LoginNotifier;
import com.boomxiaomi.notifier.LogoutNotifier;
import com.boomxiaomi.notifier.PayNotifier;
import com.boomxiaomi.notifier.SwitchAccountNotifier;

public class Platform {
    private static final Platform instance = new Platform();

    boolean isLandscape;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    ExitNotifier exitNotifier;
    PayNotifier payNotifier;
    SwitchAccountNotifier switchAccountNotifier;

    public static Platform getInstance() {
        return instance;
    }

    /** Results reach the game on the main thread, never inside the call that asked for them. */
    static void post(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    public void setIsLandScape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }
}
