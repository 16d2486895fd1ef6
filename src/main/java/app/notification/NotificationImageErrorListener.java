/*
 * Logs a failed download in the icon-then-picture chain through VolleyLog.wtf. Nothing is posted
 * from here.
 */
package app.notification;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class NotificationImageErrorListener implements Response.ErrorListener {
  public NotificationImageErrorListener(NotificationUtils notificationUtils) {
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    VolleyLog.wtf("%s", error.getMessage());
  }
}
