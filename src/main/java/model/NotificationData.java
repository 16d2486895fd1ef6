/*
 * Immutable message content: every field is set once by the constructor and never changed
 * afterwards.
 */
package model;

/**
 * A notification as the app's messages describe it; the field names are the keys of the
 * "notification_data" JSON.
 */
public class NotificationData {
    private int id;
    private String title;
    private String message;
    private int vibration;
    private int soundIndex;
    /**
     * The color stays text here and must be turned into an int, the form NotificationConfig holds.
     */
    private String color;
    private String iconUrl;
    private String imageUrl;
    private String extra;

    /**
     * When Gson reads this class from JSON it does not call this constructor, so keys missing from
     * the text leave their field at 0 or null.
     */
    public NotificationData(int id, String title, String message, int vibration, int soundIndex, String color, String iconUrl, String imageUrl, String extra) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.vibration = vibration;
        this.soundIndex = soundIndex;
        this.color = color;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getVibration() {
        return vibration;
    }

    public int getSoundIndex() {
        return soundIndex;
    }

    public String getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
