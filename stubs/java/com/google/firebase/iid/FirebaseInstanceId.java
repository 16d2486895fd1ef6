package com.google.firebase.iid;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import firebase.FirebaseApps;
import instanceid.TokenResult;
import tasks.ResultHandler;

/**
 * Stand-in for Firebase's instance-id service (Firebase is not served here): each Firebase app
 * gets a device token of its own, made when it is first asked for.
 */
public class FirebaseInstanceId {
    private static final Map<FirebaseApps, FirebaseInstanceId> instances = new HashMap<>();
    private String token;

    /** @return the instance of the default app */
    public static FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApps.getDefaultApp());
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApps app) {
        return instances.computeIfAbsent(app, key -> new FirebaseInstanceId());
    }

    public synchronized PendingToken getInstanceId() {
        if (token == null)
            token = UUID.randomUUID().toString();
        return new PendingToken(token);
    }

    public static class PendingToken implements TokenResult {
        private final String token;

        PendingToken(String token) {
            this.token = token;
        }

        @Override
        public String getToken() {
            return token;
        }

        /** Hands the token to the handler. */
        public void addResultHandler(ResultHandler handler) {
            handler.onResult(this);
        }
    }
}
