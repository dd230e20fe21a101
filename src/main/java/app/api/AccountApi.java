/*
 * Declares Retrofit calls for sign-in tokens, user info, registration, account recovery, password
 * change and multi-factor codes. Every call returns a Call<String>, so the raw response text goes
 * to the caller to parse. Token calls send form-encoded fields, most account calls send a JSON
 * body, and calls made for a signed-in user take the whole Authorization header value as a
 * parameter.
 */
package app.api;

import app.request.PasswordChangeRequest;
import app.request.ProfileRequest;
import app.request.ProviderLoginRequest;
import app.request.RegisterRequest;
import app.request.SignUpRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * This call and refreshToken post to the same token endpoint, and the grantType value the
     * caller passes tells the server which exchange is meant.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<String> requestToken(
        @Field("client_Id") String clientId,
        @Field("username") String username,
        @Field("password") String password,
        @Field("scope") String scope,
        @Field("acr_values") String acrValues,
        @Field("grant_type") String grantType
    );

    @FormUrlEncoded
    @POST("connect/revocation")
    Call<String> revokeToken(
        @Field("token_type_hint") String tokenTypeHint,
        @Field("client_Id") String clientId,
        @Field("token") String tokenValue
    );

    @FormUrlEncoded
    @POST("connect/token")
    Call<String> refreshToken(
        @Field("client_Id") String clientId,
        @Field("refresh_token") String refreshToken,
        @Field("scope") String scope,
        @Field("acr_values") String acrValues,
        @Field("grant_type") String grantType
    );

    @GET("connect/userInfo")
    Call<String> getUserInfo(
        @Header("Authorization") String authHeader
    );

    @POST("api/Account/Register")
    @Headers("Content-Type: application/json")
    Call<String> register(@Body RegisterRequest registerRequest);

    @POST("api/account/ForgotUserName")
    @Headers("Content-Type: application/json")
    Call<String> forgotUsername(@Body ProfileRequest profileRequest);

    @POST("api/account/forgotpassword")
    @Headers("Content-Type: application/json")
    Call<String> forgotPassword(@Body ProviderLoginRequest providerLoginRequest);

    @POST("api/account/resetpassword")
    @Headers("Content-Type: application/json")
    Call<String> resetPassword(@Body SignUpRequest signUpRequest);

    @POST("api/account/changepassword")
    @Headers("Content-Type: application/json")
    Call<String> changePassword(
            @Header("Authorization") String authHeader,
            @Body PasswordChangeRequest passwordChangeRequest
    );

    /**
     * The provider goes in the query string, and this call has no body parameter.
     */
    @POST("mfa/SendCode")
    @Headers("Content-Type: application/json")
    Call<String> sendMfaCode(
            @Header("Authorization") String authHeader,
            @Query("provider") String provider
    );

    /**
     * The code to verify, the provider and the platform are all sent as query parameters, not in a
     * body.
     */
    @POST("mfa/VerifyCode")
    @Headers("Content-Type: application/json")
    Call<String> verifyMfaCode(
            @Header("Authorization") String authHeader,
            @Query("provider") String provider,
            @Query("code") String code,
            @Query("platform") String platform
    );

}
