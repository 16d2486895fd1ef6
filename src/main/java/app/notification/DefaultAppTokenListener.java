/*
 * Receives the instance-ID result from the default Firebase app and hands its token to
 * registerToken through onTokenReceived, with the stored context.
 */
package app.notification;

import android.content.Context;

import instanceid.TokenResult;
import tasks.ResultHandler;

public class DefaultAppTokenListener implements ResultHandler {
  public final TokenRegistrationThread registrationThread;
  public final Context context;

  public DefaultAppTokenListener(TokenRegistrationThread tokenRegistration, Context context) {
    this.registrationThread = tokenRegistration;
    this.context = context;
  }

  @Override
  public void onResult(Object object) {
    // The cast throws ClassCastException if the task delivers anything but a TokenResult.
    TokenResult result = (TokenResult) object;
    TokenRegistrationThread.onTokenReceived(registrationThread, context, result.getToken());
  }
}
