package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import co.silverage.imis.AppMessagingService;
import co.silverage.imis.MainActivity;
import co.silverage.naghdimarket.R;

/**
 * Host stand-in, not a test: plays the phone for the app on Robolectric. It starts the stand-in API
 * server, launches MainActivity, prints what the server received, hands each message of a JSON
 * file to the app's messaging service as the push service would, and prints every notification
 * posted. JUnit only boots Robolectric's Android here.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLauncher {

    public static void main(String[] args) {
        System.setProperty("launcher.messages", args.length > 0 ? args[0] : "examples/messages.json");
        Result result = new JUnitCore().run(Request.method(PhoneLauncher.class, "run"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 500 && server.registrations.isEmpty(); i++)
                Thread.sleep(20);
            System.out.println("API server received: " + server.registrations);

            AppMessagingService service = Robolectric.buildService(AppMessagingService.class).create().get();
            String file = System.getProperty("launcher.messages");
            JSONArray messages = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (int i = 0; i < messages.length(); i++)
                service.onMessageReceived(toRemoteMessage(messages.getJSONObject(i)));
            // Volley answers on the main looper.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                Notification notification = posted.getNotification();
                List<CharSequence> actions = new ArrayList<>();
                if (notification.actions != null)
                    for (Notification.Action action : notification.actions)
                        actions.add(action.title);
                System.out.println("notification " + posted.getId()
                        + " channel=" + notification.getChannelId()
                        + " title=" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " text=" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + " actions=" + actions
                        + " largeIcon=" + (notification.getLargeIcon() != null)
                        + " bigPicture=" + (notification.extras.get(Notification.EXTRA_PICTURE) != null
                        || notification.extras.get(Notification.EXTRA_PICTURE_ICON) != null));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * A message of the file: "data", whose values are handed on as strings (objects as their JSON),
     * and an optional "notification" with "title", "body" and "icon".
     */
    private static RemoteMessage toRemoteMessage(JSONObject message) throws JSONException {
        Map<String, String> data = new HashMap<>();
        JSONObject json = message.optJSONObject("data");
        if (json != null)
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, String.valueOf(json.get(key)));
            }
        JSONObject payload = message.optJSONObject("notification");
        RemoteMessage.Notification notification = payload == null ? null : new RemoteMessage.Notification(
                payload.optString("title", null), payload.optString("body", null), payload.optString("icon", null));
        return new RemoteMessage(data, notification);
    }
}
