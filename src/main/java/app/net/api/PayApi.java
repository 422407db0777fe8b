/*
 * Retrofit definition of the SDK's payment and account HTTP endpoints. Apart from getUrl, which
 * issues a GET, every method posts its map as form-encoded fields to a path resolved against the
 * base URL of the Retrofit instance that created the proxy. Each returns the raw ResponseBody, so
 * callers read the text and pull JSON fields out themselves. The base URL is chosen by whoever
 * builds that Retrofit instance, so the same path can reach different hosts.
 */
package app.net.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PayApi {
    @GET
    Call<ResponseBody> getUrl(@Url String url);

    /**
     * 依据ItemCode向查询ProductId
     *
     * @param param itemCode | gameCode | language | packageName | os
     */
    @FormUrlEncoded
    @POST("iapGc/getProductID.do")
    Call<ResponseBody> queryProductId(@FieldMap Map<String, String> param);

    /**
     * 下载标记
     *
     * @param param gameCode | siteCode | downloadTag | packageName | language | os
     */
    @FormUrlEncoded
    @POST("gpcc/googleplay_change.do")
    Call<ResponseBody> googlePlayChange(@FieldMap Map<String, String> param);

    /**
     * Only the fields the caller puts in the map are sent; Retrofit adds no defaults to the form.
     */
    @FormUrlEncoded
    @POST("iapGc/googlePayFeedBack_v2.do")
    Call<ResponseBody> googlePayFeedback(@FieldMap Map<String, String> param);

    /**
     * Like the other POST methods, the raw body is returned and the caller decides which code
     * field means success.
     */
    @FormUrlEncoded
    @POST("login/userPassportLogin.do")
    Call<ResponseBody> userPassportLogin(@FieldMap Map<String, String> param);

    //获取当前游戏的支付商品列表信息
    @FormUrlEncoded
    @POST("dist/getPayItemByGame.do")
    Call<ResponseBody> getPayItems(@FieldMap Map<String, String> param);

    //上报购买状态
    @FormUrlEncoded
    @POST("iapGc/setReceipt.do")
    Call<ResponseBody> setReceipt(@FieldMap Map<String, String> param);

    //查询用户的充值历史记录
    @FormUrlEncoded
    @POST("dist/mobile_store_cashFlow_web.do")
    Call<ResponseBody> cashFlow(@FieldMap Map<String, String> param);

    /**
     * Form-encoded like the rest, so every map value is sent as plain text.
     */
    @FormUrlEncoded
    @POST("iapMcDJ/getMycardUrl.do")
    Call<ResponseBody> getMycardUrl(@FieldMap Map<String, String> param);

    /**
     * 初始化配置参数
     *
     * @param param glevel | gameCode | packageName | os | language | isZb
     */
    @FormUrlEncoded
    @POST("dist/openElse.do")
    Call<ResponseBody> openElse(@FieldMap Map<String, String> param);

    //查询券码交易明细
    @FormUrlEncoded
    @POST("dist/mobile_store_cashFlow_items.do")
    Call<ResponseBody> cashFlowItems(@FieldMap Map<String, String> param);

    //兑换充值U点
    @FormUrlEncoded
    @POST("pay/chargeToGame.do")
    Call<ResponseBody> chargeToGame(@FieldMap Map<String, String> param);

    /**
     * 生成订单（谷歌支付）
     *
     * @param param payTag | passport | itemCode | money | currency | roleid | payGameLpoint | serverCode | siteCode | gameCode | packageName | packageNameA | os | language
     */
    @FormUrlEncoded
    @POST("iapGc/initPayToGameGooglePay.do")
    Call<ResponseBody> initPayToGameGooglePay(@FieldMap Map<String, String> param);

    /**
     * 传送本地人物参数
     */
    @FormUrlEncoded
    @POST("GameParam/saveParams.do")
    Call<ResponseBody> saveParams(@FieldMap Map<String, String> param);

    /**
     * 获取sdk用户信息
     */
    @FormUrlEncoded
    @POST("login/getUserInfo.do")
    Call<ResponseBody> getUserInfo(@FieldMap Map<String, String> param);
}
