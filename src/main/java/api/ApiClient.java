package api;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import co.silverage.naghdimarket.R;

/**
 * HTTP client of the push service's API, at the address that the api_base_url resource holds.
 */
public class ApiClient {
    private final String baseUrl;

    public ApiClient(Context context) {
        this.baseUrl = context.getString(R.string.api_base_url);
    }

    /**
     * Posts the device's token registration as JSON.
     *
     * @return true when the server accepted it
     */
    public boolean registerToken(Map<String, String> metaData) throws IOException {
        // The path is appended with no separator, so api_base_url has to end with a slash for
        // "token" to become its own path segment.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "token").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream output = connection.getOutputStream()) {
                // The map becomes one flat JSON object of string values, sent as UTF-8 to match
                // the declared content type.
                output.write(new JSONObject(metaData).toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any 2xx code counts as accepted; for example, 201 / 100 is 2, while 302 or 404
            // returns false. A network failure throws IOException instead.
            return connection.getResponseCode() / 100 == 2;
        } finally {
            // Runs on acceptance, refusal and exception alike.
            connection.disconnect();
        }
    }
}
