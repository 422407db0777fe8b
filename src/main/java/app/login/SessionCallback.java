/*
 * Turns the Retrofit reply to the passport login request into one ResultListener call. Only an
 * HTTP success whose JSON "code" is "1000" passes the "sessionID" field. Every other path (other
 * code, body read error, HTTP error, network failure) reports false with a message taken from the
 * JSON "msg", the exception or the HTTP status text.
 */
package app.login;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class SessionCallback implements Callback<ResponseBody> {
    public final SessionRequester requester;

    public SessionCallback(SessionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body can be read only once, so it is kept as a string and each field is
                // taken from that same text.
                String body = response.body().string();
                String ok = JsonFieldUtil.getJsonField(body, "code");
                if ("1000".equals(ok)) {
                    String session = JsonFieldUtil.getJsonField(body, "sessionID");
                    requester.view.onResult(true, session, null);
                } else {
                    String msg = JsonFieldUtil.getJsonField(body, "msg");
                    requester.view.onResult(false, null, msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
                requester.view.onResult(false, null, e.getMessage());
            }
        } else {
            requester.view.onResult(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        requester.view.onResult(false, null, t.getMessage());
    }
}
