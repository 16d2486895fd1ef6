package sync;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import api.ApiClient;
import app.client.SettingsStore;
import util.FirebaseConfigKey;
import util.Logger;

/**
 * Sends the token registration to the API server and, once accepted, saves the token so that an
 * unchanged token is not sent again.
 */
public class TokenSyncTask extends Thread {
    private final Context context;
    private final ApiClient apiClient;
    private final Map<String, String> metaData;

    public TokenSyncTask(Context context, ApiClient apiClient, Map<String, String> metaData) {
        this.context = context;
        this.apiClient = apiClient;
        this.metaData = metaData;
    }

    @Override
    public void run() {
        try {
            // The token file is written only on acceptance, so a refused or failed registration is
            // not recorded and the token can be sent again.
            if (apiClient.registerToken(metaData)) {
                // The file is named by FIREBASE_TOKEN's value.
                SettingsStore.writeFile(context, FirebaseConfigKey.FIREBASE_TOKEN.value, metaData.get("token"));
                Logger.info("TokenSyncTask", "token registered");
            } else {
                Logger.error("TokenSyncTask", "token registration refused");
            }
        } catch (IOException e) {
            // Catches network errors and a failed write of the token file alike.
            Logger.error("TokenSyncTask", "token registration failed: " + e.getMessage());
        }
    }
}
