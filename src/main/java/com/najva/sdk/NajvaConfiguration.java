package com.najva.sdk;

import resources.Drawables;

public class NajvaConfiguration {

    public NajvaConfiguration() {
    }

    public int getNotificationSmallIcon() {
        return Drawables.notificationIcon;
    }

    /**
     * Channel ids persist on the device. Renaming one leaves the old channel behind, and
     * MainActivity and the tests use these ids.
     */
    public String getLowPriorityChannel() {
        return "najva_low_priority";
    }

    public String getHighPriorityChannel() {
        return "najva_high_priority";
    }

    /**
     * False: the SDK sets up a Firebase app of its own rather than relying on the host's.
     */
    public boolean isFirebaseEnabled() {
        return false;
    }
}
