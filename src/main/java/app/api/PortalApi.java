/*
 * Declares Retrofit calls for the app's reference content, document downloads, notification
 * settings and history, benefit enrollment and notification-token registration. Most calls return
 * the response text as a String for the caller to parse. The document download instead returns the
 * raw OkHttp body.
 */
package app.api;

import app.request.CheckDepositRequest;
import app.request.NotificationTokenRequest;
import app.request.TypeRequest;
import app.response.NotificationPreference;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface PortalApi {

    @GET("api/v1/states/getmobilestates")
    Call<String> getStates();

    @GET("api/v1/stores/getmobileallstores")
    Call<String> getAllStores();

    @GET("api/v1.1/faqs/getmobilefaqs")
    Call<String> getFaqs();

    @POST("api/v1/legals/getmobilelegals")
    @Headers("Content-Type: application/json")
    Call<String> getLegals(@Body TypeRequest legalRequest);

    /**
     * Retrofit URL-encodes the state value and places it as a single path segment.
     */
    @GET("api/v1/marketingservices/getmobileservicesperstate/{state}")
    Call<String> getServicesPerState(@Path("state") String state);

    @GET("api/version/mobileVersion")
    Call<String> getMobileVersion();

    @GET("api/v1/xpress/getcurrentdocuments")
    @Headers("Content-Type: application/json")
    Call<String> getCurrentDocuments();

    @GET
    Call<ResponseBody> getDocumentByUrl(@Url String url);

    @GET("notification/getnotificationpreferences")
    Call<String> getNotificationPreferences();

    @POST("notification/savenotificationpreferences")
    @Headers("Content-Type: application/json")
    Call<String> saveNotificationPreferences(@Body NotificationPreference notificationPreference);

    @GET("notification/GetNotificationHistory")
    @Headers("Content-Type: application/json")
    Call<String> getNotificationHistory();

    @POST("xpressbenefit/SetXPressBenefitsNotificationEnrollment")
    @Headers("Content-Type: application/json")
    Call<String> setBenefitsNotificationEnrollment(@Body CheckDepositRequest checkDepositRequest);

    @GET("xpressbenefit/GetBenefitTypesPerUser")
    @Headers("Content-Type: application/json")
    Call<String> getBenefitTypes();

    /**
     * Registers the notification token carried in the JSON body; NotificationTokenCallback is a
     * Callback<String>, which matches this call's result type.
     */
    @POST("notificationtoken/setnotificationtoken")
    @Headers("Content-Type: application/json")
    Call<String> setNotificationToken(@Body NotificationTokenRequest notificationTokenRequest);

}
