/*
 * Builds and posts push notifications from a message's data map. showPushNotification picks the
 * channel and priority, sets the tap intent, may wake the screen and adds action buttons through
 * addButton. It then either posts right away through showDefaultNotification, or queues Volley
 * bitmap downloads whose listeners finish the builder and post it. Tap and button intents both
 * come from createActionIntent, which wraps a service intent. isNajvaMessage separately checks
 * whether a Firebase message carries the same api_key as the one stored locally.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.firebase.messaging.RemoteMessage;
import com.najva.sdk.NajvaClient;
import com.najva.sdk.NajvaConfiguration;
import com.najva.sdk.push_notification.service.NajvaNotificationIntentService;

import request.BitmapRequest;
import resources.Drawables;
import app.client.SettingsStore;
import util.Logger;
import util.RequestManager;

import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    /**
     * Static bridge that lets NotificationImageListener start the picture download on a given
     * instance. It only delegates to loadImageNotification.
     */
    public static void showImageNotification(NotificationUtils notificationUtils, final Context context, final NotificationCompat.Builder builder, String imageUrl, final String title, final String body, int notificationId) {
        notificationUtils.loadImageNotification(context, builder, imageUrl, title, body, notificationId);
    }

    /**
     * Wraps the intent from NajvaNotificationIntentService.createIntent in a service
     * PendingIntent, and FLAG_ONE_SHOT lets it be sent once.
     */
    public final PendingIntent createActionIntent(Context context, String onclickAction, int notificationId, String url, String target, String notificationContent, String uuid, String json) {
        Intent resultIntent = NajvaNotificationIntentService.createIntent(context,
                onclickAction,
                notificationId,
                url,
                target,
                notificationContent,
                uuid,
                json);

        // The request code is random in [0, 543254), so separate notifications usually get
        // distinct PendingIntents instead of sharing one that has an equal intent and code. Two
        // equal draws can still match.
        Random random = new Random();
        return PendingIntent.getService(
                context, random.nextInt(543254), resultIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    public void showDefaultNotification(final Context context, NotificationCompat.Builder builder, int notificationId) {
        // Falls back to the bundled icon when NajvaClient has no configuration.
        int icon = NajvaClient.configuration == null ? Drawables.notificationIcon : NajvaClient.configuration.getNotificationSmallIcon();
        builder.setSmallIcon(icon);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // Blue light, 1000 ms on and 300 ms off.
        builder.setLights(Color.BLUE, 1000, 300);

        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assert notifManager != null;
        Notification notification = builder.build();
        // Notify with an id already showing replaces that notification.
        notifManager.notify(notificationId, notification);
    }

    /**
     * Turns one button object into a notification action. Each of the six keys must be present, or
     * the JSONException is caught and logged, and no button is added.
     */
    public void addButton(Context context, NotificationCompat.Builder builder, int notificationId, JSONObject jsonObject) {
        try {
            String uuid = jsonObject.getString("uuid");
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String onclickAction = jsonObject.getString("onclick_action");
            String target = jsonObject.getString("complete_url");
            int newAction;
            // The code maps to an action name in two steps: "0" through "6" become 0 to 6, and
            // anything else becomes -1, which falls to "open-app". Example: "5" gives 5, then
            // "open-telegram-channel".
            switch (onclickAction) {
                case "0":
                    newAction = 0;
                    break;
                case "1":
                    newAction = 1;
                    break;
                case "2":
                    newAction = 2;
                    break;
                case "3":
                    newAction = 3;
                    break;
                case "4":
                    newAction = 4;
                    break;
                case "5":
                    newAction = 5;
                    break;
                case "6":
                    newAction = 6;
                    break;
                default:
                    newAction = -1;
            }

            String newOnclickAction;
            switch (newAction) {
                case 0:
                    newOnclickAction = "open-link";
                    break;
                case 1:
                    newOnclickAction = "open-app";
                    break;
                case 2:
                    newOnclickAction = "open-activity";
                    break;
                case 3:
                    newOnclickAction = "open-call";
                    break;
                case 4:
                    newOnclickAction = "open-sms";
                    break;
                case 5:
                    newOnclickAction = "open-telegram-channel";
                    break;
                case 6:
                    newOnclickAction = "join-telegram-channel";
                    break;
                default:
                    newOnclickAction = "open-app";
                    break;
            }

            // Buttons pass null as json, while the tap intent in showPushNotification passes the
            // message's json value.
            PendingIntent action = createActionIntent(context,
                    newOnclickAction,
                    notificationId,
                    url,
                    target,
                    content,
                    uuid,
                    null);
            // Every button uses the same Drawables.actionIcon.
            builder.addAction(new NotificationCompat.Action(Drawables.actionIcon, title, action));
        } catch (JSONException exception) {
            Logger.debug("NotificationUtils", "button signature is wrong");
        }
    }

    /**
     * Downloads the picture at imageUrl, requested at 1200 by 1200 with center crop. On success it
     * sets a big-picture style with title and body, then posts. Posting happens only on that path,
     * so a null bitmap, an error, or an SDK below 16 posts nothing.
     */
    public final void loadImageNotification(final Context context, final NotificationCompat.Builder builder, String imageUrl, final String title, final String body, int notificationId) {
        BitmapRequest request = new BitmapRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) {
                    final NotificationCompat.BigPictureStyle bigPicStyle;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        bigPicStyle = new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .setBigContentTitle(title)
                                .setSummaryText(body);
                        builder.setStyle(bigPicStyle);
                        showDefaultNotification(context, builder, notificationId);
                    }
                }
            }
        }, 1200, 1200, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.wtf("%s", error.getMessage());
                        if (Logger.enabled)
                            Logger.log("NotificationUtils", "Failed to load notification image", "W");
                    }
                }
        );
        // The request runs asynchronously on the shared queue, so this method returns before
        // anything is posted.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * When NajvaClient has no configuration, a new default NajvaConfiguration supplies the
     * channels.
     */
    public void showPushNotification(Context context, Map<String, String> data) {
        NajvaConfiguration configuration = NajvaClient.configuration;
        if (configuration == null) {
            configuration = new NajvaConfiguration();
        }

        // Every field is a string from the data map. notification_id must parse as an int at each
        // Integer.parseInt below, or NumberFormatException propagates.
        String notificationId = data.get("notification_id");
        String url = data.get("url");
        String onclickAction = data.get("onclick_action");
        String notificationContent = data.get("notification_content");
        String target = data.get("complete_url");
        String priority = data.get("priority");
        String uuid = data.get("uuid");

        Logger.debug("NotificationUtils", data.toString());

        // Missing content is passed to the tap intent as an empty string.
        if (notificationContent == null)
            notificationContent = "";

        // Java assertions run only when enabled, so these checks usually do nothing. A null
        // priority or body then throws NullPointerException at its first use below.
        assert (onclickAction != null);
        assert (notificationId != null);
        assert (url != null);
        assert (uuid != null);

        PendingIntent contentIntent = createActionIntent(context,
                onclickAction,
                Integer.parseInt(notificationId),
                url,
                target,
                notificationContent,
                uuid,
                data.get("json"));

        final String title = data.get("title");
        String body = data.get("body");

        assert (title != null);
        assert (body != null);

        assert (priority != null);
        // The low-priority channel is used unless priority equals "High" in any case. For example,
        // "high" picks the high-priority channel.
        String channel = configuration.getLowPriorityChannel();
        if (priority.equalsIgnoreCase("High"))
            channel = configuration.getHighPriorityChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);

        builder.setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);


        // A body of 50 characters or more switches to the expanded text style, titled with the
        // same title. A 49-character body keeps the plain style.
        if (body.length() >= 50) {
            Logger.debug("NotificationUtils", "big text");
            NotificationCompat.BigTextStyle bigTextStyle =
                    new NotificationCompat
                            .BigTextStyle()
                            .setBigContentTitle(title);
            builder.setContentText(body);
            builder.setStyle(bigTextStyle);
        }

        // "High" gives PRIORITY_HIGH and "Low" gives PRIORITY_LOW. Any other value leaves the
        // builder's default. On Android 8 and later, the channel's importance governs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (priority.equalsIgnoreCase("High"))
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            else if (priority.equalsIgnoreCase("Low")) {
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
            }
        }

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        String light = data.get("light_up_screen");
        // Only the string "true", in any case, wakes the device, and only while the screen is off.
        if (light != null && light.equalsIgnoreCase("true")) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wl =
                        pm.newWakeLock(
                                PowerManager.FULL_WAKE_LOCK |
                                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                        PowerManager.ON_AFTER_RELEASE,
                                "najva::wakelog");
                // Both locks are timed, so each is released after 10000 ms without an explicit
                // release. The full lock turns the screen on and ON_AFTER_RELEASE keeps it lit
                // briefly afterwards, while the partial lock keeps the CPU running.
                wl.acquire(10000);
                PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "najva::wakelog");
                wl_cpu.acquire(10000);
            }
        }


        // Buttons are added only on API 20 (KITKAT_WATCH) and up, when the message has them. Invalid
        // buttons JSON, or an element that is not an object, stops the loop there. Buttons added
        // before that stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && data.get("buttons") != null) {

            try {
                JSONArray actions = new JSONArray(data.get("buttons"));
                for (int i = 0; i < actions.length(); i++) {
                    addButton(context, builder, Integer.parseInt(notificationId), actions.getJSONObject(i));
                }
            } catch (JSONException ignored) {
                Logger.debug("NotificationUtils", "Notification has no buttons");
            }
        }

        // There are four cases. With neither icon nor image, the notification posts at once. With
        // an image only, the picture is downloaded. With an icon only, the icon is downloaded.
        // With both, the icon and then the picture are fetched. In every download case the
        // notification appears only after a successful download.
        String icon = data.get("icon");
        String image = data.get("image");
        if (icon == null) {
            if (image != null)
                loadImageNotification(context, builder, image, title, body, Integer.parseInt(notificationId));
            else
                showDefaultNotification(context, builder, Integer.parseInt(notificationId));
        } else {
            if (image == null) {
                // NotificationIconListener sets the large icon and posts. On error, only a log
                // entry is made.
                BitmapRequest request = new BitmapRequest(icon, new NotificationIconListener(this, builder, context, Integer.parseInt(notificationId)), 1200, 1200, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                        new NotificationIconErrorListener(this));
                RequestManager.getInstance(context).addToRequestQueue(request);

            } else {
                // The icon is fetched first. Its listener then fetches the picture from image.
                BitmapRequest request = new BitmapRequest(icon, new NotificationImageListener(this, builder, context, image, title, body, Integer.parseInt(notificationId)), 1200, 1200, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                        new NotificationImageErrorListener(this));
                RequestManager.getInstance(context).addToRequestQueue(request);
            }
        }
    }

    /**
     * Returns true only when the message's api_key equals the locally stored key.
     */
    public boolean isNajvaMessage(Context context, RemoteMessage remoteMessage) {
        String messageApiKey = remoteMessage.getData().get("api_key");
        String localApiKey = SettingsStore.apiKey;
        // A null or empty cached key is reloaded from the "name" preferences and written back to
        // SettingsStore.apiKey, even when the result is still null.
        if (localApiKey == null || localApiKey.isEmpty()) {
            localApiKey = context.getSharedPreferences("name", Context.MODE_PRIVATE).getString("api_key", null);
            SettingsStore.apiKey = localApiKey;
        }
        // The result stays false if either key is missing, and each false case logs an error.
        // Example: local "k1" and message "k2" log a mismatch and return false.
        boolean result = false;
        if (localApiKey == null) {
            Logger.error("NotificationUtils", "You must call Najva.initialize() before using isNajvaMessage method");
        } else {
            if (messageApiKey == null) {
                Logger.error("NotificationUtils", "Provide api_key from message is null, contact support!");
            } else {
                result = messageApiKey.equals(localApiKey);
                if (!result)
                    Logger.error("NotificationUtils", "Provide api_key from message is not equal to localApiKey.");
            }
        }
        return result;
    }
}
