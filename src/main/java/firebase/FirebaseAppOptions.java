/*
 * Immutable set of four Firebase settings, made only through the nested Builder, whose setters
 * each return the builder so calls chain before build.
 */
package firebase;

/**
 * The settings a Firebase app is set up with.
 */
public class FirebaseAppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String projectId;

    /**
     * Copies the builder's current values; any setting never set stays null.
     */
    private FirebaseAppOptions(Builder builder) {
        this.applicationId = builder.applicationId;
        this.apiKey = builder.apiKey;
        this.databaseUrl = builder.databaseUrl;
        this.projectId = builder.projectId;
    }

    public static class Builder {
        private String applicationId;
        private String apiKey;
        private String databaseUrl;
        private String projectId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        /**
         * Each call returns a new object, so changing the builder afterwards leaves earlier
         * results as they were.
         */
        public FirebaseAppOptions build() {
            return new FirebaseAppOptions(this);
        }
    }
}
