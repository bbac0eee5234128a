// Stand-in for the channel SDK: the order that the game hands to Payment.
package com.boomxiaomi.entity;

public class OrderInfo {
    private String goodsDesc;
    private String goodsName;
    private String cpOrderID;
    private String extrasParams;
    private double amount;
    private String goodsID;
    private int count;
    private String callbackUrl;

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public String getCpOrderID() { return cpOrderID; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    public String getExtrasParams() { return extrasParams; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setCount(int count) { this.count = count; }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }

    @Override
    public String toString() {
        return "OrderInfo{goodsDesc=" + goodsDesc + ", goodsName=" + goodsName
                + ", cpOrderID=" + cpOrderID + ", extrasParams=" + extrasParams
                + ", amount=" + amount + ", goodsID=" + goodsID + ", count=" + count
                + ", callbackUrl=" + callbackUrl + "}";
    }
}
