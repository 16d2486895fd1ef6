package util;

/**
 * The settings of the push SDK's own Firebase app, and the name its token is saved under.
 */
public enum FirebaseConfigKey {
    FIREBASE_APPLICATION_ID("1:000000000000:android:najva"),
    FIREBASE_API_KEY("najva-firebase-api-key"),
    FIREBASE_DATABASE_URL("http://localhost/najva"),
    FIREBASE_PROJECT_ID("najva"),
    /**
     * Unlike the other entries, this value is a file name, which TokenSyncTask writes the accepted
     * token to.
     */
    FIREBASE_TOKEN("firebase_token");

    public final String value;

    FirebaseConfigKey(String value) {
        this.value = value;
    }
}
