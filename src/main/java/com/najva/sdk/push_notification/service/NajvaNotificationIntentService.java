/*
 * Builds the intent that a notification or one of its buttons fires. When that intent reaches the
 * IntentService worker thread, its onclick_action and url are turned into an activity to start,
 * and the notification is then cancelled by its id.
 */
package com.najva.sdk.push_notification.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Does the onclick_action of a tapped push notification or of one of its buttons, then removes the
 * notification.
 */
public class NajvaNotificationIntentService extends IntentService {

    public NajvaNotificationIntentService() {
        super("NajvaNotificationIntentService");
    }

    /**
     * Only onclick_action, url and notification_id are read back by onHandleIntent; the target is
     * stored under the complete_url key.
     */
    public static Intent createIntent(Context context, String onclickAction, int notificationId, String url, String target, String notificationContent, String uuid, String json) {
        Intent intent = new Intent(context, NajvaNotificationIntentService.class);
        intent.putExtra("onclick_action", onclickAction);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("url", url);
        intent.putExtra("complete_url", target);
        intent.putExtra("notification_content", notificationContent);
        intent.putExtra("uuid", uuid);
        intent.putExtra("json", json);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        String url = intent.getStringExtra("url");
        Intent action;
        // String.valueOf turns a missing action into the text null, so the switch takes the
        // default branch instead of throwing.
        switch (String.valueOf(intent.getStringExtra("onclick_action"))) {
            case "open-link":
            case "open-telegram-channel":
            case "join-telegram-channel":
                action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            case "open-call":
                // The url holds the number itself, so 5551234 becomes tel:5551234.
                action = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                break;
            case "open-sms":
                action = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + url));
                break;
            default:
                // This may be null when the package has no launcher activity, which the check
                // below covers.
                action = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        if (action != null) {
            // The flag is needed because the activity is started from a service, not from an
            // activity.
            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(action);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // An intent without notification_id cancels id -1.
        manager.cancel(intent.getIntExtra("notification_id", -1));
    }
}
