/*
 * Runs AppMessagingService.onMessageReceived under Robolectric with hand-built message data and
 * reads the results back from the NotificationManager. The tests check a posted notification's
 * channel, title, style and actions, when downloads fill in its pictures, what a bad id or a
 * foreign api key does, and what tapping a button starts. Picture downloads finish through the
 * main looper, so most tests wait in posted rather than asserting at once.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.najva.sdk.push_notification.service.NajvaNotificationIntentService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import app.client.SettingsStore;
import co.silverage.imis.AppMessagingService;
import co.silverage.naghdimarket.R;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager manager;
    private AppMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // A fresh service per test; each Robolectric test also gets a fresh application and
        // notification manager.
        service = Robolectric.buildService(AppMessagingService.class).create().get();
        SettingsStore.setApiKey(app, app.getString(R.string.api_key));
        // isNajvaMessage reloads the key from the preferences.
        SettingsStore.apiKey = null;
    }

    private Map<String, String> pushMessage(String notificationId) {
        Map<String, String> data = new HashMap<>();
        // The same key as the stored one, which is what lets the push SDK's handler claim the
        // message.
        data.put("api_key", app.getString(R.string.api_key));
        data.put("notification_id", notificationId);
        data.put("title", "Weekend sale");
        data.put("body", "Everything in the market is twenty percent off until Sunday!");
        data.put("priority", "High");
        data.put("onclick_action", "open-app");
        data.put("url", "https://example.com");
        data.put("uuid", "message-" + notificationId);
        data.put("light_up_screen", "true");
        // Two buttons: the first has no uuid, and the tests expect only the second, Open sale, to
        // become an action.
        data.put("buttons", "[{\"url\":\"https://example.com/a\",\"title\":\"No uuid\",\"content\":\"\",\"onclick_action\":\"0\",\"complete_url\":\"\"},"
                + "{\"uuid\":\"b\",\"url\":\"https://example.com/sale\",\"title\":\"Open sale\",\"content\":\"\",\"onclick_action\":\"0\",\"complete_url\":\"\"}]");
        return data;
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, and returns null if no
     * notification with that id shows up, so the caller then fails with a NullPointerException.
     */
    private Notification posted(int id) throws InterruptedException {
        // Volley answers on the main looper.
        for (int i = 0; i < 250; i++) {
            // Runs whatever the main looper has queued, such as download callbacks, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications())
                if (posted.getId() == id)
                    return posted.getNotification();
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void pushMessageIsPostedUnderItsIdWithBigTextAndValidButtons() throws Exception {
        service.onMessageReceived(new RemoteMessage(pushMessage("7"), null));

        // The long body and High priority are expected to give the configuration's high priority
        // channel and a big text style.
        Notification notification = posted(7);
        assertEquals("najva_high_priority", notification.getChannelId());
        assertEquals("Weekend sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(1, notification.actions.length);
        assertEquals("Open sale", notification.actions[0].title.toString());
    }

    @Test
    public void lowPriorityShortBodyWithoutButtonsTakesLowChannelWithoutBigText() throws Exception {
        // The same message made low priority, short and without buttons; it is expected to give
        // the low channel, no style template and no actions at all.
        Map<String, String> data = pushMessage("8");
        data.put("priority", "Low");
        data.put("body", "Short");
        data.remove("buttons");
        service.onMessageReceived(new RemoteMessage(data, null));

        Notification notification = posted(8);
        assertEquals("najva_low_priority", notification.getChannelId());
        assertNull(notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(notification.actions);
    }

    @Test
    public void iconAndImageArePostedAfterTheirDownloads() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // urls.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers with the same launcher PNG, so icon.png and image.png are one
        // picture.
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(png);
            }
        });
        images.start();
        try {
            String base = "http://127.0.0.1:" + images.getAddress().getPort();
            Map<String, String> iconOnly = pushMessage("9");
            iconOnly.put("icon", base + "/icon.png");
            Map<String, String> iconAndImage = pushMessage("10");
            iconAndImage.put("icon", base + "/icon.png");
            iconAndImage.put("image", base + "/image.png");
            // Both messages go out before any waiting, so their downloads overlap.
            service.onMessageReceived(new RemoteMessage(iconOnly, null));
            service.onMessageReceived(new RemoteMessage(iconAndImage, null));

            // An icon alone keeps the big text style, while an image as well switches the style to
            // big picture.
            Notification withIcon = posted(9);
            assertNotNull(withIcon.getLargeIcon());
            assertEquals(Notification.BigTextStyle.class.getName(), withIcon.extras.getString(Notification.EXTRA_TEMPLATE));
            Notification withPicture = posted(10);
            assertNotNull(withPicture.getLargeIcon());
            assertEquals(Notification.BigPictureStyle.class.getName(), withPicture.extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void notificationIdThatIsNoNumberThrowsBeforePosting() {
        // A notification_id that is not a number makes the call throw, and nothing may have been
        // posted by then.
        assertThrows(NumberFormatException.class,
                () -> service.onMessageReceived(new RemoteMessage(pushMessage("abc"), null)));
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void messageWithAnotherApiKeyGoesToDispatch() {
        Map<String, String> data = pushMessage("11");
        // A different key makes the push SDK's handler decline the message, and without a json
        // entry it goes to dispatch, which reads the notification_data JSON.
        data.put("api_key", "another-key");
        data.put("notification_data", "{\"title\":\"Dispatched\",\"message\":\"m\",\"color\":\"\"}");
        service.onMessageReceived(new RemoteMessage(data, null));

        // Checked right after the call, without polling through posted.
        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals("Dispatched", manager.getActiveNotifications()[0].getNotification()
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void buttonTapViewsItsUrlAndCancelsTheNotification() throws Exception {
        service.onMessageReceived(new RemoteMessage(pushMessage("7"), null));
        // Firing the button's intent only queues the intent service, so the next lines pick it up
        // and run it.
        posted(7).actions[0].actionIntent.send();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NajvaNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // The loop below waits up to about five seconds for the notification to be cancelled.
        Robolectric.buildService(NajvaNotificationIntentService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 250 && manager.getActiveNotifications().length > 0; i++)
            Thread.sleep(20);

        assertEquals(0, manager.getActiveNotifications().length);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The test expects the button's own url, not the message's, to be viewed.
        assertEquals("https://example.com/sale", view.getDataString());
    }
}
