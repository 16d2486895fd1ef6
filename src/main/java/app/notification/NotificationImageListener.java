/*
 * First step of a two-download chain: the downloaded icon becomes the large icon, and then the
 * picture at imageUrl is fetched and shown in big-picture style with title and body. A null icon
 * bitmap ends the chain, and no notification is posted.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;

public class NotificationImageListener implements Response.Listener<Bitmap> {
  public final NotificationUtils notificationUtils;
  public final NotificationCompat.Builder builder;
  public final Context context;
  public final String imageUrl;
  public final String title;
  public final String body;
  public final int notificationId;

  public NotificationImageListener(NotificationUtils notificationUtils,
      NotificationCompat.Builder builder, Context context, String imageUrl,
      String title, String body, int notificationId) {
    this.notificationUtils = notificationUtils;
    this.builder = builder;
    this.context = context;
    this.imageUrl = imageUrl;
    this.title = title;
    this.body = body;
    this.notificationId = notificationId;
  }

  @Override
  public void onResponse(Bitmap bitmap) {
    if (bitmap != null) {
      builder.setLargeIcon(bitmap);
      // The notification is posted only if this second download also succeeds.
      NotificationUtils.showImageNotification(
          notificationUtils, context, builder, imageUrl, title, body, notificationId);
    }
  }
}
