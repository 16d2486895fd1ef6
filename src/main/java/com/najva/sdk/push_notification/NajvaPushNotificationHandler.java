package com.najva.sdk.push_notification;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import app.notification.NotificationUtils;

public class NajvaPushNotificationHandler {

    /**
     * Shows the message when it belongs to the push SDK, and tells whether it did.
     */
    public static boolean handleMessage(Context context, RemoteMessage message) {
        NotificationUtils notificationUtils = new NotificationUtils();
        if (!notificationUtils.isNajvaMessage(context, message))
            return false;
        notificationUtils.showPushNotification(context, message.getData());
        return true;
    }
}
