package com.selbevan.mobile.pls_android.views.store_finder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.LocationTracker;
import app.model.StoreLocation;
import app.model.StoreLocation.ServiceType;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.storefinder.listeners.CallStoreClickListener;
import app.storefinder.listeners.ClearSearchClickListener;
import app.storefinder.listeners.CloseDialogClickListener;
import app.storefinder.listeners.ClusterRendererListener;
import app.storefinder.listeners.DialStoreClickListener;
import app.storefinder.listeners.DirectionsClickListener;
import app.storefinder.listeners.FilterMenuClickListener;
import app.storefinder.listeners.FilterMenuItemListener;
import app.storefinder.listeners.FirstStoreClickListener;
import app.storefinder.listeners.LocationSettingsListener;
import app.storefinder.listeners.MapClusterItemListener;
import app.storefinder.listeners.MapReadyListener;
import app.storefinder.listeners.NoOpDialogClickListener;
import app.storefinder.listeners.RetryLoadClickListener;
import app.storefinder.listeners.SearchEditorActionListener;
import app.storefinder.listeners.SearchFocusListener;
import app.storefinder.listeners.StoreClusterRenderer;
import app.storefinder.listeners.StoreDetailClickListener;
import app.mobile.client.android.views.storefinder.StoreDetailWindowClickListener;
import app.storefinder.listeners.StoreFinderContract;
import app.storefinder.listeners.StoreFinderPresenter;
import app.storefinder.listeners.StoreFinderTag;
import app.storefinder.listeners.StoreListAdapter;
import app.storefinder.listeners.ToggleViewClickListener;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.clustering.ClusterManager;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides a store finder screen. It allows users to search for a location or use their current
 * location to find the nearest stores. The user is allowed to filter by service type. A map view,
 * a list view and a nearest store view are provided to show the stores.
 */
