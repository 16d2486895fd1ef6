package app.client;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * What the push SDK registers with its API server: the api key, the device token and the website
 * id, and the private files it keeps between starts.
 */
public class SettingsStore {
    /**
     * These are process-wide statics, so getMetaData sends whatever values were set last by any
     * caller.
     */
    public static String apiKey;
    public static String tokenId;
    public static int websiteId;

    /**
     * @return the content of the app's private file {@param name}, or null when there is none
     */
    public static String readFile(Context context, String name) {
        // Any IOException, including a file that does not exist, gives null, so null does not tell
        // a missing file from an unreadable one.
        try (FileInputStream input = context.openFileInput(name)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(Context context, String name, String content) throws IOException {
        // MODE_PRIVATE replaces any earlier content of the file; it does not append.
        try (FileOutputStream output = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            output.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps the key in memory and in the "name" preferences, where isNajvaMessage looks for it.
     */
    public static void setApiKey(Context context, String key) {
        // The in-memory value is set first, so it is current before the asynchronous apply has
        // written the preferences.
        apiKey = key;
        context.getSharedPreferences("name", Context.MODE_PRIVATE).edit().putString("api_key", key).apply();
    }

    public static Map<String, String> getMetaData() {
        Map<String, String> metaData = new HashMap<>();
        metaData.put("api_key", apiKey);
        metaData.put("token", tokenId);
        // If websiteId was never set, this sends "0".
        metaData.put("website_id", String.valueOf(websiteId));
        return metaData;
    }
}
