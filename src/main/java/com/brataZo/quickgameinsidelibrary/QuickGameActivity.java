/*
 * Bridges a Unity game to the channel SDK reached through the Sdk, User, Payment, Extend and
 * Platform singletons, and reports results back to Unity as named messages through
 * UtilSDK.SendUnityMessage. onCreate reads the product code and key from manifest meta-data,
 * registers the result notifiers and stores the activity in the static instance that QuickGameSDK
 * forwards to. SDK init itself runs later, from InitSdk or from a permission result. Login, logout
 * and pay requests are posted to mHandler and carried out in handleMessage, while lifecycle
 * callbacks are forwarded to Sdk after the superclass runs. Results arrive asynchronously in the
 * notifiers set by initQkNotifiers, which turn them into strings or JSON for Unity.
 */
package com.brataZo.quickgameinsidelibrary;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.boomxiaomi.BaseCallBack;
import com.boomxiaomi.Extend;
import com.boomxiaomi.Payment;
import com.boomxiaomi.Platform;
import com.boomxiaomi.Sdk;
import com.boomxiaomi.User;
import com.boomxiaomi.entity.GameRoleInfo;
import com.boomxiaomi.entity.OrderInfo;
import com.boomxiaomi.entity.UserInfo;
import com.boomxiaomi.notifier.ExitNotifier;
import com.boomxiaomi.notifier.InitNotifier;
import com.boomxiaomi.notifier.LoginNotifier;
import com.boomxiaomi.notifier.LogoutNotifier;
import com.boomxiaomi.notifier.PayNotifier;
import com.boomxiaomi.notifier.SwitchAccountNotifier;
import com.brataZo.thinking.ThinkingAnalysis;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Implementing Handler.Callback lets the activity itself process what mHandler receives, so
 * request methods can be called from any thread and still reach the SDK on the thread that created
 * mHandler.
 */
public class QuickGameActivity extends UnityPlayerActivity implements Handler.Callback{
    private static final String TAG = "quickUnityBrataZo";

    /**
     * Codes carried in Message.what from the request methods to handleMessage; each case there
     * maps one code to one SDK call.
     */
    private static final int MSG_LOGIN = 101;
    private static final int MSG_LOGOUT = 102;
    private static final int MSG_PAY = 103;
    private static final int MSG_EXIT = 104;
    /**
     * Compared with channelCode in pay and onKeyDown to pick the HuaWeiChannel-specific paths.
     */
    private static final int HuaWeiChannel = 24;
    private static final int TententChannel = 24;

    /**
     * Read from Extend in onCreate after Sdk.onCreate; it is 0 until then, so no channel-specific
     * path is taken before onCreate.
     */
    private int channelCode;

    /**
     * Assigned in onCreate, so getInstance returns null before that; every QuickGameSDK call
     * dereferences it, so those calls must come after onCreate.
     */
    private static QuickGameActivity instance ;
    /**
     * UID of the most recent successful login, written by OnLoginSuccess.
     */
    private String uid;

    public static QuickGameActivity getInstance()
    {
        return instance;
    }


