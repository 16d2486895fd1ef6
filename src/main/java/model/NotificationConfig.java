/*
 * Holds per-notification values that are set one by one and start as null or 0. The constant
 * getters read no state, so two instances differ only in what was set on them.
 */
package model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import resources.Drawables;

/**
 * What NotificationBuilder needs to build one notification. The channel, importance, priority and
 * small icon are the app's own and the same for every notification.
 */
public class NotificationConfig {
    private String title;
    private String message;
    /**
     * An ARGB color int, 0 until set, whereas NotificationData keeps its color as a string.
     */
    private int color;
    private Uri sound;
    private Bitmap largeIcon;
    private Bitmap bigPicture;
    private int vibration;
    private PendingIntent pendingIntent;

    /**
     * A channel of its own, distinct from the push SDK's two priority channels.
     */
    public String getChannelId() {
        return "app_notifications";
    }

    public String getChannelName() {
        return "Notifications";
    }

    /**
     * Importance is the channel setting used on Android 8 and later, while priority is the
     * per-notification setting that older versions use; both are high here.
     */
    public int getImportance() {
        return NotificationManager.IMPORTANCE_HIGH;
    }

    public int getPriority() {
        return NotificationCompat.PRIORITY_HIGH;
    }

    /**
     * The same drawable that the push SDK's configuration gives as its small icon.
     */
    public int getSmallIcon() {
        return Drawables.notificationIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Uri getSound() {
        return sound;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(Bitmap bigPicture) {
        this.bigPicture = bigPicture;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
