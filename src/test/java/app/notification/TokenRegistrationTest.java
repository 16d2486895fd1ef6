/*
 * Robolectric tests of device-token registration. Each test runs a loopback ApiServer, triggers a
 * registration through MainActivity or TokenRegistrationThread, and reads back the JSON bodies the
 * server received. registration() waits for a body and asserts that exactly one arrived, so it
 * must follow the triggering step. tearDown stops the server so that the next test can bind the
 * same port.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.najva.sdk.NajvaClient;
import com.najva.sdk.NajvaConfiguration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import app.client.SettingsStore;
import co.silverage.imis.MainActivity;
import co.silverage.naghdimarket.R;
import firebase.FirebaseAppOptions;
import firebase.FirebaseApps;
import util.FirebaseConfigKey;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the port of api_base_url is used, so the app's registration requests reach this
        // loopback server.
        server = new ApiServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject registration() throws Exception {
        // Waits up to 250 × 20 ms, about 5 s, because the registration arrives from another
        // thread; the assert below then fails on none and on more than one.
        for (int i = 0; i < 250 && server.registrations.isEmpty(); i++)
            Thread.sleep(20);
        assertEquals(1, server.registrations.size());
        return new JSONObject(server.registrations.get(0));
    }

    @Test
    public void appStartRegistersTheTokenWithKeyAndWebsiteId() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();

        JSONObject registration = registration();
        assertEquals(app.getString(R.string.api_key), registration.getString("api_key"));
        assertEquals(app.getResources().getInteger(R.integer.website_id), registration.getInt("website_id"));
        // 36 characters is the length of a UUID string, which is what the FirebaseInstanceId stub
        // hands out as a token.
        assertEquals(36, registration.getString("token").length());
        assertEquals(app.getString(R.string.api_key), SettingsStore.apiKey);
    }

    @Test
    public void savedTokenIsNotSentAgain() throws Exception {
        new TokenRegistrationThread(app, "key", 5, null).registerToken(app, "token-1");
        registration();
        // Waits until the token has been saved, so the second thread starts with it already
        // stored.
        for (int i = 0; i < 250 && SettingsStore.readFile(app, FirebaseConfigKey.FIREBASE_TOKEN.value) == null; i++)
            Thread.sleep(20);

        // The token passed in equals the saved one, so no request may be sent; the 300 ms sleep
        // gives a stray request time to arrive before the count is checked.
        new TokenRegistrationThread(app, "key", 5, "token-1").registerToken(app, "token-1");
        Thread.sleep(300);
        assertEquals(1, server.registrations.size());
    }

    @Test
    public void withADefaultFirebaseAppTheTokenComesFromTheNamedApp() throws Exception {
        FirebaseApps.initializeDefaultApp(app, new FirebaseAppOptions.Builder().build());
        // Marks the client as not set up as the default Firebase app and gives it a fresh
        // configuration, so the token is expected from the app named najva.
        NajvaClient.initializedAsDefaultFirebaseApp = false;
        NajvaClient.configuration = new NajvaConfiguration();

        new TokenRegistrationThread(app, "key", 5, null).execute();

        String token = registration().getString("token");
        assertEquals(FirebaseInstanceId.getInstance(FirebaseApps.getNamedApp("najva")).getInstanceId().getToken(), token);
        // The stub gives each Firebase app its own token, so the default app's token must differ
        // from the one that was sent.
        assertNotEquals(FirebaseInstanceId.getInstance().getInstanceId().getToken(), token);
    }
}
