package co.silverage.imis;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.najva.sdk.push_notification.NajvaPushNotificationHandler;

import notification.MessageDispatcher;

/**
 * Receives the app's push messages: the push SDK takes its own, a message whose data holds a
 * "json" entry goes through dispatchNajva, and every other one through dispatch.
 */
public class AppMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The SDK is asked first, so a message it claims never reaches the dispatcher, even if it
        // holds "json".
        if (NajvaPushNotificationHandler.handleMessage(this, message))
            return;
        MessageDispatcher dispatcher = new MessageDispatcher(this, message);
        // Only whether the key is present decides the route; its value is not checked here.
        if (message.getData().containsKey("json"))
            dispatcher.dispatchNajva();
        else
            dispatcher.dispatch();
    }
}
