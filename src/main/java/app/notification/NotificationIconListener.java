/*
 * Receives the downloaded icon bitmap, sets it as the notification's large icon and posts the
 * notification under the stored id. A null bitmap posts nothing.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;

public class NotificationIconListener implements Response.Listener<Bitmap> {
  public final NotificationUtils notificationUtils;
  public final NotificationCompat.Builder builder;
  public final Context context;
  public final int notificationId;

  public NotificationIconListener(NotificationUtils notificationUtils, NotificationCompat.Builder builder, Context context, int notificationId) {
    this.notificationUtils = notificationUtils;
    this.builder = builder;
    this.context = context;
    this.notificationId = notificationId;
  }

  @Override
  public void onResponse(Bitmap bitmap) {
    if (bitmap != null) {
      builder.setLargeIcon(bitmap);
      // Posting goes through showDefaultNotification, which adds the small icon, vibration and
      // lights before notify.
      notificationUtils.showDefaultNotification(context, builder, notificationId);
    }
  }
}