    //是否横屏
    boolean isLandscape = false;
    //临时消息存储
    Handler mHandler = new Handler(this);
    /**
     * Filled by doInit. The value "1" is getMeta's fallback when the manifest meta-data cannot be
     * read or lacks the key, and onRequestPermissionsResult skips init in that case.
     */
    String productCode="";
    /**
     * Filled from the QGproductKey meta-data by doInit, with the same "1" fallback, and passed
     * unchanged to every Sdk.init call.
     */
    String productKey="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getIntent();
        // Must run first: every init path reads productCode and productKey, so they have to be set
        // before InitSdk or a permission result can fire.
        doInit(this);//读取产品配置并得到code
        Platform.getInstance().setIsLandScape(isLandscape);//设置是否是横屏(初始化前设置)
        // The notifiers are registered before Sdk.onCreate, so they are in place before the SDK
        // gets its first lifecycle call.
        initQkNotifiers();
        Sdk.getInstance().onCreate(this);
        instance = this;
        channelCode = Extend.getInstance().getChannelType();
        // The channel type goes to Unity as a decimal string, e.g. 24 becomes "24".
        UtilSDK.SendUnityMessage("SetChannelCode", ""+channelCode);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //这块是对横竖屏切换进行监听
        String width = newConfig.screenWidthDp + "";
        String height = newConfig.screenHeightDp + "";
        String OrientationStr = width+"x"+height;
        // Width always comes first, so a 360 by 640 dp screen sends "360x640".
        UtilSDK.SendUnityMessage("OnScreenDpChanged", OrientationStr);
    }

    //初始化SDK
    public void InitSdk(boolean canRequestPermission)
    {
        Log.e(TAG, "canRequestPermission:"+canRequestPermission);
        // Analytics is set up first; its device id is later read by the login callbacks. Sdk.init
        // then uses the code and key from doInit, and its outcome returns through the
        // InitNotifier.
        ThinkingAnalysis.getInstance().Init(this);
        Sdk.getInstance().init(this,productCode, productKey);
    }
    //权限返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first permission's result is examined and requestCode is not checked; an empty
        // grantResults sends nothing to Unity and starts no init.
        if (grantResults.length > 0) {
            // Both branches init the SDK; they differ only in the message to Unity, "1" when
            // granted and "0" otherwise.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UtilSDK.SendUnityMessage("RequestPermissionResult", "1");
                if(!productCode.equals("1")) {
                    Log.e(TAG, "init with "+TAG);
                    Sdk.getInstance().init(this, productCode, productKey);//初始化
                }
                else {
                    Log.e(TAG, "init not with productId or Key" );
                }
            } else {

                UtilSDK.SendUnityMessage("RequestPermissionResult", "0");
                if(!productCode.equals("1")) {
                    Log.e(TAG, "init with "+TAG);
                    Sdk.getInstance().init(this, productCode, productKey);//初始化
                }
                else {
                    Log.e(TAG, "init not with productId or Key" );
                }

            }
        }
    }

    /**
     * Each lifecycle override below calls the superclass first, then forwards the same event to
     * Sdk.
     */
    @Override
    protected void onStart() {
        Log.e(TAG, "onCreate");
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        Log.e(TAG, "onResume2");
        Sdk.getInstance().onResume(this);
        Log.e(TAG, "onResume3");
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop");
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on unchanged; the activity does no result handling of its own.
        Sdk.getInstance().onActivityResult(this,requestCode, resultCode, data);
    }
    /**
     * 执行初始化
     */
    public void doInit(Context context) {
        Log.e(TAG, "doInit");
        // Reset first, so a failed read leaves empty strings rather than values from an earlier
        // call.
        productCode="";
        productKey="";

        // Only StringIndexOutOfBoundsException is caught here, because getMeta already catches its
        // own exceptions and answers "1".
        try {
            productCode = getMeta(context,"QGproductCode");// 获取分配的CODE
            // Read after the code; if the code read throws, productKey stays "".
            productKey = getMeta(context,"QGproductKey");// 获取分配的KEY
            Log.e(TAG, "productCode=" + productCode);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e(TAG, "aaaaaaa" + e.getMessage());
        }


        Log.e(TAG,"productCode="+productCode+"  key  "+productKey);

    }

    /**
     * 登录
     */
    public void login() {

        Log.e(TAG, "requestLogin");
        // Only posts MSG_LOGIN; User.login runs later in handleMessage on the main thread, and the
        // outcome reaches Unity through the LoginNotifier.
        mHandler.sendEmptyMessage(MSG_LOGIN);
    }

    /**
     * 免费登陆
     */
    public void requestFreeLogin() {
        // Only logs; like share, userCenter and exit, it makes no SDK call and sends nothing to
        // Unity.
        Log.e(TAG, "requestFreeLogin");
    }

    /**
     * 注销
     */
    public void logout() {

        Log.e(TAG, "requestLogout");
        // Posted like login; the outcome reaches Unity as LogoutCallback "1" or "0".
        mHandler.sendEmptyMessage(MSG_LOGOUT);
    }

    /**
     * 分享
     */
    public void share() {
        Log.e(TAG, "requestShare");
    }

    /**
     * 渠道中心
     */
    public void userCenter() {
        Log.e(TAG, "requestUserCenter");
    }

    /**
     * 支付
     */
    public void pay(PurchaseInfo shopInfo) {
        Log.e(TAG, "requestPay");

        OrderInfo orderInfo = new OrderInfo();

        Log.e(TAG,"是不是华为:"+(channelCode==HuaWeiChannel));
        // Only the HuaWeiChannel gets a goods description, fixed to "0"; other channels leave it
        // unset.
        if (channelCode == HuaWeiChannel) {
            orderInfo.setGoodsDesc("0");//商品描述(华为)
        }
        orderInfo.setGoodsName(shopInfo.shopName);//商品名称
        orderInfo.setCpOrderID(shopInfo.uuid);//订单id
        orderInfo.setExtrasParams(shopInfo.extraParams);//透传参数

        // The amount is turned into a double, so e.g. an amount of 6 is sent as 6.0.
        orderInfo.setAmount(shopInfo.amount.doubleValue());//购买金额
        orderInfo.setGoodsID(shopInfo.productId);//商品ID
        // The count is always 1, whatever the purchase info holds.
        orderInfo.setCount(1);//商品数量
        orderInfo.setCallbackUrl(shopInfo.callbackURL);//服务器回调地址

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setGameRoleID(shopInfo.roleId);//角色id
        gameRoleInfo.setGameUserLevel(shopInfo.roleLevel);//角色等级
        gameRoleInfo.setGameRoleName(shopInfo.roleName);//角色名
        gameRoleInfo.setServerName(shopInfo.serverName);//服务器名

        // Both objects travel in one map under the keys "orderInfo" and "roleInfo", which
        // handleMessage reads back by the same names and casts; the keys on both sides must match.
        Message msg = mHandler.obtainMessage(MSG_PAY);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderInfo", orderInfo);
        map.put("roleInfo",gameRoleInfo);
        msg.obj = map;
        msg.sendToTarget();


    }

    /**
     * 提交角色信息
     *
     * @param roleInfo 角色信息
     */
    public void submitRoleInfo(String roleInfo) {

        Log.e(TAG, "roleInfo1:" + roleInfo);

        final JSONObject json = new JSONObject();

        // fastjson maps JSON fields onto RoleInfo by name; a null or empty string gives a null
        // role, and the first field read below then throws NullPointerException.
        RoleInfo role = JSONObject.parseObject(roleInfo, RoleInfo.class);

        GameRoleInfo gameRoleInfo = new GameRoleInfo();

        gameRoleInfo.setServerID(role.serverId);

        gameRoleInfo.setServerName(role.serverName);

        gameRoleInfo.setGameRoleName(role.roleName);

        gameRoleInfo.setGameRoleID(role.roleId);

        gameRoleInfo.setGameUserLevel(role.roleLevel);

        gameRoleInfo.setVipLevel(role.vipLevel);

        gameRoleInfo.setGameBalance(role.moneyNum);

        gameRoleInfo.setRoleCreateTime(role.roleCreateTime);

        // The party, gender, power, profession and friend-list fields get fixed values rather than
        // data from roleInfo.
        gameRoleInfo.setPartyName("");

        gameRoleInfo.setPartyId("1");

        gameRoleInfo.setGameRoleGender("男");

        gameRoleInfo.setGameRolePower("1");

        gameRoleInfo.setPartyRoleId("1");

        gameRoleInfo.setPartyRoleName("帮主");

        gameRoleInfo.setProfession("法师");

        gameRoleInfo.setFriendlist("无");

        Log.e(TAG, "roleInfo2:" + gameRoleInfo.toString());
        Log.e(TAG, "roleInfo3:" + role.createRole);

        // createRole is passed alongside the filled object as the third argument of
        // setGameRoleInfo.
        User.getInstance().setGameRoleInfo(this, gameRoleInfo, role.createRole);
    }

    /**
     * Every path returns false and super.onKeyDown is never called. The back key starts an exit:
     * HuaWeiChannel gets the activity's own dialog, other channels call Sdk.exit at once, and the
     * ExitNotifier's success then ends the process through exitGame.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 华为特殊处理
            if(channelCode==HuaWeiChannel) {
                //自己提供退出界面
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //设置标题
                builder.setTitle("退出确认");
                //设置内容
                builder.setMessage("现在还早，要不要再玩一会？");
                //设置可否取消弹出框
                builder.setCancelable(true);
                //设置按钮
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {

                    // Empty handler: the dialog just closes and the game keeps running.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands over to the same Sdk.exit call that other channels make directly.
                        Sdk.getInstance().exit(QuickGameActivity.this);
                    }
                });
                builder.show();
                return false;
            }
            else
            {
                Sdk.getInstance().exit(this);
                return false;
            }
        }

        return false;

    }

    /**
     * 退出
     */
    public void exit() {
        Log.e(TAG, "requestExit");
    }

    /**
     * 强制退出
     */
    public void exitGame() {
        Log.e(TAG, "exitGame");
        finish();
        // System.exit(0) ends the whole process right after finish, without waiting for the
        // lifecycle callbacks that finish would trigger.
        System.exit(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread. Returning false lets Handler also call its own handleMessage,
        // which does nothing for a plain Handler.
        switch (msg.what) {
            case MSG_LOGIN:
                Log.e(TAG, "login");
                User.getInstance().login(this);
                break;
            case MSG_LOGOUT:
                Log.e(TAG, "logout");
                User.getInstance().logout(this);
                break;
            case MSG_PAY:
                Log.e(TAG, "pay");
                // The unchecked cast relies on pay always storing a HashMap in msg.obj for
                // MSG_PAY.
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                OrderInfo orderInfo = (OrderInfo) map.get("orderInfo");

                GameRoleInfo gameRoleInfo = (GameRoleInfo) map.get("roleInfo");

                Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
                break;
            case MSG_EXIT:
                Log.e(TAG, "exit");
                exitGame();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * These three event methods only log one argument; none passes data to any analytics service.
     */
    public void logInitiateCheckoutEvent(String orderId, String currency, String packageName, int quantity, boolean addToCard, String parameters, double totalPrice) {
        Log.e(TAG, "logInitiateCheckoutEvent ---  "+currency);
    }

    public void logPurchaseEvent(String orderId, String currency, double price) {
        Log.e(TAG, "logPurchaseEvent ---  "+orderId);
    }

    public void logFbPurchase(double orderId, String purchaseId, Bundle bd) {
        Log.e(TAG, "logFbPurchase ---  "+orderId);
    }

    /**
     * 复制
     */
    public void Copy(String sourceStr) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "brataZo". Only the plain text is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("brataZo", sourceStr));
    }

    public void openBrowser(String url)
    {
        // Uri.parse does not validate the text; the app that handles its scheme opens it, and
        // startActivity throws ActivityNotFoundException when none does.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        Log.d(TAG, "浏览器跳转运行");

    }

    public  String getMeta(Context context, String metaName)
    {
        // Returns the meta-data value when it is non-empty. If the meta-data block cannot be read,
        // the key is missing or anything throws, it returns "1". An empty value is returned as it is.
        String str="1";
        try
        {
            Log.e(TAG,"getPackageName："+context.getPackageName());
            // GET_META_DATA is required; without it, metaData comes back null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if ((applicationInfo != null) && (applicationInfo.metaData != null))
            {
                // Bundle.getString falls back to str ("1") when the key is missing or its value is
                // not a string, so a purely numeric meta-data value, which the manifest stores as
                // a number, also yields "1".
                str =  applicationInfo.metaData.getString(metaName, str);
                if (!TextUtils.isEmpty(str))
                {
                    Log.e(TAG, str);
                    return str;
                }
            }
            else {
                Log.e(TAG,"codeErro");
            }


        }catch(Exception e)
        {
            e.printStackTrace();

        }
        return str;
    }

    /**
     * Called by the LoginNotifier; a null userInfo sends nothing to Unity.
     */
    private void OnLoginSuccess(UserInfo userInfo)
    {
        if(userInfo!=null) {

            String msg = "登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName();
            Log.e(TAG, msg);

            int channelType = Extend.getInstance().getChannelType();
            // UserData carries UID, token and channel type, and fastjson serializes it into the
            // LoginCallback message below.
            UserData userData = new UserData(userInfo.getUID(),userInfo.getToken(),channelType);
            // Only channel type 134 asks Extend function 201, and the user is marked a guest only
            // when it answers exactly "1".
            if( Extend.getInstance().getChannelType() == 134)
            {

                String isGuest = Extend.getInstance().callFunction(QuickGameActivity.this,201);
                if( isGuest.equals("1"))
                    userData.SetGuest(true);
                else
                    userData.SetGuest(false);

            }
            // Function 202 answers with JSON. Only type 4 fills the open id and access token; any
            // other type, an empty answer or an unsupported function stores empty strings, so both
            // fields are always set.
            if(Extend.getInstance().isFunctionSupported(202))
            {
                String loginInfo = Extend.getInstance().callFunction(QuickGameActivity.this,202);
                if(loginInfo.length()>0) {
                    JSONObject loginObject= JSONObject.parseObject(loginInfo);

                    Log.e(TAG,"微信返回数据");
                    Log.e(TAG,"登陆类型:"+loginObject.getInteger("type"));
                    Log.e(TAG,"登陆open_id:"+loginObject.getString("open_id"));

                    int loginType = loginObject.getInteger("type");
                    String open_id = loginObject.getString("open_id");
                    String access_token = loginObject.getString("access_token");
                    if(loginType==4) {
                        userData.SetOpenId(open_id);
                        userData.SetAccessToken(access_token);
                    }
                    else
                    {
                        userData.SetOpenId("");
                        userData.SetAccessToken("");
                    }
                }
                else {
                    userData.SetOpenId("");
                    userData.SetAccessToken("");
                }
            }
            else
            {
                userData.SetOpenId("");
                userData.SetAccessToken("");
            }


            uid =userInfo.getUID();


            msg = JSON.toJSONString(userData);
            Log.e("loginMSGSTR","  "+uid);
            // The device id is sent before LoginCallback, so Unity receives ExtensionInfoCallback
            // first.
            String deviceID = ThinkingAnalysis.getInstance().getDeviceId();
            UtilSDK.SendUnityMessage("ExtensionInfoCallback", deviceID);
            UtilSDK.SendUnityMessage("LoginCallback", msg);

            //是否支持实名认证接口
            if(Extend.getInstance().isFunctionSupported(105)) {
                Extend.getInstance().callFunctionWithParamsCallBack(QuickGameActivity.this, 105, new BaseCallBack() {

                    @Override
                    public void onSuccess(Object... arg0) {
                        if (arg0 != null && arg0.length > 0) {
                            // arg0[0] is cast to org.json.JSONObject, unlike CheckIdentify, which
                            // parses its text with fastjson.
                            org.json.JSONObject data = (org.json.JSONObject) arg0[0];
                            Log.d(TAG, "realName==========" + data.toString());
                            try {
                                String uid = data.getString("uid");//用户id
                                int age = data.getInt("age");//年龄
                                boolean realName = data.getBoolean("realName");//是否开启实名
                                boolean resumeGame = data.getBoolean("resumeGame");//是否继续游戏,true:继续游戏，false:暂停游戏
                                String other = data.getString("other");//预留字段

                                UtilSDK.SendUnityMessage("RealNameResultInfo", data.toString());


                            } catch (JSONException e) {
                                // The fields read above are not used, so Unity still gets the result.
                                UtilSDK.SendUnityMessage("RealNameResultInfo", data.toString());
                            }
                        }

                    }

                    // A failed check sends nothing to Unity.
                    @Override
                    public void onFailed(Object... arg0) {


                    }

                });
            }
        }
    }

    /**
     * 初始化回调
     */
    private void initQkNotifiers()
    {
        // Each Platform setter returns the Platform, so all six notifiers are set in one chain;
        // each turns an SDK result into a Unity message.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "初始化成功");
                UtilSDK.SendUnityMessage("QGInitCallback", "1");

            }

            @Override
            public void onFailed(String errMsg, String extenInfo) {
                Log.e(TAG, "初始化失败:" + errMsg);
                //失败后重新初始化
                Sdk.getInstance().init(QuickGameActivity.this,productCode, productKey);
                UtilSDK.SendUnityMessage("QGInitCallback", "0");
            }
        })
                .setLoginNotifier(new LoginNotifier() { //登录监听
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        OnLoginSuccess(userInfo);

                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login sends nothing to Unity.
                        Log.e(TAG, "取消登陆");
                    }

                    @Override
                    public void onFailed(String errMsg, String extenInfo) {
                        Log.e(TAG, "登陆失败:" + errMsg);
                        // Like a success, a failure sends the device id first, then the error text
                        // as LoginFailCallback.
                        String deviceID = ThinkingAnalysis.getInstance().getDeviceId();
                        UtilSDK.SendUnityMessage("ExtensionInfoCallback", deviceID);
                        UtilSDK.SendUnityMessage("LoginFailCallback", errMsg.toString());

                    }
                })
                .setLogoutNotifier(new LogoutNotifier() { //注销回调
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "注销成功");
                        UtilSDK.SendUnityMessage("LogoutCallback", "1");
                    }

                    @Override
                    public void onFailed(String errMsg, String extenInfo) {
                        Log.e(TAG, "注销失败:" + errMsg);
                        UtilSDK.SendUnityMessage("LogoutCallback", "0");
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() { //游戏退出回调
                        QuickGameActivity.this.exitGame();
                    }

                    // A failed exit is ignored; the game keeps running.
                    @Override
                    public void onFailed(String errMsg, String extenInfo) {

                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderId,String cpOrderId, String extraInfo) {
                        Log.e(TAG, "支付成功，sdkOrderID:" + sdkOrderId+",cpOrderID:"+cpOrderId);

                        org.json.JSONObject ret = new org.json.JSONObject();
                        try {
                            // orderId is the game's order id and orderNo the SDK's: cpOrderId "A1"
                            // with sdkOrderId "S9" gives orderId "A1" and orderNo "S9".
                            ret.put("orderId", cpOrderId);
                            ret.put("orderNo", sdkOrderId);
                            ret.put("extraParam", extraInfo);
                            Log.e(TAG,"logPurchaseEvent --- orgin "+extraInfo);
                        }
                        catch (Exception e)
                        {

                        }
                        UtilSDK.SendUnityMessage("OnPaySuccess", ret.toString());
                    }

                    @Override
                    public void onCancel(String cpOrderId) {
                        // Cancel and failure both reach Unity as OnPayFailed. A cancel carries
                        // only orderId, a failure adds message, and the ""+ prefix turns a null
                        // value into the text "null".
                        Log.e(TAG, "支付取消，cpOrderID:" + cpOrderId);
                        org.json.JSONObject ret = new org.json.JSONObject();
                        try {
                            ret.put("orderId", ""+cpOrderId);
                        }
                        catch (Exception e)
                        {

                        }
                        UtilSDK.SendUnityMessage("OnPayFailed", ret.toString());

                    }

                    @Override
                    public void onFailed(String cpOrderId,String errMsg, String extenInfo) {
                        Log.e(TAG, "支付失败:pay failed,cpOrderID:"+cpOrderId+",message:"+errMsg);
                        org.json.JSONObject ret = new org.json.JSONObject();
                        try {
                            ret.put("orderId", ""+cpOrderId);
                            ret.put("message", ""+errMsg);
                        }
                        catch (Exception e)
                        {

                        }
                        UtilSDK.SendUnityMessage("OnPayFailed", ret.toString());
                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier() { //切换账号回调
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Only "1" goes to Unity on a switch; the new user's data is only logged, and
                // cancel or failure sends nothing.
                String msg = "切换成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName();


                Log.e(TAG, msg);
                UtilSDK.SendUnityMessage("SwitchAccountCallback", "1");
            }

            @Override
            public void onCancel() {
                 //登录取消
            }

            @Override
            public void onFailed(String errMsg, String extenInfo) {
                 //登录失败

            }
        });
    }



    public void CheckIdentify(){
        Log.d(TAG, "实名==========start");

        // The query runs on the UI thread; if function 105 is unsupported, nothing is sent, so
        // Unity gets no reply at all.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "实名==========run");
                if(Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(QuickGameActivity.this, 105, new BaseCallBack() {

                        @Override
                        public void onSuccess(Object... arg0) {
                            if (arg0 != null && arg0.length > 0) {
                                Log.d(TAG, "实名==========arg0" + arg0);
                                Log.d(TAG, "实名==========arg0[0]" + arg0[0].toString());
                                // getInteger and getBoolean return wrapper objects, so a missing
                                // "age" unboxes null and throws NullPointerException, which the
                                // RuntimeException catch below reports.
                                JSONObject data = JSONObject.parseObject(arg0[0].toString());
                                Log.d(TAG, "实名==========" + data.toString());
                                try {
                                    String uid = data.getString("uid");//用户id
                                    int age = data.getInteger("age");//年龄
                                    boolean realName = data.getBoolean("realName");//是否开启实名
                                    boolean resumeGame = data.getBoolean("resumeGame");//是否继续游戏,true:继续游戏，false:暂停游戏
                                    String other = data.getString("other");//预留字段

                                    // Only the five named fields are copied, so any other key in
                                    // the SDK's answer is dropped.
                                    JSONObject ret = new JSONObject();

                                    try {

                                        ret.put("uid", uid);
                                        ret.put("age", age);
                                        ret.put("realName", realName);
                                        ret.put("resumeGame", resumeGame);
                                        ret.put("other", other);
                                    } catch (Exception e) {

                                    }

                                    UtilSDK.SendUnityMessage("CheckIdentifySuccess", ret.toJSONString());

                                } catch (RuntimeException e) {
                                    // A missing or unreadable field is answered as a failed check.
                                    UtilSDK.SendUnityMessage("CheckIdentifyFail", "fail");
                                }
                            }

                        }

                        @Override
                        public void onFailed(Object... arg0) {
                            // A failure reported by the SDK gives Unity the same "fail" as an
                            // unreadable answer.
                            Log.d(TAG, "实名==========fail");
                            UtilSDK.SendUnityMessage("CheckIdentifyFail", "fail");

                        }

                    });
                }
            }
        });
    }
    public void joinQQGroup(String key){
        String qqUrl="mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
        Intent intent = new Intent();
        // The key is appended to the fixed prefix as given, with no encoding.
        intent.setData(Uri.parse(qqUrl + key));
        Log.d(TAG, "尝试启动QQ:"+key);
        try{
            Log.d(TAG, "启动QQ");
            startActivity(intent);
        }
        catch(Exception e)
        {
            // If no app handles the URI, startActivity throws and Unity gets the exception
            // message, which may be null.
            UtilSDK.SendUnityMessage("OnJoinQQGroupFail", e.getMessage());
            Log.d(TAG, "启动QQ失败");
        }

    }


}