public class StoreFinderActivity extends HeaderActivity implements OnMapReadyCallback,
        LocationListener, StoreFinderTag, PermissionCallbacks, StoreFinderContract {
    public static final int INITIAL_INDEX = 0;

    /**
     * The presenter is created first in onCreate, and onMapReady uses it to load the stores.
     */
    public StoreFinderPresenter presenter;

    public FormTextField searchField; // The store search field.

    public PopupMenu filterMenu; // A menu popup used to filter stores by type.
    public TextView filterLabel; // The label showing the current filter.

    public ImageView storeIcon; // A floating action button used to switch between views.

    /* Views and containers */
    public MapView mapView; // The interactable google maps view.
    public ConstraintLayout listContainer; // The store list layout.
    public ConstraintLayout nearestStoreLayout; // The layout showing the nearest store.

    /* Map data models */
    public GoogleMap googleMap; // The map instance.
    public UiSettings uiSettings; // The map UI settings.

    public ClusterManager<StoreLocation> clusterManager; // The map cluster manager.
    public StoreLocation selectedStore;

    /* My location variables */
    public LocationTracker locationHelper; // Helps get the device's current location.
    public LatLng currentLocation;
    public Marker userMarker;
    public String myLocationLabel;
    public boolean hasUserLocation = false;

    /**
     * The default camera target and zoom are used until the user's location is known.
     */
    public LatLng defaultLocation = new LatLng(39.5, -98.35);
    public float defaultZoom = 3.35f;

    /* List data models */
    public ServiceType filter = ServiceType.ALL; // The current filter active.
    public List<StoreLocation> allStores; // The entire list of stores.
    public List<StoreLocation> filteredStores; // The filtered list of stores.
    public StoreListAdapter storeAdapter; // Provides the adapter for the list container.
    public RecyclerView recyclerView; // Used to display the list of stores.

    /* Location launcher and filter */
    public CardView locateMeCard; // The 'locate me' label and card.
    public ImageView filterButton; // The button showing the location filters.

    public boolean listShown = false; // Is the store list shown in place of the map.

    @Override
    public int getLayoutResId() {
        return R.layout.activity_store_finder;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        String headerTitle = getString(R.string.store_locator_title);

        return new HeaderInfo(headerTitle, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new StoreFinderPresenter(this);

        storeIcon = findViewById(R.id.store_icon);
        listContainer = findViewById(R.id.store_finder_list_container);

        recyclerView = findViewById(R.id.store_finder_recycler_view);

        if (recyclerView != null) {
            storeAdapter = new StoreListAdapter(this);
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            recyclerView.addItemDecoration(
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(storeAdapter);
        }

        if (storeIcon != null) {
            storeIcon.setVisibility(View.VISIBLE);
            storeIcon.setOnClickListener(new ToggleViewClickListener(this));
        }

        /* Location launcher */
        locateMeCard = findViewById(R.id.store_finder_locate_me);

        if (locateMeCard != null) {
            locateMeCard.setOnClickListener(new ClearSearchClickListener(this));
        }

        filterLabel = findViewById(R.id.store_finder_filter_label);

        if (filterLabel != null) {
            String formatText = getString(R.string.store_locator_filtered_by);

            filterLabel.setText(String.format(formatText, getString(R.string.store_locator_filter_all)));
        }

        filterButton = findViewById(R.id.store_finder_filter_button);

        if (filterButton != null) {
            // The menu is anchored to the label, not the button, so the popup opens at the filter
            // text.
            filterMenu = new PopupMenu(this, filterLabel);

            /* Initialize the menu and set the listener. */
            filterMenu.inflate(R.menu.store_finder_filter_menu);
            filterMenu.setOnMenuItemClickListener(new FilterMenuItemListener(this));

            filterButton.setOnClickListener(new FilterMenuClickListener(this));
        }

        nearestStoreLayout = findViewById(R.id.store_finder_nearest_store_layout);

        if (nearestStoreLayout != null) {
            nearestStoreLayout.setOnClickListener(new DirectionsClickListener(this));
            ImageView imageView = nearestStoreLayout.findViewById(R.id.store_finder_nearest_store_info);

            if (imageView != null) {
                imageView.setOnClickListener(new StoreDetailClickListener(this));
            }

            imageView = nearestStoreLayout.findViewById(R.id.store_finder_nearest_store_directions);

            if (imageView != null) {
                imageView.setOnClickListener(new FirstStoreClickListener(this));
            }

            imageView = nearestStoreLayout.findViewById(R.id.store_finder_nearest_store_call);

            if (imageView != null) {
                imageView.setOnClickListener(new CallStoreClickListener(this));
            }
        }

        mapView = findViewById(R.id.store_finder_map_view);

        if (mapView != null) {
            // MapsInitializer must run before the map is used. The MapView lifecycle calls in
            // onCreate, onResume, onPause, onLowMemory and onDestroy must be forwarded, or the map
            // does not render or release its resources.
            MapsInitializer.initialize(this);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        }

        locationHelper = LocationTracker.getInstance(this);
        locationHelper.setDelegate(this);

        myLocationLabel = getString(R.string.store_locator_my_location);

        searchField = findViewById(R.id.store_finder_search_field);
        if (searchField != null) {
            /* Add actions to the search field. */
            searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
            searchField.setOnFocusChangeListener(new SearchFocusListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        // The delegate is cleared so that the shared LocationTracker instance does not keep a
        // reference to this destroyed activity.
        locationHelper.setDelegate(null);

        userMarker = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        /* Set the map loaded listener. */
        map.setOnMapLoadedCallback(new MapReadyListener(this));

        /* Configure the cluster manager for marker clustering. */
        clusterManager = new ClusterManager<>(this, googleMap);
        clusterManager.setOnClusterItemClickListener(new MapClusterItemListener(this));

        // The cluster manager receives the marker and info window clicks so that it can route them
        // to the matching cluster item listeners.
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnInfoWindowClickListener(clusterManager);
        googleMap.setOnCameraIdleListener(clusterManager);
        clusterManager.setOnClusterClickListener(new ClusterRendererListener(this));

        /* Show a custom info window for the store markers. */
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(new MarkerInfoWindowAdapter());
        googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());

        clusterManager.setOnClusterItemInfoWindowClickListener(new StoreDetailWindowClickListener(this));

        /* Configure map interface settings. */
        uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);

        /* Move the camera to the default location. */
        CameraPosition cameraPosition = new CameraPosition(defaultLocation, defaultZoom, 0f, 0f);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);

        googleMap.animateCamera(cameraUpdate);

        // The loading indicator is shown here and is hidden in showLoadFailure when the load
        // fails.
        showLoading();

        /* Load the store list. */
        presenter.getStoreList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 1003 is the request code passed to EasyPermissions in locateMe. Only that request starts
        // the location lookup here.
        if (requestCode == 1003) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }

            locationHelper.setLocationCallback(this);
            locationHelper.requestLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings screen is offered only when a permission is permanently denied. A plain
        // denial does nothing, so the user can try again later.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setThemeResId(R.style.Dialog)
                    .setRationale(getString(R.string.location_permissions_enable_info))
                    .build()
                    .show();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
                /* Do nothing. */
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
                /* Do nothing. */
    }

    @Override
    public void onProviderEnabled(String provider) {
                /* Do nothing. */
    }

    @Override
    public void onProviderDisabled(String provider) {
                /* Do nothing. */
    }

    /**
     * Sets the current user location when it is retrieved.
     */
    public void onLocationFound(Location location) {
        setUserLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        // This runs after setUserLocation, so the search field shows the my-location label for the
        // location that was just found.
        searchField.setText(myLocationLabel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the request code for the location settings resolution. The location is requested
        // again only when the user accepted the settings change.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            locateMe();
        }
    }

    /**
     * Checks that the device location settings allow the location request.
     */
    @SuppressLint("MissingPermission")
    public final void checkLocationSettings() {
        LocationRequest locationRequest = locationHelper.getLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow(true) asks Play services to show the settings dialog even when the user
        // declined it before.
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());

        task.addOnCompleteListener(new LocationSettingsListener(this));
    }

    /**
     * Requests the user's location, asking for the location permissions first if needed.
     */
    @SuppressLint("MissingPermission")
    public final void locateMe() {
        String[] perms = LocationTracker.getPermissions();

        if (EasyPermissions.hasPermissions(this, perms)) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }

            locationHelper.setLocationCallback(this);
            locationHelper.requestLocation();

            logEvent("storelocator_locate_me");
        } else {
            String rationaleMessage = getString(R.string.location_permission_rationale);

            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1003, perms)
                    .setRationale(rationaleMessage)
                    .setTheme(R.style.Dialog)
                    .build());
        }
    }

    /**
     * Opens the maps application with a search for the given store.
     */
    public void openDirections(String title, String address) {
        logEvent("storelocator_get_directions");

        // The title and address are joined into an encoded query, and the 0,0 coordinates let
        // the maps app resolve the place from the text. When no app handles geo URIs, a toast is
        // shown instead of crashing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(title + " " + address)));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.maps_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog asking whether to call the provided number.
     */
    public void showCallDialog(final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.AlertDialog));

        builder.setTitle(getString(R.string.store_locator_call_dialog_title));
        builder.setMessage(R.string.store_locator_call_dialog_description);
        builder.setPositiveButton(getString(R.string.store_locator_call_dialog_ok), new DialStoreClickListener(this, phoneNumber));
        builder.setNegativeButton(getString(R.string.store_locator_call_dialog_cancel), NoOpDialogClickListener.INSTANCE);

        builder.create().show();
    }

    /**
     * Hides the loading indicator and shows a message that the store list could not be
     * loaded, with an option to retry.
     */
    public void showLoadFailure() {
        hideLoading();

        // The dialog is skipped while the activity is finishing. Showing a dialog on a finishing
        // activity's window fails.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    this, R.style.AlertDialog));

            builder.setMessage(R.string.store_locator_failure_message);
            builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, new CloseDialogClickListener(this));
            builder.setPositiveButton(R.string.store_locator_failure_retry, new RetryLoadClickListener(this));

            builder.create().show();
        }
    }

    /**
     * Creates a new user marker with the provided location.
     */
    public final Marker createUserMarker(LatLng latLng, float hue) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(hue));
        markerOptions.position(latLng);

        return googleMap.addMarker(markerOptions);
    }

    /**
     * Sets the current user location, moves the camera there and sorts the stores by
     * their distance to it.
     */
    public final void setUserLocation(LatLng userLocation) {
        hasUserLocation = true;
        currentLocation = userLocation;

        /* Move the camera. */
        moveCamera(currentLocation);

        /* Set the distance between the current location and each store. */
        if (allStores != null) {
            float[] results = new float[1];

            for (StoreLocation storeLocation : allStores) {
                Location.distanceBetween(currentLocation.latitude, currentLocation.longitude,
                        storeLocation.coordinates.latitude, storeLocation.coordinates.longitude, results);

                // Meters to miles.
                storeLocation.distance = results[0] * 0.0006213712f;
            }

            // The stores are sorted with their own ordering after the distances are set.
            // showNearestStore reads index 0 of the filtered list as the nearest store, so this
            // sort must run before filterStores.
            Collections.sort(allStores);
        }

        // The list is filtered only after the sort, so the filtered list keeps the distance order
        // and its first entry stays the nearest store of the active type.
        filteredStores = filterStores(filter);

        showNearestStore();
        refreshList();
    }

    /**
     * Updates the store list view and map with the recently filtered list of stores.
     */
    public final void refreshStores() {
        filteredStores = filterStores(filter);

        /* Update the filter label. */
        if (filterLabel != null) {
            String formatText = getString(R.string.store_locator_filtered_by);

            // A ServiceType value not listed here leaves the label unchanged.
            switch (filter) {
                case ALL:
                    filterLabel.setText(String.format(formatText,
                            getString(R.string.store_locator_filter_all)));
                    break;
                case CHECKS:
                    filterLabel.setText(String.format(formatText,
                            getString(R.string.store_locator_service_checks_prepaid)));
                    break;
                case TRANSPORTATION:
                    filterLabel.setText(String.format(formatText,
                            getString(R.string.store_locator_service_transportation)));
                    break;
                case INSURANCE:
                    filterLabel.setText(String.format(formatText,
                            getString(R.string.store_locator_service_insurance)));
                    break;
                case LOANS:
                    filterLabel.setText(String.format(formatText,
                            getString(R.string.store_locator_service_loans)));
                    break;
            }
        }

        showNearestStore();
        updateMarkers(filteredStores);
        refreshList();
    }

    /**
     * Replaces the map markers with the provided list of stores.
     */
    public final void updateMarkers(List<StoreLocation> storeList) {
        if (googleMap != null) {
            // googleMap.clear() also removes the user marker from the map. The user marker is
            // therefore drawn again below whenever userMarker is set.
            googleMap.clear();
            clusterManager.clearItems();
            // A new renderer is installed on every update, together with clearing the items, so
            // markers from the previous filter are not reused.
            clusterManager.setRenderer(new StoreClusterRenderer(this, googleMap, clusterManager));

            /* Show the user location. */
            if (userMarker != null) {
                userMarker = createUserMarker(currentLocation, 0f);
            }

            for (StoreLocation storeLocation : storeList) {
                clusterManager.addItem(storeLocation);
            }

            // Added items only appear on the map after cluster() runs.
            clusterManager.cluster();
        }
    }

    public final void moveCamera(LatLng latLng) {
        // The zoom level is fixed at 14 with no tilt or bearing. googleMap must already be set,
        // because this runs only after onMapReady.
        CameraPosition cameraPosition = new CameraPosition(latLng, 14f, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        googleMap.moveCamera(cameraUpdate);
    }

    public final void refreshList() {
        storeAdapter.setStores(filteredStores);

        recyclerView.scrollToPosition(0);
    }

    /**
     * Gets the nearest store to the user's current location and shows the nearest
     * store layout.
     */
    public final void showNearestStore() {
        // The panel is shown only after a user location exists and at least one store matches the
        // filter. Nothing here hides it again when a later filter matches no stores, so it keeps
        // showing the last nearest store.
        if (hasUserLocation && nearestStoreLayout != null && filteredStores != null && !filteredStores.isEmpty()) {
            StoreLocation storeLocation = filteredStores.get(INITIAL_INDEX);

            TextView storeLocationAddress = nearestStoreLayout.findViewById(R.id.store_finder_nearest_store_address);
            TextView storeLocationDistance = nearestStoreLayout.findViewById(R.id.store_finder_nearest_store_distance);

            if (storeLocationAddress != null && storeLocationDistance != null) {
                // The pattern "#.00" always prints two decimals but can drop the leading zero. For
                // example, 0.5 miles prints as ".50" and 12.345 prints as "12.35".
                DecimalFormat distanceFormat = new DecimalFormat("#.00");
                String formattedDistance = distanceFormat.format(storeLocation.distance);

                storeLocationAddress.setText(storeLocation.title);
                storeLocationDistance.setText(String.format(getString(R.string.store_locator_distance_miles), formattedDistance));

                nearestStoreLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Filters a list of stores with the selected service type.
     *
     * @param serviceType the service type to filter by
     * @return the filtered list of stores
     */
    public final List<StoreLocation> filterStores(ServiceType serviceType) {
        if (serviceType == ServiceType.ALL && allStores != null) {
            // For ALL the same list object is returned, not a copy. Anything done to
            // filteredStores under ALL also changes allStores.
            return allStores;
        }

        List<StoreLocation> storeList = new ArrayList<>();

        // Any other filter never returns null. A missing or empty store list gives an empty list,
        // and later calls such as storeAdapter.setStores receive that empty list.
        if (allStores == null || allStores.isEmpty()) {
            return storeList;
        }

        for (StoreLocation storeLocation : allStores) {
            // A store is kept only when its services contain exactly the selected type. Stores
            // keep the order of allStores, so the distance sort carries over.
            if (storeLocation.services.contains(serviceType)) {
                storeList.add(storeLocation);
            }
        }

        return storeList;
    }

    /**
     * Provides a window adapter for displaying information on a marker in the store
     * finder map.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default window frame, so only the contents come from
            // getInfoContents.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View window = getLayoutInflater().inflate(R.layout.view_store_finder_custom_info_window, null);

            TextView infoTitle = window.findViewById(R.id.custom_info_window_title);
            TextView infoSubtitle = window.findViewById(R.id.custom_info_window_subtitle);

            if (infoTitle != null && infoSubtitle != null) {
                // The contents come from selectedStore, not from the marker passed in.
                // selectedStore must be set before the info window opens, or this throws.
                infoTitle.setText(selectedStore.title);
                infoSubtitle.setText(selectedStore.servicesText);
            }

            return window;
        }
    }
}
