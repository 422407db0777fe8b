package app.sdk;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads one top-level field of a JSON reply, shows a short toast, and keeps small text files.
 */
public class JsonFieldUtil {

    /**
     * The field as text (a number 3 gives "3"); null when the key is missing or the text is not a
     * JSON object.
     */
    public static String getJsonField(String json, String key) {
        try {
            return new JSONObject(json).optString(key, null);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Writes the file anew, making its folder first. */
    public static void writeFile(String dir, String fileName, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Files.write(new File(folder, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static String readFile(String dir, String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(dir, fileName).toPath()), StandardCharsets.UTF_8);
    }

    public static boolean deleteFile(String dir, String fileName) {
        return new File(dir, fileName).delete();
    }
}
