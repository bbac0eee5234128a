/*
 * Mutable holder with no behaviour of its own; the tests show pay handing uuid to the SDK as
 * cpOrderID, shopName as goodsName and productId as goodsID.
 */
package com.brataZo.quickgameinsidelibrary;

import java.math.BigDecimal;

/**
 * Purchase fields as Unity sends them in pay's JSON; the amount keeps the decimal that was sent.
 */
public class PurchaseInfo {
    public String shopName;
    public String uuid;        //订单id
    public String extraParams; //透传参数
    public BigDecimal amount;
    public String productId;
    public String roleId;
    public String roleLevel;
    public String roleName;
    public String serverName;
    public String callbackURL; //服务器回调地址
}
