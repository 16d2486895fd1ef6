/*
 * Turns a NotificationData into a posted system notification. show stores the data in the
 * notificationData field, and buildNotification and getSoundUri then read that field to fill a
 * NotificationConfig. NotificationBuilder turns that config into a builder, which is posted with a
 * random id. Icon and picture URLs are fetched over HTTP on the calling thread while the config is
 * built.
 */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import co.silverage.imis.MainActivity;
import co.silverage.naghdimarket.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import model.NotificationConfig;
import model.NotificationData;

public class BaseNotifier {

    protected Context context;
    /**
     * Set by show or by subclasses; buildNotification and getSoundUri dereference it, so it must
     * be non-null before they run.
     */
    protected NotificationData notificationData;

    public BaseNotifier(Context context) {
        this.context = context;
    }

    private NotificationConfig buildNotification(PendingIntent intent) {
        NotificationConfig notificationConfig = new NotificationConfig();
        notificationConfig.setTitle(notificationData.getTitle());
        notificationConfig.setMessage(notificationData.getMessage());
        // An empty color string becomes 0, which NotificationBuilder later treats as red; any
        // other value goes through Color.parseColor, which throws on an unknown format.
        notificationConfig.setColor(notificationData.getColor().equals("") ? 0 : Color.parseColor(notificationData.getColor()));
        notificationConfig.setSound(getSoundUri());
        // Without an icon URL the launcher icon is used, and a failed download leaves the large
        // icon null. No image URL leaves the big picture null, which selects the big-text style.
        notificationConfig.setLargeIcon(isNotEmpty(notificationData.getIconUrl()) ? downloadBitmap(notificationData.getIconUrl()) : getResourceBitmap(R.mipmap.ic_launcher));
        notificationConfig.setBigPicture(isNotEmpty(notificationData.getImageUrl()) ? downloadBitmap(notificationData.getImageUrl()) : null);
        notificationConfig.setVibration(notificationData.getVibration());
        notificationConfig.setPendingIntent(intent);
        return notificationConfig;
    }

    private Bitmap getResourceBitmap(int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * @param src src and address for an downloadable image
     * @return a downloaded bitmap from {@param src}
     */
    protected static Bitmap downloadBitmap(String src) {
        // Any IOException yields null rather than failing the notification; the stream is closed
        // and the connection released either way.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null when the response is not a decodable image.
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private boolean isNotEmpty(String value) {
        return value != null && !value.equals("");
    }

    protected void show(NotificationData notificationData, PendingIntent intent) {
        if (notificationData == null)
            return;

        this.notificationData = notificationData;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder helper = new NotificationBuilder(context, manager);
        NotificationCompat.Builder builder = helper.build(buildNotification(intent));

        Notification notification = builder.build();
        // Ids run from 0 to 999, so a later notification that draws the same id replaces the
        // earlier one.
        manager.notify(generateId(), notification);
    }

    protected PendingIntent createContentIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ONE_SHOT lets the intent fire only once; its request code is a random number drawn
        // separately from the notification id.
        return PendingIntent.getActivity(context, generateId(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    protected Uri getSoundUri() {
        Uri defSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (notificationData.getSoundIndex() < 0)
            return defSound;

        String[] paths = {"/raw/sound_one",
                "/raw/sound_two",
                "/raw/sound_three",
                "/raw/sound_four",
                "/raw/sound_five",
                "/raw/sound_six"};

        for (int i = 0; i < 6; i++)
            if (i == notificationData.getSoundIndex() - 1)
                defSound = Uri.parse("android.resource://" + context.getPackageName() + paths[i]);

        return defSound;
    }

    protected int generateId() {
        return new Random().nextInt(1000);
    }
}
