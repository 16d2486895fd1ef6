/*
 * Sets up a Firebase app from built-in config keys, asks it for an instance-ID token, and
 * registers a new or changed token with the backend. execute either reuses the host's Firebase
 * setup, makes these options the default app, or adds them as a named "najva" app. It then
 * attaches a token listener to the matching instance. That listener calls onTokenReceived, which
 * runs registerToken to decide whether to sync. On a sync, registerToken stores the key, token and
 * website id in SettingsStore, then starts TokenSyncTask.
 */
package app.notification;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.najva.sdk.NajvaClient;

import api.ApiClient;
import firebase.FirebaseAppOptions;
import firebase.FirebaseApps;
import app.client.SettingsStore;
import sync.TokenSyncTask;
import task.TaskRunnable;
import util.FirebaseConfigKey;
import util.Logger;

/**
 * Runs Firebase setup and the token request off the caller's thread.
 */
public class TokenRegistrationThread extends Thread implements TaskRunnable {
    public final Context context;
    public final String apiKey;
    public final int websiteId;
    /**
     * Token known before this run. When it is null, any non-empty received token syncs, even one
     * equal to the saved token.
     */
    public String token;

    public TokenRegistrationThread(Context context, String apiKey, int websiteId, String token) {
        this.context = context;
        this.apiKey = apiKey;
        this.websiteId = websiteId;
        this.token = token;
    }

    public static void onTokenReceived(TokenRegistrationThread registrationThread, Context context, String deviceToken) {
        registrationThread.registerToken(context, deviceToken);
    }

    @Override
    public void execute() {
        FirebaseAppOptions firebaseOptions = new FirebaseAppOptions.Builder()
                .setApplicationId(FirebaseConfigKey.FIREBASE_APPLICATION_ID.value)
                .setApiKey(FirebaseConfigKey.FIREBASE_API_KEY.value)
                .setDatabaseUrl(FirebaseConfigKey.FIREBASE_DATABASE_URL.value)
                .setProjectId(FirebaseConfigKey.FIREBASE_PROJECT_ID.value)
                .build();

        // NajvaClient.configuration must be set before execute runs, because it is read here
        // without a null check.
        if (!NajvaClient.configuration.isFirebaseEnabled()) {
            // A missing default app throws, so the options become the default app instead
            try {
                FirebaseApps.getDefaultApp();
                Logger.info("FirebaseInitialization", "default firebase app found, registering najva in other scope");
                FirebaseApps.initializeNamedApp(context, firebaseOptions, "najva");
            } catch (Exception e) {
                Logger.info("FirebaseInitialization", "no default firebase app found, initializing najva as default");
                FirebaseApps.initializeDefaultApp(context, firebaseOptions);
                NajvaClient.initializedAsDefaultFirebaseApp = true;
            }
        }

        // The default instance serves both the host-enabled case and the case where these options
        // became the default app. Otherwise the named "najva" app is used.
        if (NajvaClient.configuration.isFirebaseEnabled() || NajvaClient.initializedAsDefaultFirebaseApp) {
            FirebaseInstanceId.getInstance()
                    .getInstanceId()
                    .addResultHandler(new DefaultAppTokenListener(this, context));
        } else {
            FirebaseInstanceId.getInstance(FirebaseApps.getNamedApp("najva"))
                    .getInstanceId()
                    .addResultHandler(new CustomAppTokenListener(this, context));
        }
    }

    public final void registerToken(Context context, String deviceToken) {
        String savedDeviceToken = SettingsStore.readFile(context, FirebaseConfigKey.FIREBASE_TOKEN.value);

        boolean sync = false;

        // Sync when the token changed, or when no token was passed in and the new one is not empty
        if (deviceToken != null) {
            // Example: with saved "abc" and received "abc", a sync happens only when the token
            // field is null, while a received "xyz" always syncs. A null received token never
            // syncs.
            if (!deviceToken.equals(savedDeviceToken) || (this.token == null && !deviceToken.isEmpty())) {
                sync = true;
            }
        }

        if (!sync)
            return;

        Logger.info("PushNotification", "Registering firebase token to najva");

        SettingsStore.setApiKey(context, this.apiKey);
        SettingsStore.tokenId = deviceToken;
        SettingsStore.websiteId = this.websiteId;

        ApiClient apiClient = new ApiClient(context);
        TokenSyncTask tokenSyncTask = new TokenSyncTask(context, apiClient, SettingsStore.getMetaData());
        // Started only after SettingsStore holds the new key, token and website id.
        tokenSyncTask.start();
    }

    @Override
    public void run() {
        this.execute();
    }
}
