package firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The Firebase apps of this process: the default one and those set up under a name.
 */
public class FirebaseApps {
    /**
     * Both fields are static and guarded by the class lock that all four methods hold.
     */
    private static FirebaseApps defaultApp;
    private static final Map<String, FirebaseApps> namedApps = new HashMap<>();

    public final FirebaseAppOptions options;

    private FirebaseApps(FirebaseAppOptions options) {
        this.options = options;
    }

    /**
     * @throws IllegalStateException when no default app has been set up
     */
    public static synchronized FirebaseApps getDefaultApp() {
        if (defaultApp == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return defaultApp;
    }

    /**
     * Each call replaces the default app. Instances returned earlier keep their old options.
     */
    public static synchronized FirebaseApps initializeDefaultApp(Context context, FirebaseAppOptions options) {
        defaultApp = new FirebaseApps(options);
        return defaultApp;
    }

    /**
     * Reusing a name replaces the earlier app stored under it.
     */
    public static synchronized FirebaseApps initializeNamedApp(Context context, FirebaseAppOptions options, String name) {
        FirebaseApps app = new FirebaseApps(options);
        namedApps.put(name, app);
        return app;
    }

    /**
     * Returns null for an unknown name, whereas getDefaultApp throws.
     */
    public static synchronized FirebaseApps getNamedApp(String name) {
        return namedApps.get(name);
    }
}
