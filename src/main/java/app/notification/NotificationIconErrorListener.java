/*
 * Logs a failed notification icon download through VolleyLog.wtf. The NotificationUtils argument
 * is not kept.
 */
package app.notification;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class NotificationIconErrorListener implements Response.ErrorListener {
  public NotificationIconErrorListener(NotificationUtils notificationUtils) {
  }

  @Override
  public void onErrorResponse(VolleyError e) {
    VolleyLog.wtf("%s", e.getMessage());
  }
}
