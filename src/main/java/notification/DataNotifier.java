/*
 * Builds NotificationData from a push data map in one of two formats and shows it through the base
 * class. A notification_data key can hold JSON for NotificationData directly, or a json key can
 * hold an object whose notification_data member is re-serialized and converted.
 */
package notification;

import android.content.Context;

import java.util.Map;
import java.util.Objects;

import json.JsonConverter;
import model.NotificationData;

import org.json.JSONException;
import org.json.JSONObject;

public class DataNotifier extends BaseNotifier {

    public DataNotifier(Context context) {
        super(context);
    }

    private NotificationData parseNotificationData(Map<String, String> data) {
        if (data.isEmpty() || data.get("notification_data") == null || data.get("notification_data").equals(""))
            return null;

        return new JsonConverter().fromJson(data.get("notification_data"), NotificationData.class);
    }

    private NotificationData parseJsonData(Map<String, String> data) {
        if (data.isEmpty() || data.get("json") == null || Objects.requireNonNull(data.get("json")).equals(""))
            return null;

        try {
            JSONObject jsonObject = new JSONObject(data.get("json"));
            // A missing notification_data member or malformed JSON raises JSONException, which
            // yields null.
            return new JsonConverter().fromJson(jsonObject.get("notification_data").toString(), NotificationData.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void handleDataMessage(Map<String, String> data) {
        // A null result is ignored by show.
        notificationData = parseNotificationData(data);
        show(notificationData, createContentIntent());
    }

    /**
     * Here the null check comes before the content intent is created, so unusable data creates no
     * PendingIntent.
     */
    public void handleJsonMessage(Map<String, String> data) {
        notificationData = parseJsonData(data);
        if (notificationData != null) {
            show(notificationData, createContentIntent());
        }
    }
}
