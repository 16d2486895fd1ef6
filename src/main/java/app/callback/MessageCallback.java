/*
 * Contract for sending named events that carry content and a payload.
 */
package app.callback;

import android.os.Bundle;

public interface MessageCallback{
    void sendEvent(String event_name, String content, Object type);
    void sendBundleEvent(String event_name, String content, Bundle bundle);
}
