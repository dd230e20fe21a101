/*
 * Static helper for the app's networking and local secrets. Retrofit services for the gateway and
 * identity hosts are built lazily over one OkHttp setup with certificate pinning, and only the
 * gateway services carry the auth-header interceptor. Login credentials are RSA-OAEP encrypted
 * with a key pair kept in the Android keystore and stored in one private preferences file, which
 * also holds the biometric flag. Cached documents are AES-GCM encrypted with a key made from the
 * session's device id, and smaller helpers parse error bodies, pick card colours by position and
 * decide when to show the rating dialog.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.response.ApiError;
import app.api.AccountApi;
import app.api.PortalApi;
import app.api.XCardApi;
import app.common.DeleteFilesTask;
import app.common.DismissListener;
import app.common.MarketRateListener;
import app.common.PreferenceDismissListener;
import app.model.Document;
import app.session.SessionManager;

import com.google.gson.Gson;

import com.google.gson.JsonSyntaxException;
import com.selbevan.mobile.pls_android.R;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {

    /**
     * Alias of the RSA key pair in the Android keystore; getKeyStore creates it on first use and
     * saveCredentials encrypts with its public key.
     */
    private static final String KEY_ALIAS = "pls_bk_e";

    /**
     * Name of the private preferences file that holds the encrypted credentials and the biometric
     * flag; clearPreferences wipes all of it at once.
     */
    private static final String CREDENTIALS_STORE = "885y877jlolx";
    /**
     * Keys inside that file; the stored username and password values are Base64 RSA ciphertext,
     * never the plain text.
     */
    private static final String CREDENTIALS_USERNAME = "ukh67vdv990";
    private static final String CREDENTIALS_PASSWORD = "bb4aadf7defd8d00==";
    /**
     * The biometric flag shares the credentials file, so clearPreferences and saveCredentials
     * remove it too.
     */
    private static final String BIOMETRIC_PROMPT_KEY = "05accbheca0";

    /**
     * Base URLs can be overridden with JVM system properties and otherwise fall back to the
     * built-in defaults; Retrofit requires them to end with a slash.
     */
    private static final String BASE_ID_HOST_URL = System.getProperty("pls.id.url", "https://pub-p-id.mobileapp.example/");
    private static final String BASE_HOST_URL = System.getProperty("pls.gateway.url", "https://pub-p-gateway.mobileapp.example/");

    /**
     * apiService, idApiService and gatewayService are filled by their getters on the first call;
     * being public, assigning one replaces what later getter calls return.
     */
    public static PortalApi apiService;
    public static PortalApi fallbackApiService;
    public static AccountApi idApiService;
    public static XCardApi gatewayService;

    public  static  PortalApi getApiService() {
        if (apiService == null) {
            // Scalars is registered before Gson and Retrofit asks converters in order, so String
            // bodies are taken as raw text while other types go to Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_HOST_URL)
                    .client(createHttpClient(true))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(PortalApi.class);
        }

        return apiService;
    }

    public  static XCardApi getGatewayService() {
        if (gatewayService == null) {
            // Same host, auth client and converters as getApiService, only creating XCardApi
            // instead.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_HOST_URL)
                    .client(createHttpClient(true))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            gatewayService = retrofit.create(XCardApi.class);
        }

        return gatewayService;
    }

    public static AccountApi getIdService() {
        if (idApiService == null) {
            // The identity client is built without the auth interceptor, so these requests get no
            // Authorization or device_signature header from this class.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_ID_HOST_URL)
                    .client(createHttpClient(false))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            idApiService = retrofit.create(AccountApi.class);
        }

        return idApiService;
    }

    /**
     * Turns an error body into an ApiError: a null or empty body gives the generic 2002
     * unavailable error, valid JSON gives whatever Gson maps from it, and any failure while
     * reading or parsing gives a 2002 parsing error. Reading consumes the body, so it cannot be
     * read again afterwards.
     */
    public static ApiError parseErrorResponse(Context context, ResponseBody errorString) {
        // Base error message
        ApiError err = new ApiError(
                2002,
                context.getString(R.string.general_services_unavailable_error),
                2002
        );

        try {
            if (errorString != null) {
                String json = errorString.string();
                if (json.isEmpty()) return err;

                Gson gson = new Gson();
                // err is replaced by a new object, so none of the fallback values above survive a
                // successful parse.
                err = gson.fromJson(json, ApiError.class);
            }
        } catch (Exception e) {
            err = new ApiError(
                    2002,
                    context.getString(R.string.general_parsing_error),
                    2002
            );
        }

        return err;
    }

    /**
     * Only malformed JSON is caught and turned into null; other Gson exceptions still reach the
     * caller.
     */
    public static <T> T parseJson(String str, Class<T> cl) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(str, cl);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Returns null both for a null body and for any exception while reading or mapping, so callers
     * cannot tell a missing body from a bad one.
     */
    public static <T> T parseResponseBody(ResponseBody body, Class<T> cl) {
        try {
            if (body != null) {
                String json = body.string();
                Gson gson = new Gson();
                return gson.fromJson(json, cl);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Cycles four card drawables by list position. Example: position 5 gives 5 % 4 = 1, teal. A
     * negative position gives a negative remainder, which falls to the default, magenta.
     */
    public static int getCardDrawableRes(int position) {
        switch (position % 4) {
            case 0:
                return R.drawable.card_green;

            case 1:
                return R.drawable.card_teal;

            case 2:
                return R.drawable.card_purple;

            case 3:
            default:
                return R.drawable.card_magenta;
        }
    }

    /**
     * Uses the same remainder mapping as getCardDrawableRes, so a card's colour resource matches
     * its drawable for the same position.
     */
    public static int getCardColorRes(int position) {
        switch (position % 4) {
            case 0:
                return R.color.card_green;

            case 1:
                return R.color.card_teal;

            case 2:
                return R.color.card_purple;

            case 3:
            default:
                return R.color.card_magenta;
        }
    }

    /**
     * Yes goes to MarketRateListener, later to the shared DismissListener and never to
     * PreferenceDismissListener.
     */
    public static void showRatingDialog(final Context context) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                new android.view.ContextThemeWrapper(context, R.style.AlertDialog)
        );
        builder.setTitle(context.getString(R.string.app_rating_dialog_title));
        builder.setMessage(context.getString(R.string.app_rating_dialog_message));
        builder.setPositiveButton(
                context.getString(R.string.app_rating_dialog_button_yes),
                new MarketRateListener(context)
        );
        builder.setNegativeButton(
                context.getString(R.string.app_rating_dialog_button_later),
                DismissListener.INSTANCE
        );
        builder.setNeutralButton(context.getString(R.string.app_rating_dialog_button_never),
                new PreferenceDismissListener(context));

        builder.create().show();
    }

    /**
     * Shows the dialog only while the stored flag, default true, is still set. With
     * promptOnDialogShow the stored counter starts at 1 and grows by one per call up to 6; the
     * dialog appears only on the call that reads 5, the fifth call, and later calls read 6 and do
     * nothing. Without it the dialog shows at once and the counter is left as it is.
     */
    public static void maybePromptRating(Context context, boolean promptOnDialogShow) {
        if (context == null) return;
        // Determine whether we should prompt
        SharedPreferences prefs = context.getSharedPreferences("6541afeeb11a9", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("ab1907d36cc", true)) return;

        if (promptOnDialogShow) {
            int i = prefs.getInt("ff4d33acc5c1d0", 1);
            if (i < 6) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("ff4d33acc5c1d0", i + 1);
                editor.apply();
            }
            if (i == 5) showRatingDialog(context);
        } else {
            showRatingDialog(context);
        }
    }

    /**
     * Returns the loaded keystore once it holds KEY_ALIAS, creating the key pair on first use. It
     * reloads after creation to confirm the entry exists and returns null, rather than throwing,
     * when creation fails or the entry is still absent, so callers must check for null.
     */
    public static KeyStore getKeyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        if (ks.getCertificate(KEY_ALIAS) == null) {
            try {
                createKeyPair();
                ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                if (ks.getCertificate(KEY_ALIAS) == null) ks = null;
            } catch (Exception e) {
                ks = null;
            }
        }

        return ks;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void createKeyPair() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new Exception("Unsupported version");
        }

        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        )
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .setKeySize(2048)
                .build();

        // Generates Key with given spec and saves to the KeyStore
        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                "AndroidKeyStore"
        );
        generator.initialize(spec);

        generator.generateKeyPair();
    }

    @Nullable
    public static String[] getStoredCredentials(Context ctx) {
        // Returns username then password, still RSA-encrypted and Base64-encoded; decryptRsa with
        // the keystore private key recovers them. A missing password gives null overall, even if a
        // username is stored.
        String[] credentials = new String[2];
        SharedPreferences sharedPref = ctx.getSharedPreferences(CREDENTIALS_STORE, Context.MODE_PRIVATE);
        credentials[0] = sharedPref.getString(CREDENTIALS_USERNAME, null);
        credentials[1] = sharedPref.getString(CREDENTIALS_PASSWORD, null);
        // No stored encrypted password means no credentials
        if (credentials[1] == null) credentials = null;
        return credentials;
    }

    public static void saveCredentials(Context ctx, String username, String password) {
        // Earlier values and the biometric flag are wiped first, so if the keystore is unavailable
        // or encryption throws, nothing is stored and the old credentials are gone.
        clearPreferences(ctx);
        SharedPreferences sharedPref = ctx.getSharedPreferences(CREDENTIALS_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        try {
            KeyStore ks = getKeyStore();
            if (ks != null) {
                PublicKey publicKey = ks.getCertificate(ApiFactory.KEY_ALIAS).getPublicKey();
                editor.putString(CREDENTIALS_USERNAME, encryptRsa(username, publicKey));
                editor.putString(CREDENTIALS_PASSWORD, encryptRsa(password, publicKey));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        editor.apply();
    }

    public static void saveBiometricPreference(Context ctx, boolean enabled) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(CREDENTIALS_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(BIOMETRIC_PROMPT_KEY, enabled);
        editor.apply();
    }

    /**
     * Removes every key in the credentials file, including the flag written by
     * saveBiometricPreference.
     */
    public static void clearPreferences(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(CREDENTIALS_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * RSA-OAEP with SHA-256 as main digest and SHA-1 for MGF1; decryptRsa builds the same spec,
     * and the two must stay identical or decryption fails. With a 2048-bit key the input is
     * limited to 256 - 2*32 - 2 = 190 bytes. getBytes uses the platform default charset, as does
     * the String built on decryption.
     */
    public static String encryptRsa(String secret, PublicKey publicKey) throws Exception {
        OAEPParameterSpec oaepSpec = new OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                java.security.spec.MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT
        );
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepSpec);
        byte[] secretBytes = cipher.doFinal(secret.getBytes());

        // NO_WRAP keeps the result on one line, and decryptRsa decodes with the same flag.
        return Base64.encodeToString(secretBytes, Base64.NO_WRAP);
    }

    /**
     * On Android Q and later BiometricManager answers directly; earlier versions map the
     * fingerprint hardware and enrolment checks onto the same result codes, so one comparison
     * decides both paths. Only BIOMETRIC_SUCCESS counts as available.
     */
    public static boolean isBiometricAvailable(Context ctx) {
        boolean available = false;
        int biometricAuth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager biometricManager = ctx.getSystemService(BiometricManager.class);
            biometricAuth = biometricManager.canAuthenticate();
        } else {
            androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager = androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(ctx);
            // Check hardware
            if (!fingerprintManager.isHardwareDetected()) {
                biometricAuth = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
            } else {
                // Check for prints
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    biometricAuth = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
                } else {
                    biometricAuth = BiometricManager.BIOMETRIC_SUCCESS;
                }
            }
        }

        if (biometricAuth == BiometricManager.BIOMETRIC_SUCCESS) available = true;

        return available;
    }

    @NonNull
    public static OkHttpClient createHttpClient(boolean includeAuthToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        String[] shaPins = new String[] {
                "sha256/9/P2J9CzdYuEk7bzwOIN5NCxVc55SepPJ/UslqVeHiQ="
        };
        // Each listed pin is added for the same pattern, and a connection passes if any one of
        // them matches the server's certificate chain.
        for (String pin : shaPins) {
            pins.add("*.mobileapp.example", pin);
        }
        CertificatePinner certPinner = pins.build();
        builder.certificatePinner(certPinner);

        if (includeAuthToken) {
            builder.addInterceptor(AuthHeaderInterceptor.instance);
        }

        return builder.build();
    }

    @Nullable
    public static String decryptRsa(String encStr, PrivateKey privateKey) throws Exception {
        if (encStr == null) return null;
        byte[] bytesToDecrypt = Base64.decode(encStr, Base64.NO_WRAP);

        // Build parameter spec
        OAEPParameterSpec oaepSpec = new OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                java.security.spec.MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT
        );
        // decrypt the message using the private key
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepSpec);
        byte[] decryptedBytes = cipher.doFinal(bytesToDecrypt);

        String decrypted = new String(decryptedBytes);

        return decrypted;
    }

    /**
     * Writes the whole buffer to the file, replacing any earlier content.
     */
    public static void writeFile(File file, byte[] buffer) throws Exception {
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(file.getAbsolutePath())
        );
        bos.write(buffer);
        bos.flush();
        bos.close();
    }

    /**
     * Reverses writeCache: the file holds Base64 text of a 12-byte IV followed by GCM ciphertext
     * with its 16-byte tag. The AES key is the UTF-8 bytes of the session device id, so it must be
     * 16, 24 or 32 bytes long and equal the one used when writing, or init or the tag check
     * throws.
     */
    public static byte[] readEncryptedCache(File itemFile) throws Exception {
        int encryptedSize = (int) itemFile.length();

        byte[] encryptedFile = new byte[encryptedSize];
        BufferedInputStream bis = new BufferedInputStream(
                new FileInputStream(itemFile)
        );
        bis.read(encryptedFile, 0, encryptedFile.length);
        bis.close();

        byte[] encryptedBytes = Base64.decode(encryptedFile, Base64.DEFAULT);

        byte[] raw = SessionManager.instance
                .deviceId
                .getBytes("UTF-8");
        SecretKey secretKey = new SecretKeySpec(raw, "AES");

        // AES-GCM: the file starts with the 12-byte IV that writeCache drew for it.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is taken from the first 12 bytes and doFinal gets the rest. Example: a 100-byte
        // document is stored as 12 + 100 + 16 = 128 bytes before Base64, and doFinal decrypts
        // bytes 12 to 127.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, encryptedBytes, 0, 12));
        byte[] decryptedData = cipher.doFinal(encryptedBytes, 12, encryptedBytes.length - 12);

        return decryptedData;
    }

    /**
     * Encrypts doc.data into a file named after doc.name in the app cache directory, in the layout
     * readEncryptedCache expects. Every failure is only printed, so callers get no sign that the
     * cache was not written.
     */
    public static void writeCache(Context ctx, Document doc) {
        try {
            FileOutputStream fos = new FileOutputStream(
                    new File(ctx.getCacheDir(), doc.name)
            );

            String deviceSig = SessionManager.instance
                    .deviceId;
            byte[] raw = deviceSig.getBytes("UTF-8");
            SecretKey secretKey = new SecretKeySpec(raw, "AES");

            // AES-GCM with a new random IV each time, kept ahead of the data, so no pattern of the
            // document shows in the file.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));

            byte[] sealed = cipher.doFinal(doc.data);
            // The IV goes in front of the sealed bytes because readEncryptedCache reads it back
            // from the first 12 bytes.
            byte[] encryptedBytes = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            // DEFAULT inserts line breaks, which Base64.decode in readEncryptedCache skips.
            byte[] base64Bytes = Base64.encode(encryptedBytes, Base64.DEFAULT);

            fos.write(base64Bytes);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills doc.data from the cache only while it is still null, changing and returning the same
     * Document. A missing file or a failed decrypt leaves data null.
     */
    public static Document loadCache(Context ctx, Document doc) {
        if (doc.data == null) {
            try {
                //load cache
                File file = new File(ctx.getCacheDir(), doc.name);
                if (file.exists()) {
                    doc.data = ApiFactory.readEncryptedCache(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return doc;
    }

    /**
     * fromAction defers the work, so DeleteFilesTask runs only when the returned Completable is
     * subscribed.
     */
    public static io.reactivex.Completable createCacheStore(File cacheDir, boolean removeDecrypted) {
        DeleteFilesTask deleteFilesTask = new DeleteFilesTask(cacheDir, removeDecrypted);
        return io.reactivex.Completable.fromAction(deleteFilesTask);
    }
}
