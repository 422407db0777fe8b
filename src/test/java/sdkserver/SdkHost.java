package sdkserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telsalin.sdk.login.view.LoginWebViewActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The host's part for runs against the server stand-in: starts it, lets Retrofit answer on the
 * main thread as on a device, plays the web login page, and waits for answers.
 */
public final class SdkHost {
    public static final File DATA = new File("stubs/sdkserver/data.json");
    private static boolean platformsChosen;

    public static void start() throws Exception {
        start(DATA);
    }

    public static void start(File data) throws Exception {
        SdkServer.start(data);
        if (!platformsChosen) {
            // OkHttp keeps the JVM's platform; Retrofit takes Android's, which calls back on the main thread.
            new OkHttpClient();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                new Retrofit.Builder().baseUrl("https://api.sdk.example/").build();
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            platformsChosen = true;
        }
    }

    /** A copy of the stand-in's data with a change, for start(File). */
    public static File data(Consumer<JsonObject> change) throws Exception {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        change.accept(data);
        File copy = File.createTempFile("sdkserver", ".json");
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /** What the web login page gets from the stand-in for this account. */
    public static String webLogin(String username, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://cdn.sdk.example/gc_file/webLogin/login/login.do").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + username + "&password=" + password + "&siteCode=LP").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's script: hands the answer to the activity's "Callback" interface. */
    public static void pageAnswers(LoginWebViewActivity activity, boolean success, String json) throws Exception {
        Object callback = shadowOf(activity.webView).getJavascriptInterface("Callback");
        Method loginCallback = callback.getClass().getMethod("loginCallback", boolean.class, String.class);
        loginCallback.setAccessible(true);
        loginCallback.invoke(callback, success, json);
    }

    /** Runs the main thread until done holds, for ten seconds at most. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
