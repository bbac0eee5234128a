/*
 * Platform alert dialog whose title, message and single button are all fixed in the constructor,
 * so callers only create and show it.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the player that this account may no longer create roles; its one button closes it.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("该账号已过禁止创角时间，不能再创建新角色");
        // Not cancelable, so back or a touch outside does not close it; only the button does.
        setCancelable(false);
        // With a null listener the button does nothing beyond the platform's own dismiss after a
        // click.
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
