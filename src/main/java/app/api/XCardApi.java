/*
 * Declares Retrofit calls for managing cards: listing and enrolling cards, account lookups,
 * statements, transactions, alert preferences, freezing, PIN and nickname changes, and removal.
 * Each call returns the response text as a String. Card details travel in JSON request bodies,
 * except in the per-card alert lookup, which puts the card number in the URL path.
 */
package app.api;

import app.request.CardExpiryRequest;
import app.request.CardNicknameRequest;
import app.request.CardNumberRequest;
import app.request.CardRequest;
import app.request.FreezeCardRequest;
import app.request.IdentityRequest;
import app.request.PinChangeRequest;
import app.request.TransactionsRequest;
import app.response.AlertSettings;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface XCardApi {

    /**
     * This is the only call here under the v1.1 path; all the others use v1.
     */
    @GET("api/v1.1/xcard/getallcards")
    Call<String> getAllCards();

    @POST("api/v1/xcard/accountinquiry")
    @Headers("Content-Type: application/json")
    Call<String> inquireAccount(@Body CardNumberRequest cardNumberRequest);

    @POST("api/v1/xcard/cardenrollment")
    @Headers("Content-Type: application/json")
    Call<String> enrollCard(@Body IdentityRequest identityRequest);

    @POST("api/v1/xcard/statements")
    @Headers("Content-Type: application/json")
    Call<String> getStatements(@Body CardExpiryRequest cardExpiryRequest);

    @POST("api/v1/xcard/setalertpref")
    @Headers("Content-Type: application/json")
    Call<String> setAlertPreferences(@Body AlertSettings alertSettings);

    /**
     * The card number becomes a URL path segment here, so it appears in the request URL rather
     * than in a body; getAlertPreferences below asks for alert preferences without naming a card.
     */
    @GET("api/v1/xcard/getalertpref/{cardNumber}")
    @Headers("Content-Type: application/json")
    Call<String> getAlertPreferencesForCard(@Path("cardNumber") String cardNumber);

    @GET("api/v1/xcard/getalertpreferences")
    @Headers("Content-Type: application/json")
    Call<String> getAlertPreferences();

    @POST("api/v1/xcard/freezecard")
    @Headers("Content-Type: application/json")
    Call<String> freezeCard(@Body FreezeCardRequest freezeCardRequest);

    @POST("api/v1/xcard/changepin")
    @Headers("Content-Type: application/json")
    Call<String> changePin(@Body PinChangeRequest pinChangeRequest);

    @POST("api/v1/xcard/changenickname")
    @Headers("Content-Type: application/json")
    Call<String> changeNickname(@Body CardNicknameRequest cardNicknameRequest);

    @POST("api/v1/xcard/getalltransactions")
    @Headers("Content-Type: application/json")
    Call<String> getAllTransactions(@Body TransactionsRequest transactionsRequest);

    /**
     * Removal takes a CardRequest body, which is a different request type from the
     * CardNumberRequest body used by inquireAccount.
     */
    @POST("api/v1/xcard/removecard")
    @Headers("Content-Type: application/json")
    Call<String> removeCard(@Body CardRequest cardRequest);
}
