/*
 * Starts the web-based login and handles its result. openWebLogin builds the login page URL from
 * string resources and the package name, then passes it to the UrlListener, which shows it. When
 * the page reports back, handleLoginResult parses the JSON reply. It stores the toCacheInfo tokens
 * in the static UserInfoEntity fields, which SessionRequester later sends. It then hands the
 * toGameInfo values to the login listener registered with ListenerManage.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telsalin.sdk.R;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.model.LoginCallBackEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import app.login.webview.UrlListener;

import java.util.HashMap;
import java.util.Map;

public class LoginController implements LoginStep {
    /**
     * Receives the finished login URL; it is set once by the constructor.
     */
    public UrlListener loginView;

    public LoginController(UrlListener loginView) {
        this.loginView = loginView;
    }

    public void openWebLogin(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("gameCode", context.getString(R.string.gameCode));
        map.put("siteCode", context.getString(R.string.siteCode));

        // Fixed query values: the flag "y" and the platform name "android".
        map.put("isIPGame", "y");
        map.put("packageName", context.getPackageName());
        map.put("language", context.getString(R.string.language));
        map.put("os", "android");

        StringBuffer sb = null;
        try {
            sb = new StringBuffer("https://cdn.sdk.example/gc_file/webLogin/login/index.html");
            sb.append("?");

            int i = 0;
            if (map.size() > 0) {
                // Parameters come out in HashMap iteration order, not the order they were put in.
                // Values are appended as they are, for example
                // "...index.html?os=android&gameCode=..." with "&" only between pairs.
                for (String key : map.keySet()) {
                    if (i != 0) {
                        sb.append("&");
                    }
                    sb.append(key).append("=").append(map.get(key));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = sb.toString();
        loginView.onUrl(url);
    }

    public void handleLoginResult(boolean isSuccess, String result) {
        ISDKLoginListener iLoginListener = ListenerManage.getInstance().getILoginListener();
        // Nothing happens unless login succeeded and a listener is registered. An empty result is
        // also ignored, so no callback fires in any of these cases.
        if (isSuccess && iLoginListener != null) {
            if (!TextUtils.isEmpty(result)) {
                LoginCallBackEntity loginCallBack = new Gson().fromJson(result, LoginCallBackEntity.class);
                // These cached tokens are the passport, sitecode, t and ck that SessionRequester
                // posts, so this must run before a session is requested.
                UserInfoEntity.sUid = loginCallBack.getToCacheInfo().getPassport();
                UserInfoEntity.sSiteCode = loginCallBack.getToCacheInfo().getSitecode();
                UserInfoEntity.sT = loginCallBack.getToCacheInfo().getT();
                UserInfoEntity.sC = loginCallBack.getToCacheInfo().getCk();

                // The game receives the toGameInfo block, which is read separately from the cached
                // toCacheInfo block.
                iLoginListener.onSuccess(loginCallBack.getToGameInfo().getPassport(),
                        loginCallBack.getToGameInfo().getSitecode(),
                        loginCallBack.getToGameInfo().getT(),
                        loginCallBack.getToGameInfo().getCk());
            }
        }
    }
}
