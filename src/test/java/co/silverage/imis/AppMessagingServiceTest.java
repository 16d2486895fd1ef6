/*
 * Robolectric tests of AppMessagingService. Each test builds the service, hands it a RemoteMessage
 * and inspects what NotificationManager then holds. receiveOne asserts that exactly one
 * notification was posted, and channel() looks up the channel it went to, which is where the light
 * colour and sound are kept. The cases cover a notification_data entry, a notification-only
 * payload, a json entry that wraps notification_data, and data with neither key.
 */
package co.silverage.imis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppMessagingServiceTest {

    /**
     * Shared payload: the message contains HTML that must come out as plain text, and the colour
     * and soundIndex are read back from the channel.
     */
    private static final String NOTIFICATION_DATA = "{\"id\":3,\"title\":\"Offer\",\"message\":\"<b>Fruit</b> is cheap\","
            + "\"vibration\":1,\"soundIndex\":2,\"color\":\"#00ff00\",\"iconUrl\":\"\",\"imageUrl\":\"\",\"extra\":\"\"}";

    /**
     * Active notifications are read as soon as onMessageReceived returns, with no looper idled, so
     * the service must post on the calling thread for the count to be one.
     */
    private Notification receiveOne(Map<String, String> data, RemoteMessage.Notification payload) {
        Robolectric.buildService(AppMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, payload));
        StatusBarNotification[] posted = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class).getActiveNotifications();
        assertEquals(1, posted.length);
        return posted[0].getNotification();
    }

    private NotificationChannel channel(Notification notification) {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel(notification.getChannelId());
    }

    @Test
    public void dataMessagePostsItsNotificationData() {
        Notification notification = receiveOne(Map.of("notification_data", NOTIFICATION_DATA), null);

        assertEquals("Offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fruit is cheap", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // #00ff00 with full alpha added gives 0xff00ff00.
        assertEquals(0xff00ff00, channel(notification).getLightColor());
        // soundIndex 2 selects the raw resource sound_two.
        assertEquals("android.resource://co.silverage.naghdimarket/raw/sound_two", channel(notification).getSound().toString());
        // A large icon is expected even though iconUrl is empty.
        assertTrue(notification.getLargeIcon() != null);
    }

    @Test
    public void notificationOnlyMessageOpensMainActivityOnTap() {
        Notification notification = receiveOne(Collections.emptyMap(),
                new RemoteMessage.Notification("Shipped", "Arrives tomorrow", null));

        assertEquals("Shipped", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Arrives tomorrow", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // shadowOf recovers the Intent wrapped in the PendingIntent, and its target must be
        // MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void jsonMessageGoesThroughDispatchNajva() {
        // Builds the json variant: the colour becomes "" and soundIndex becomes -1, with the rest
        // of the payload unchanged.
        String json = "{\"notification_data\":" + NOTIFICATION_DATA.replace("#00ff00", "").replace("\"soundIndex\":2", "\"soundIndex\":-1") + "}";
        Notification notification = receiveOne(Map.of("json", json), null);

        assertEquals("Offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // No colour gives the red light; a negative sound index the default sound.
        assertEquals(Color.RED, channel(notification).getLightColor());
        assertEquals("content://settings/system/notification_sound", channel(notification).getSound().toString());
    }

    @Test
    public void dataMessageWithoutNotificationDataPostsNothing() {
        Robolectric.buildService(AppMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("other", "value"), null));

        // A data map with neither notification_data nor json must post nothing.
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class).getActiveNotifications().length);
    }
}
