/*
 * Shows a Firebase notification payload by copying its title, body and icon into a
 * NotificationData, with fixed literal values for the rest; a null payload yields null, which show
 * ignores.
 */
package notification;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import model.NotificationData;

public class PayloadNotifier extends BaseNotifier {

    public PayloadNotifier(Context context) {
        super(context);
    }

    private NotificationData toNotification(RemoteMessage.Notification payload) {
        return payload != null ? new NotificationData(0, payload.getTitle(), payload.getBody(), 0, -1, "", payload.getIcon(), null, "") : null;
    }

    public void showNotification(RemoteMessage.Notification payload) {
        notificationData = toNotification(payload);
        show(notificationData, createContentIntent());
    }
}
