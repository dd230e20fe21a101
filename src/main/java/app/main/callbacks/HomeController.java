package app.main.callbacks;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import app.api.AccountApi;
import app.api.PortalApi;
import app.api.XCardApi;
import app.session.SessionManager;

import api.ApiFactory;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns the API services for the main screen and picks the banner by local hour.
 */
public class HomeController {

    /**
     * Enum to hold the different stages in the user's day (morning, afternoon, evening, night).
     */
    public enum TimeOfDay {
        MORNING,
        AFTERNOON,
        EVENING,
        NIGHT
    }

    // Reference to the MainActivity
    public MainActivity activity;

    // Reference to the interface used for revoking the token on logout
    public AccountApi userRepository;

    public PortalApi portalApi;

    public XCardApi repository;

    // State value reflecting which time of day it is
    public TimeOfDay timeOfDay;

    public HomeController(MainActivity activity) {

        this.activity = activity;

        // Three services are created once per controller and shared by the callbacks.
        this.repository = ApiFactory.getGatewayService();

        this.userRepository = ApiFactory.getIdService();

        this.portalApi = ApiFactory.getApiService();

        // Calculate the time of day to pick the banner image and color
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // Hours 5-11 are morning, 12-16 afternoon, 17-22 evening and 23-4 night.
        if (hour >= 5 && hour <= 11)
            timeOfDay = TimeOfDay.MORNING;

        else if (hour >= 12 && hour <= 16)
            timeOfDay = TimeOfDay.AFTERNOON;

        else if (hour >= 17 && hour <= 22)
            timeOfDay = TimeOfDay.EVENING;

        else
            timeOfDay = TimeOfDay.NIGHT;
    }

    public int bannerResId() {
            switch (timeOfDay) {
                case MORNING:
                    return R.drawable.morning_banner;
                case AFTERNOON:
                    return R.drawable.afternoon_banner;
                // Night shares the evening banner.
                case NIGHT:
                case EVENING:
                    return R.drawable.evening_banner;
            }
            // Reached only if timeOfDay is null; a null value throws in the switch before getting
            // here.
            return 0;
    }

   public int bannerColorResId() {
            switch (timeOfDay) {
                case MORNING:
                    return R.color.slate_gray;
                case AFTERNOON:
                    return R.color.navy_blue;
                // Night shares the evening color.
                case NIGHT:
                case EVENING:
                    return R.color.white;
            }
            return 0;
        }

    /**
     * Revokes the access token, then clears the session and closes the screen either way.
     */
    public void logout() {

        // Create the logout api call
        Call<String> call = userRepository.revokeToken("access_token", "AndroidClient", SessionManager.instance.accessToken);

        // Then add the callback methods to the request to enqueue it for later.
        call.enqueue(new Callback<String>() {
            // Called when the request completes.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The session is cleared regardless of the response code, so the server result
                // never keeps the user signed in.
                SessionManager.clearSession();

                // Hide the progress indicator
                activity.hideLoading();

                // Close the main activity
                activity.finish();

                // Log the logout event
                activity.logEvent("user_logout");
            }

            // Called when the request encounters an error, such as a network timeout.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure still logs out locally.
                SessionManager.clearSession();

                // Hide the progress indicator
                activity.hideLoading();

                // Close the main activity
                activity.finish();

                // Log the logout event
                activity.logEvent("user_logout");
            }
        });
    }
}
