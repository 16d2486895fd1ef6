/*
 * Resource ids of the notification icon and the action icon.
 */
package resources;

import co.silverage.naghdimarket.R;

public final class Drawables {
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int actionIcon = R.drawable.action_icon;
}
