/*
 * Static entry points that forward each request to the running QuickGameActivity through its
 * static getInstance, so they work only after that activity's onCreate has run. pay first parses
 * the order JSON into PurchaseInfo with fastjson.
 */
package com.brataZo.quickgameinsidelibrary;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class QuickGameSDK {
    private static QuickGameSDK instance = null;

    private Activity curActivity;

    /**
     * Created lazily on first call, without synchronization.
     */
    public static QuickGameSDK getInstance() {

        if (instance == null) {

            instance = new QuickGameSDK();
        }

        return instance;
    }
    // 登入
    public void login() {

        Log.e("login --- ", "hello ");

        QuickGameActivity.getInstance().login();
    }

    // 注销
    public void logout() {

        QuickGameActivity.getInstance().logout();
    }

    // 支付
    public void pay(String orderInfo) {
        // 将字符串解析为购买信息

        final PurchaseInfo purchaseInfo = JSONObject.parseObject(orderInfo,PurchaseInfo.class);
        // The JSON is parsed on the caller's thread; the activity then posts the order to its
        // handler for the SDK call.
        QuickGameActivity.getInstance().pay(purchaseInfo);
    }

    public void submitRoleInfo(String roleInfo) {

        QuickGameActivity.getInstance().submitRoleInfo(roleInfo);

    }

    public void copy(String msg)  //复制
    {
        QuickGameActivity.getInstance().Copy(msg);
    }
    public void checkIdentify()  //检测实名
    {
        QuickGameActivity.getInstance().CheckIdentify();
    }

    public void openBrowser(String url) {
        QuickGameActivity.getInstance().openBrowser(url);

    }

    public void joinQQGroup(String key)  //加入QQ群
    {
        QuickGameActivity.getInstance().joinQQGroup(key);
    }

    //初始化SDK
    public void initSdk(boolean canRequestPermission){
        // InitSdk only logs this flag.
        QuickGameActivity.getInstance().InitSdk(canRequestPermission);
    }
}
