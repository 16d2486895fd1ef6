/*
 * Routes one incoming push message to a handler, and a non-empty data map always takes precedence
 * over any notification payload. dispatch sends data to the notification_data parser and otherwise
 * shows the notification payload. dispatchNajva sends data to the json parser and otherwise passes
 * the message to the Najva SDK handler.
 */
package notification;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.najva.sdk.push_notification.NajvaPushNotificationHandler;

public class MessageDispatcher {

    private Context context;
    private RemoteMessage message;

    public MessageDispatcher(Context context, RemoteMessage message) {
        this.context = context;
        this.message = message;
    }

    private boolean hasDataPayload() {
        // A null or empty data map counts as no data payload.
        return message.getData() != null && message.getData().size() > 0;
    }

    private void handleDataPayload() {
        DataNotifier notifier = new DataNotifier(context);
        notifier.handleDataMessage(message.getData());
    }

    private void handleJsonPayload() {
        DataNotifier notifier = new DataNotifier(context);
        notifier.handleJsonMessage(message.getData());
    }

    private void handleNotificationPayload() {
        PayloadNotifier notifier = new PayloadNotifier(context);
        notifier.showNotification(message.getNotification());
    }

    public void dispatchNajva() {
        if (hasDataPayload()) {
            handleJsonPayload();
        } else {
            NajvaPushNotificationHandler.handleMessage(context, message);
        }
    }

    public void dispatch() {
        if (hasDataPayload()) {
            handleDataPayload();
        } else {
            handleNotificationPayload();
        }
    }
}
