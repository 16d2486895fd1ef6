/*
 * A Volley ImageRequest under its own type. Each argument goes to the parent unchanged, and a max
 * width or height of 0 leaves that side unscaled.
 */
package request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * Downloads an image for a notification.
 */
public class BitmapRequest extends ImageRequest {
    public BitmapRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
    }
}
