/*
 * Checks the account API's token request against a local BackendServer. The Retrofit client reads
 * every body as a plain string, and each test parses that string with Gson. A right password must
 * yield both tokens and the server's token lifetime. A wrong one must yield a non-success response
 * whose error body names invalid_grant. The server is started once before all tests and stopped
 * after them.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.response.MfaResponse;
import app.response.TokenResponse;
import backend.BackendServer;
import com.google.gson.Gson;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AccountApiTest {

    private static BackendServer server;
    private static AccountApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // The scalars converter leaves each body a raw String, so the success body and the error
        // body can be parsed into different response types after the call.
        api = new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(AccountApi.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void rightPasswordGetsTokens() throws Exception {
        // execute runs the call synchronously on the test thread, so the assertions below see the
        // finished response.
        Response<String> response = api.requestToken("AndroidClient", "jdoe", "Spring#2026", "openid", "", "password").execute();

        assertTrue(response.isSuccessful());
        TokenResponse token = new Gson().fromJson(response.body(), TokenResponse.class);
        assertNotNull(token.getAccessToken());
        assertNotNull(token.getRefreshToken());
        assertEquals(BackendServer.TOKEN_LIFETIME, token.getExpiresIn());
    }

    @Test
    public void wrongPasswordGetsTheErrorBody() throws Exception {
        Response<String> response = api.requestToken("AndroidClient", "jdoe", "Spring#2025", "openid", "", "password").execute();

        assertFalse(response.isSuccessful());
        // Retrofit gives a null body() for a non-success response, so the error JSON has to be
        // read from errorBody instead.
        MfaResponse error = new Gson().fromJson(response.errorBody().string(), MfaResponse.class);
        assertEquals("invalid_grant", error.getError());
    }
}
