package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import co.silverage.imis.MainActivity;

import model.NotificationData;

public class PayloadNotifier extends BaseNotifier {

    public PayloadNotifier(Context context) {
        super(context);
    }

    private NotificationData toNotification(RemoteMessage.Notification payload) {
        // A missing payload gives null, which show then ignores. Sound index -1 selects the
        // default sound and empty color means none.
        return payload != null ? new NotificationData(0, payload.c(), payload.a(), 0, -1, "", payload.b(), null, "") : null;
    }

    private PendingIntent createContentIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        // Uses a fresh random request code and FLAG_ONE_SHOT so each intent can be fired once.
        return PendingIntent.getActivity(context, generateId(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    public void showNotification(RemoteMessage.Notification payload) {
        notificationData = toNotification(payload);
        show(notificationData, createContentIntent());
    }
}
