/*
 * Each creation stores a new push SDK configuration in the SDK's shared client state, creates the
 * two notification channels whose ids that configuration gives, and then starts the device's token
 * registration with the app's api key and website id from resources.
 */
package co.silverage.imis;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import com.najva.sdk.NajvaClient;
import com.najva.sdk.NajvaConfiguration;

import app.notification.TokenRegistrationThread;
import co.silverage.naghdimarket.R;

/**
 * The app's launch activity: sets up the push SDK's notification channels and registers the
 * device's token with the push service.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NajvaConfiguration configuration = new NajvaConfiguration();
        NajvaClient.configuration = configuration;
        // Notification channels exist only from Android 8 (API 26); earlier versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // The ids come from the configuration, so notifications posted under them land in
            // these channels.
            manager.createNotificationChannel(new NotificationChannel(configuration.getHighPriorityChannel(), "High priority", NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel(configuration.getLowPriorityChannel(), "Low priority", NotificationManager.IMPORTANCE_LOW));
        }
        new TokenRegistrationThread(this, getString(R.string.api_key), getResources().getInteger(R.integer.website_id), null).start();
    }
}
