/*
 * Exercises the store finder and its detail screen under Robolectric, starting from the sign-in
 * screen's store button and waiting for the store list to load from the backend. A shadow of
 * Geocoder answers searches from the static PLACES map. The shadow LocationManager feeds a
 * position once the app registers a listener, so tests that need a position grant the permission
 * and then call arriveAt. Tests cover a failed load and its retry, filtering of the list and the
 * markers, clustering at different zooms, the permission and location-settings prompts, search,
 * and the detail screen's hours, call and directions. Each call button goes through a confirmation
 * dialog, which confirmCall accepts before the started intent is read.
 */
package com.selbevan.mobile.pls_android.views.store_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selbevan.mobile.pls_android.AppHarness.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreLocation;
import app.session.LocationTracker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.maps.android.clustering.ClusterItem;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The store finder and the store detail, from the sign-in screen's footer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreFinderTest.PlacesGeocoder.class)
public class StoreFinderTest {

    /** The device's geocoding service: it knows the places a test names. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Keyed by the exact text typed in the search field; any other text finds nothing.
         */
        static final Map<String, LatLng> PLACES = new HashMap<>();
        /**
         * Set on each lookup to whether it ran on the main looper's thread; the search test
         * asserts that it is false.
         */
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            onMainThread = Looper.getMainLooper().isCurrentThread();
            Address found = new Address(Locale.US);
            LatLng place = PLACES.get(name);
            // An unknown name gives an empty list, not null; the search test shows the app turning
            // that into the search field's error.
            if (place == null) return new ArrayList<>();
            found.setLatitude(place.latitude);
            found.setLongitude(place.longitude);
            return Arrays.asList(found);
        }
    }

    /**
     * Titles of the three stores that tests pick out by name; the list, the markers and the detail
     * screen all show these titles.
     */
    private static final String LOOP = "120 W Madison St", LOGAN = "2500 N Milwaukee Ave", HOUSTON = "1000 Main St";
    private LocationManager locationManager;

    @Before
    public void start() throws Exception {
        AppHarness.startBackend();
        LocationTracker.instance = null; // the app's process-wide tracker, new for each test's device
        // Its shadow is where tests switch providers on or off, find the app's listeners and push
        // locations.
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static StoreFinderActivity open() {
        // setup() takes the sign-in screen through create, start and resume, so its footer button
        // can be clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_store_locator_button).performClick();
        return (StoreFinderActivity) AppHarness.start(shadowOf(login).getNextStartedActivity());
    }

    private StoreFinderActivity openLoaded() throws Exception {
        StoreFinderActivity finder = open();
        // allStores stays null until the list has loaded, so it marks the end of the load.
        assertTrue(waitUntil(() -> finder.allStores != null));
        return finder;
    }

    private void grantLocation() {
        // Granted on the application before the finder opens; without it the finder asks for it,
        // as the permission test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device finds itself at that place once the app listens for it. */
    private void arriveAt(StoreFinderActivity finder, double latitude, double longitude) throws Exception {
        // Waits for the app to register a listener first, because the shadow delivers a simulated
        // location to the listeners registered when it is called.
        assertTrue(waitUntil(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty()));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(location);
        // The caller's assertions run only after the app has handled the position.
        assertTrue(waitUntil(() -> finder.hasUserLocation));
    }

    private static List<String> titles(List<StoreLocation> stores) {
        return stores.stream().map(ClusterItem::getTitle).collect(Collectors.toList());
    }

    private static List<String> markerTitles(StoreFinderActivity finder) {
        // Cluster markers carry no title and are dropped here, so only stores drawn as their own
        // pin are listed: at the country zoom, two markers give just the HOUSTON title. The list
        // is sorted so it can be compared with sorted store titles.
        return finder.googleMap.getMarkers().stream().map(Marker::getTitle).filter(Objects::nonNull).sorted().collect(Collectors.toList());
    }

    private static void choose(StoreFinderActivity finder, int filterId) {
        // The filter popup is opened first, then its item is fired as if it were tapped.
        finder.filterButton.performClick();
        finder.filterMenu.getMenu().performIdentifierAction(filterId, 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Activity screens are searched from the window's decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static Intent confirmCall(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog handles a button click through a posted message, so the main looper is run
        // until idle before the dial intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFailedLoadOffersRetryOrLeaveAndAFilterChosenBeforeTheLoadHolds() throws Exception {
        JsonElement stores;
        synchronized (AppHarness.server) {
            // The stores key is taken out so the load fails, and kept so it can be put back for
            // the retry. Both changes are made while holding the server object's lock.
            stores = AppHarness.server.data.remove("stores");
        }
        StoreFinderActivity finder = open();
        assertTrue(waitUntil(() -> "The store list could not be loaded.".equals(AppHarness.latestDialogMessage())));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves the screen. The positive one, clicked below once the stores
        // are back, retries the load.
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No stores yet: a filter changes the label only.
        choose(finder, R.id.menu_store_finder_filter_all);
        // Choosing all and then transportation shows that the label follows the last choice even
        // while the list is empty.
        choose(finder, R.id.menu_store_finder_filter_transportation);
        assertEquals(0, finder.storeAdapter.getItemCount());
        assertEquals("Filtered by: Transportation", finder.filterLabel.getText().toString());
        synchronized (AppHarness.server) {
            AppHarness.server.data.add("stores", stores);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> finder.allStores != null));
        // The filter chosen before the load still applies: three of the seven stores, in this
        // order, which matches the count that the filter test expects for transportation.
        assertEquals(Arrays.asList(LOGAN, "13500 Michigan Ave", "700 N Water St"), titles(finder.filteredStores));
        assertEquals(3, finder.storeAdapter.getItemCount());
    }

    @Test
    public void locateMeSortsByDistanceAndTheNearestStoreCanBeCalledOrFound() throws Exception {
        grantLocation();
        StoreFinderActivity finder = openLoaded();
        // A position near the LOOP store, so the list is sorted from it out to HOUSTON, the
        // farthest, at index 6 of the seven.
        arriveAt(finder, 41.8830, -87.6330);

        assertEquals(LOOP, finder.filteredStores.get(0).title);
        assertEquals(HOUSTON, finder.filteredStores.get(6).title);
        assertTrue(finder.nearestStoreLayout.isShown());
        assertEquals(LOOP, text(finder, R.id.store_finder_nearest_store_address));
        // The distance is shown in miles with two decimals and no leading zero.
        assertEquals(".08 mi", text(finder, R.id.store_finder_nearest_store_distance));
        // The search field names the user's position rather than a searched place.
        assertEquals("My Location", finder.searchField.getText());
        // At the street's zoom the clusters are worked out again: every store is a pin of its own.
        assertTrue(waitUntil(() -> finder.googleMap.getMarkers().size() == 7));

        finder.findViewById(R.id.store_finder_nearest_store_directions).performClick();
        // Directions open a geo URI whose query is the store's street line and city,
        // percent-encoded.
        assertEquals("geo:0,0?q=120%20W%20Madison%20St%20Chicago%2C%20IL%2060602",
                shadowOf(finder).getNextStartedActivity().getDataString());
        finder.findViewById(R.id.store_finder_nearest_store_call).performClick();
        // The call button dials only after confirmCall accepts its dialog.
        assertEquals("tel:3125550141", confirmCall(finder).getDataString());
    }

    @Test
    public void withoutThePermissionItAsksAndAPermanentDenialOffersTheAppSettings() throws Exception {
        StoreFinderActivity finder = openLoaded();
        // The request is made after the screen opens, so the test waits for it.
        assertTrue(waitUntil(() -> shadowOf(finder).getLastRequestedPermission() != null));
        PermissionsRequest request = shadowOf(finder).getLastRequestedPermission();
        // The code the activity used for the request; it is passed back unchanged below, so the
        // activity can match the result to its request.
        assertEquals(1003, request.requestCode);

        // Clears what opening the screen started, so the next started activity is the one the
        // result causes.
        shadowOf(finder).clearNextStartedActivities();
        // Denied without "ask again" (the device shows no rationale any more): a permanent denial.
        finder.onRequestPermissionsResult(1003, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // EasyPermissions starts this holder activity to show its app-settings dialog.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withLocationOffItAsksForTheSettingsAndLocatesOnceTheyAreOn() throws Exception {
        grantLocation();
        // GPS is off before the screen opens, so the app asks for the location settings through an
        // intent sender rather than listening.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StoreFinderActivity finder = openLoaded();
        assertTrue(waitUntil(() -> shadowOf(finder).getLastIntentSenderRequest() != null));
        // That request's code is sent back below with RESULT_OK, as the settings screen would
        // after location is turned on.
        assertEquals(1004, shadowOf(finder).getLastIntentSenderRequest().requestCode);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled before the result arrives, as the real settings screen would
        // have done.
        finder.onActivityResult(1004, Activity.RESULT_OK, null);
        // Near HOUSTON this time, so it becomes the nearest store.
        arriveAt(finder, 29.7600, -95.3700);
        assertEquals(HOUSTON, text(finder, R.id.store_finder_nearest_store_address));
    }

    @Test
    public void searchMovesThereWithTheUserMarkerOrShowsTheFieldsError() throws Exception {
        LatLng place = new LatLng(41.9230, -87.6980);
        // The search text is a key of PLACES, so the shadow geocoder answers with this point.
        PlacesGeocoder.PLACES.put("60647", place);
        StoreFinderActivity finder = openLoaded();
        finder.searchField.setText("60647");
        // Submits the search as the keyboard's search key would.
        finder.searchField.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the user marker has moved to the searched point.
        assertTrue(waitUntil(() -> finder.userMarker != null && place.equals(finder.userMarker.getPosition())));
        // The lookup (a network call on a device) ran off the UI thread.
        assertFalse(PlacesGeocoder.onMainThread);

        // The stores are now sorted from the searched point, with LOGAN first.
        assertEquals(LOGAN, finder.filteredStores.get(0).title);
        assertEquals(place, finder.userMarker.getPosition());
        // A filter redraws the map; the user marker drawn again is the one Locate me removes.
        choose(finder, R.id.menu_store_finder_filter_loans);
        // Filtering redraws every marker, and the user marker is kept in the new set.
        assertTrue(finder.googleMap.getMarkers().contains(finder.userMarker));
        finder.locateMeCard.performClick();
        // Locate me removes the searched place's marker, so no marker is left at that position.
        assertTrue(finder.googleMap.getMarkers().stream().noneMatch(marker -> place.equals(marker.getPosition())));

        finder.searchField.setText("Nowhere at all");
        finder.searchField.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Text that is not in PLACES gives an empty address list, and the field shows the search
        // error string.
        assertTrue(waitUntil(() -> finder.searchField.editTextLayout.getError() != null));
        assertEquals(finder.getString(R.string.store_locator_search_error),
                finder.searchField.editTextLayout.getError().toString());
    }

    @Test
    public void loadsTheStoresOntoTheMapAndTheListAndEachFilterNarrowsThem() throws Exception {
        StoreFinderActivity finder = openLoaded();
        // All seven stores are in the list before any filter is chosen.
        assertEquals(7, finder.storeAdapter.getItemCount());
        // Six Midwest stores are one cluster at the country's zoom; Houston stands alone.
        assertEquals(Arrays.asList(HOUSTON), markerTitles(finder));
        assertEquals(2, finder.googleMap.getMarkers().size());
        // There is no position yet, so the nearest-store panel stays hidden.
        assertFalse(finder.nearestStoreLayout.isShown());

        int[] filters = {R.id.menu_store_finder_filter_check_cashing, R.id.menu_store_finder_filter_insurance,
                R.id.menu_store_finder_filter_loans, R.id.menu_store_finder_filter_transportation};
        // Expected list sizes for the filters, in the same order. After each filter, the titled
        // markers must equal the filtered stores, so no filtered store may stay inside a cluster.
        int[] counts = {5, 4, 4, 3};
        for (int i = 0; i < filters.length; i++) {
            choose(finder, filters[i]);
            assertEquals(counts[i], finder.storeAdapter.getItemCount());
            assertEquals(titles(finder.filteredStores).stream().sorted().collect(Collectors.toList()), markerTitles(finder));
        }
        // Choosing all again brings back all seven stores.
        choose(finder, R.id.menu_store_finder_filter_all);
        assertEquals(7, finder.storeAdapter.getItemCount());
    }

    @Test
    public void theMapListToggleAndAMarkersInfoWindowLeadToTheDetail() throws Exception {
        StoreFinderActivity finder = openLoaded();
        // storeIcon switches between the map and the list; a second click brings the map back.
        finder.storeIcon.performClick();
        assertTrue(finder.listContainer.isShown());
        finder.storeIcon.performClick();
        assertFalse(finder.listContainer.isShown());

        Marker houston = finder.googleMap.getMarkers().stream().filter(m -> HOUSTON.equals(m.getTitle())).findAny().get();
        // A marker click shows the custom info window with the store's title and its service
        // names.
        finder.googleMap.performMarkerClick(houston);
        View window = finder.googleMap.getShownInfoWindow();
        assertEquals(HOUSTON, text(window, R.id.custom_info_window_title));
        assertEquals("Loans, Insurance", text(window, R.id.custom_info_window_subtitle));
        // Tapping the info window starts the detail screen, with the store as a parcelable extra.
        finder.googleMap.performInfoWindowClick(houston);
        Intent detail = shadowOf(finder).getNextStartedActivity();
        assertEquals(StoreFinderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(HOUSTON, ((StoreLocation) detail.getParcelableExtra("store_finder_detail")).title);
    }

    @Test
    public void aListRowOpensTheStoreDetailWithDistanceHoursCallAndDirections() throws Exception {
        grantLocation();
        StoreFinderActivity finder = openLoaded();
        // A position near LOGAN, so the first list row is that store.
        arriveAt(finder, 41.9270, -87.7050);
        finder.storeIcon.performClick();
        // Rows are laid out only after the list is shown, so the test waits for them.
        assertTrue(waitUntil(() -> finder.recyclerView.getChildCount() > 0));
        View row = finder.recyclerView.getChildAt(0);
        row.performClick();

        // The store crosses to the detail screen in a parcel, as between processes on a device.
        Parcel parcel = Parcel.obtain();
        shadowOf(finder).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; otherwise reading would begin after the written data.
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        // The intent's extras are unpacked later, when first read, and need this class loader to
        // rebuild the StoreLocation.
        sent.setExtrasClassLoader(StoreLocation.class.getClassLoader());
        StoreFinderDetailActivity detail = (StoreFinderDetailActivity) AppHarness.start(sent);

        assertEquals(LOGAN, text(detail, R.id.store_finder_detail_title));
        assertEquals("Chicago, IL 60647", text(detail, R.id.store_finder_detail_address));
        // The detail screen shows the same distance text as the row it was opened from.
        assertEquals(text(row, R.id.store_finder_list_item_distance), text(detail, R.id.store_finder_detail_distance));
        assertEquals("Check Cashing & Prepaid Cards, Insurance, Transportation", text(detail, R.id.store_finder_detail_services));
        RecyclerView hours = detail.findViewById(R.id.store_finder_detail_hours_list);
        // Two hour groups are laid out; the holder checks below bind them by position.
        assertTrue(waitUntil(() -> hours.getChildCount() == 2));
        // One holder shows the 24/7 group, then the weekly table, then 24/7 again.
        RecyclerView.Adapter adapter = hours.getAdapter();
        // A holder made apart from the laid-out rows, so binding it again shows whether binding
        // resets what an earlier position set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(hours, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.store_finder_detail_hours_247).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.store_finder_detail_hours_247).getVisibility());
        assertEquals("9:00 AM - 5:00 PM", text(holder.itemView, R.id.store_finder_detail_hours_monday));
        assertEquals("Closed", text(holder.itemView, R.id.store_finder_detail_hours_saturday));
        adapter.bindViewHolder(holder, 0);
        // Binding position 0 again must hide the table that the weekly binding showed.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.store_finder_detail_hours_table).getVisibility());

        detail.findViewById(R.id.store_finder_detail_call).performClick();
        // The same confirmation dialog as on the finder comes before the dial intent.
        assertEquals("tel:7735550162", confirmCall(detail).getDataString());
        detail.findViewById(R.id.store_finder_detail_directions).performClick();
        assertEquals("geo:0,0?q=2500%20N%20Milwaukee%20Ave%20Chicago%2C%20IL%2060647",
                shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
