/*
 * Process-wide holder for the latest login and pay listeners, created on first access; each setter
 * replaces the previous listener, and the getters return null until one is set.
 */
package com.telsalin.sdk.listener;

public class ListenerManage {

    public static ListenerManage sListenerManage;
    public ISDKLoginListener mIListener;
    public IPayListener mIPayListener;


    public static ListenerManage getInstance() {
        if (sListenerManage == null) {
            sListenerManage = new ListenerManage();
        }
        return sListenerManage;
    }

    public ISDKLoginListener getILoginListener() {
        return mIListener;
    }

    public IPayListener getIPayListener() {
        return mIPayListener;
    }

    public void setILoginListener(ISDKLoginListener loginlistener) {
        this.mIListener = loginlistener;
    }

    public void setIPayListener(IPayListener payListener) {
        this.mIPayListener = payListener;
    }

}
