/*
 * Turns a NotificationConfig into a NotificationCompat.Builder that the caller builds and posts.
 * On Android 8.0 and later a channel is created from the config first and the builder is tied to
 * its id; earlier versions skip the channel, and the id is ignored there. Both paths then apply
 * the same settings: title, icons, sound, intent, lights, priority, markup-free text, and either a
 * big-picture or a big-text style.
 */
package notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import model.NotificationConfig;

public class NotificationBuilder {
    private final Context context;
    private final NotificationManager manager;

    public NotificationBuilder(Context context, NotificationManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Creating a channel whose id already exists only updates its name and description, so
     * importance, lights, vibration and sound take effect only the first time an id is used.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(NotificationConfig notificationData) {
        int importance = notificationData.getImportance();

        NotificationChannel mChannel;
        mChannel = new NotificationChannel(notificationData.getChannelId(), notificationData.getChannelName(), importance);
        mChannel.enableLights(true);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        mChannel.enableLights(true);
        // A color of 0 falls back to red.
        mChannel.setLightColor(notificationData.getColor() == 0 ? Color.RED : notificationData.getColor());

        // Any non-zero vibration value enables vibration here, whereas the builders set a pattern
        // only for exactly 1; the pattern waits 1000 ms, then vibrates for 1000 ms.
        if (notificationData.getVibration() != 0) {
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{1000, 1000});
        }

        mChannel.setSound(notificationData.getSound(), audioAttributes);

        manager.createNotificationChannel(mChannel);
    }

    /**
     * The title is passed as is, while the summary is parsed from HTML to plain text.
     */
    private NotificationCompat.BigPictureStyle buildBigPictureStyle(String title, String summary, Bitmap picture) {
        NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
        bigPicStyle.setBigContentTitle(title);
        bigPicStyle.setSummaryText(Html.fromHtml(summary).toString());
        bigPicStyle.bigPicture(picture);
        return bigPicStyle;
    }

    /**
     * Picks the builder path by the running SDK level; the returned builder is not yet built, so
     * the caller calls build and posts the result.
     */
    public NotificationCompat.Builder build(NotificationConfig notificationData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return buildOreoBuilder(notificationData);
        } else {
            return buildLegacyBuilder(notificationData);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private NotificationCompat.Builder buildOreoBuilder(NotificationConfig notificationData) {
        createChannel(notificationData);
        // On 8.0 and later the channel's sound, vibration, lights and importance govern the
        // notification, so the matching builder settings below mainly serve older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationData.getChannelId());

        // Lights use the config color, or red when it is 0, with 3000 ms on and 3000 ms off. HTML
        // in the message is stripped to plain text, and auto-cancel removes the notification when
        // it is tapped.
        builder.setContentTitle(notificationData.getTitle())
                .setSmallIcon(notificationData.getSmallIcon())
                .setLargeIcon(notificationData.getLargeIcon())
                .setSound(notificationData.getSound())
                .setContentIntent(notificationData.getPendingIntent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setLights(notificationData.getColor() == 0 ? Color.RED : notificationData.getColor(),
                        3000,
                        3000)
                .setPriority(notificationData.getPriority())
                .setContentText(Html.fromHtml(notificationData.getMessage()).toString());

        if (notificationData.getVibration() == 1)
            builder.setVibrate(new long[]{1000, 1000});

        // A null big picture, as when no image URL was given or its download failed, selects the
        // expanded big-text style.
        if (notificationData.getBigPicture() == null)
            builder.setStyle(buildBigTextStyle(notificationData.getMessage()));
        else
            builder.setStyle(buildBigPictureStyle(notificationData.getTitle(),
                    notificationData.getMessage(),
                    notificationData.getBigPicture()));

        return builder;
    }

    /**
     * Same settings as buildOreoBuilder but without the channel; the channel id is still passed
     * but has no effect before 8.0.
     */
    private NotificationCompat.Builder buildLegacyBuilder(NotificationConfig notificationData) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationData.getChannelId());

        builder.setContentTitle(notificationData.getTitle())
                .setSmallIcon(notificationData.getSmallIcon())
                .setLargeIcon(notificationData.getLargeIcon())
                .setSound(notificationData.getSound())
                .setContentIntent(notificationData.getPendingIntent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setLights(notificationData.getColor() == 0 ? Color.RED : notificationData.getColor(),
                        3000,
                        3000)
                .setPriority(notificationData.getPriority())
                .setContentText(Html.fromHtml(notificationData.getMessage()).toString());

        if (notificationData.getVibration() == 1)
            builder.setVibrate(new long[]{1000, 1000});

        if (notificationData.getBigPicture() == null)
            builder.setStyle(buildBigTextStyle(notificationData.getMessage()));
        else
            builder.setStyle(buildBigPictureStyle(notificationData.getTitle(),
                    notificationData.getMessage(),
                    notificationData.getBigPicture()));

        return builder;
    }

    /**
     * HTML in the text is reduced to plain text for the expanded view.
     */
    private NotificationCompat.BigTextStyle buildBigTextStyle(String text) {
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(Html.fromHtml(text).toString());
        return textStyle;
    }
}
