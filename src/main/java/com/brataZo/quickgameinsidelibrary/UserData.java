/*
 * Holds a logged-in user's uid, token and login open type, all set by the constructor, plus a
 * guest flag, open id and access token that callers fill in afterwards through the setters.
 */
package com.brataZo.quickgameinsidelibrary;

public class UserData {
    public String uId;
    public String tokenId;
    public int loginOpenType;
    public boolean isGuest;
    public String access_token;
    public String openId;

    public UserData(String uId, String tokenId, int loginOpenType) {
        this.uId = uId;
        this.tokenId =tokenId;
        this.loginOpenType = loginOpenType;
    }

    public void SetGuest(boolean flag){
        isGuest=flag;
    }

    public void SetOpenId(String openId){
        this.openId=openId;
    }

    public void SetAccessToken(String access_token){
        this.access_token=access_token;
    }
}
