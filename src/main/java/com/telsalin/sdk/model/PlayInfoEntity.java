/*
 * Keeps the details of one purchase in a single shared object reached through getInstance, which
 * creates it on first use and returns the same object afterwards. clean drops that shared
 * reference, so the next getInstance builds a fresh object with default values. Code still holding
 * the old object keeps seeing its old fields.
 */
package com.telsalin.sdk.model;

public class PlayInfoEntity {
    public static PlayInfoEntity instance = null;
    public String inAppID ="";//在应用市场的ID
    public String extrasParams ="";//透传参数
    public String orderId ="";//订单号
    /**
     * Starts as null, while inAppID, extrasParams, orderId and mNeedLPoint start as empty strings,
     * so callers must check for both.
     */
    public String itemCode = null;
    public String mLPOrderId = null;  //查询订单时使用的订单号
    public String amount = null;   //支付的点数
    public String currency = null; //支付人民币
    public String param = null;    //额外参数
    public String mNeedLPoint = "";//当前商品所需的乐享币个数
    public String userLpoint = null;//当前用户的乐享币个数

    public static PlayInfoEntity getInstance() {
        if (instance == null)
            instance = new PlayInfoEntity();
        return instance;
    }

    public void clean() {
        instance = null;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInAppID() {
        return inAppID;
    }

    public void setInAppID(String inAppID) {
        this.inAppID = inAppID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Accessor names differ from the field they use: this getter and the setter below read and
     * write mNeedLPoint.
     */
    public String getItemNeedLPoint(){
        return mNeedLPoint;
    }
    public void setItemNeedLPoint(String lpoint){
        this.mNeedLPoint = lpoint;
    }
    public String getUserLPoint(){
        return userLpoint;
    }
    public void setUserLPoint(String lPoint){
        this.userLpoint = lPoint;
    }
}
