/*
 * Payment callback whose only reported outcome is success.
 */
package com.telsalin.sdk.listener;

public interface IPayListener {

    /** 支付成功 */
    void onSuccess();
}
