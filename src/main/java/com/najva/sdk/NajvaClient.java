package com.najva.sdk;

/**
 * The push SDK's shared state: its configuration and whether it set itself up as the default
 * Firebase app.
 */
public class NajvaClient {
    /**
     * Shared by the whole process; configuration stays null until something assigns it.
     */
    public static NajvaConfiguration configuration;
    public static boolean initializedAsDefaultFirebaseApp = false;
}
