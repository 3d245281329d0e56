/*
 * Shows facility locations both as map markers and as a list, and lets the user bring one to the
 * top by tapping a marker or picking a place from an autocomplete search. The list comes from the
 * stored configuration, or from a GET request whose result arrives in onComplete. Either path runs
 * showMarkersOnMap, setUpRecyclerView and moveCameraToFirstLocation in that order, after
 * onMapReady has stored the map. The map, the locationsModels list and the adapter are shared
 * fields: the adapter is handed the same list and map, and every reorder is followed by recentring
 * on the adapter's first entry.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.LocationListAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.GUIDFacilityLocationModel;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.GUIDFacilityLocationParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.LocationUtilsKt;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FindLocationFragment extends Fragment implements OnMapReadyCallback, IAsyncCaller {
    public static final String TAG = FindLocationFragment.class.getName();

    /**
     * Region zoom used on the configured-list path and for a primary location; it is always
     * applied as a separate camera move after centring.
     */
    private static final float ZOOM_LEVEL_REGION = 8.75f;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @BindView(R.id.iv_toolbar_left_icon)
    ImageView iv_toolbar_left_icon;

    @BindView(R.id.rv_locations)
    RecyclerView rv_locations;
    /**
     * Set only in onMapReady; setUpRecyclerView and showMarkersOnMap both use it, so neither may
     * run before that callback.
     */
    private GoogleMap mMap;
    /**
     * Starts from the stored configuration and is replaced by the server list in onComplete, which
     * then filters that list in place.
     */
    private List<LocationsModel> locationsModels;
    private DashboardActivity mParent;

    private View rootView;

    LocationListAdapter mLocationListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast assumes the host is DashboardActivity, whose menu button and footer this fragment
        // hides.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        locationsModels = ConfigurationUtils.getConfig(mParent).getLocationsModels();
        // Places is initialised once per process; later creations find it initialised and skip
        // this, and the autocomplete fragment depends on it.
        if (!Places.isInitialized()) {
            Places.initialize(getContext().getApplicationContext(), getString(R.string.google_maps_api_key));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier creation is returned without inflating or binding again, but
        // the parent's menu button and footer are hidden and recoloured each time it is handed
        // back.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_find_location, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    private void initUi() {
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);
        tv_no_data.setTypeface(Utility.getOswaldRegular(mParent));
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        setUI();
    }

    private void setUI() {
        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
        // The map fragment goes into the activity's fragment manager under R.id.map, not into this
        // fragment's child manager.
        mParent.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.map, supportMapFragment)
                .commit();
        // Setup continues in onMapReady once the map is available.
        supportMapFragment.getMapAsync(this);

        mParent.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void setUpRecyclerView() {
        // The adapter receives the empty-state view, the list view and the map, so it must be
        // built after onMapReady has set mMap.
        mLocationListAdapter = new LocationListAdapter(
                mParent,
                locationsModels,
                ll_no_data,
                rv_locations,
                mMap
        );

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mParent);
        rv_locations.setLayoutManager(mLayoutManager);
        rv_locations.setItemAnimator(new DefaultItemAnimator());
        rv_locations.setAdapter(mLocationListAdapter);
    }

    /**
     * Centres the map on the adapter's first entry and scrolls the list to the top. Coordinates
     * that are missing or do not parse fall back to (0, 0); for example a latitude of "abc" puts
     * the camera at 0,0.
     */
    final void moveCameraToFirstLocation(){
        // Relies on setUpRecyclerView having run; the adapter's current order decides which entry
        // counts as first.
        LocationsModel locationsModel = mLocationListAdapter.getFirstLocation();
        LatLng latLng;
        try {
            latLng = new LatLng(Double.valueOf(locationsModel.getLatitude()), Double.valueOf(locationsModel.getLongitude()));
        } catch (NumberFormatException | NullPointerException ex) {
            latLng = new LatLng(0, 0);
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        rv_locations.scrollToPosition(0);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The empty check always succeeds, so the configured locations are shown
        if (!Utility.isValueNullOrEmpty("")) {
            getFacilityLocations();
        } else {
            if (locationsModels != null && locationsModels.size() > 0) {
                showMarkersOnMap();
                setUpRecyclerView();
                moveCameraToFirstLocation();

                // Zoom is applied after the centring move, so the camera ends on the first entry
                // at region level.
                mMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL_REGION));
            }
        }
    }

    private void getFacilityLocations() {
        // Fetches the enterprise location list with a GET; the parser turns the reply into a
        // GUIDFacilityLocationModel that is delivered to onComplete.
        String webApiUrl = APIUrls.HOME_URL + "/enterprise/locations";

        GUIDFacilityLocationParser parser = new GUIDFacilityLocationParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent,
                R.string.please_wait), true, webApiUrl, null,
                APIConstants.REQUEST_TYPE.GET, this, parser, false));
    }

    @Override
    public void onComplete(Model model) {
        // Any other model type, including null, leaves the map and list untouched.
        if (model != null && model instanceof GUIDFacilityLocationModel) {
            locationsModels = ((GUIDFacilityLocationModel) model).getLocationsModels();
            // Locations that redirect to another app are not listed
            for (int i = 0; i < locationsModels.size(); i++) {
                // Decrementing after a removal keeps i on the element that shifted into the freed
                // slot: with [A(redirect), B], removing A at i=0 sets i to -1, the loop increments
                // it to 0, and B is checked next.
                if (!Utility.isValueNullOrEmpty(locationsModels.get(i).getREDIRECTAPPID()))
                    locationsModels.remove(i--);
            }
            // Markers come first, and their click listener tolerates a missing adapter;
            // moveCameraToFirstLocation needs the adapter, so it runs last.
            showMarkersOnMap();
            setUpRecyclerView();
            moveCameraToFirstLocation();
        }
    }

    @OnClick(R.id.iv_toolbar_left_icon)
    void backNavigation() {
        mParent.onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AutocompleteSupportFragment autocompleteFragment = new AutocompleteSupportFragment();

        // The autocomplete fragment is placed in the activity's fragment manager, and its view
        // only exists once the transaction runs, so the hint, font and listener are set in the
        // runOnCommit callback.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.place_autocomplete_fragment_place_holder, autocompleteFragment);

        transaction.commit();

        transaction.runOnCommit(() -> {
            // The name is requested with the coordinates, since the selection handler matches on
            // the place name.
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG));
            autocompleteFragment.setHint(getString(R.string.geo_search_hint_text));
            EditText editText = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
            editText.setTypeface(Utility.getOswaldLight(mParent));

            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(Place place) {
                    String placeName = place.getName();
                    if (!Utility.isValueNullOrEmpty(placeName)) {
                        // Reorders the list by the chosen place's name and recentres on whatever
                        // entry is then first; a place without a name changes nothing.
                        mLocationListAdapter.reOrderBasedOnLocationName(placeName);
                        moveCameraToFirstLocation();
                    }
                }

                @Override
                public void onError(Status status) {

                }
            });
        });
    }

    /**
     * Rebuilds all markers from locationsModels. Entries missing a latitude or longitude, or with
     * one that does not parse, get no marker.
     */
    private void showMarkersOnMap() {
        // Clearing first means a second call, such as after the server list replaces the
        // configured one, leaves no stale markers.
        mMap.clear();
        for (LocationsModel locationsModel : locationsModels) {
            // Entries lacking either coordinate are skipped before any parsing.
            if (!Utility.isValueNullOrEmpty(locationsModel.getLatitude()) && !Utility.isValueNullOrEmpty(locationsModel.getLongitude())) {
                LatLng latLng;
                try {
                    latLng = new LatLng(Double.parseDouble(locationsModel.getLatitude()),
                            Double.parseDouble(locationsModel.getLongitude()));
                } catch (NumberFormatException ex) {
                    continue;
                }

                // A primary location gets a theme-coloured marker and pulls the camera to itself
                // at region zoom; when several entries are primary, the last one in the list
                // decides where the camera ends.
                if (LocationUtilsKt.isPrimaryLocation(locationsModel, mParent)) {
                    mMap.addMarker(new MarkerOptions().
                            icon(BitmapDescriptorFactory.fromBitmap(
                                    Utility.changeBitmapColor(mParent, StyleUtils.getThemeColor(mParent)))).
                            position(latLng).title(locationsModel.getName()));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL_REGION));
                } else {
                    mMap.addMarker(new MarkerOptions().
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker)).
                            position(latLng).title(locationsModel.getName()));
                }
            }
        }

        // The listener is replaced on every rebuild; returning false lets the map's default marker
        // handling run in addition to the reorder and recentring.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String markerTitle = marker.getTitle();
                if (mLocationListAdapter != null && !Utility.isValueNullOrEmpty(markerTitle)) {
                    mLocationListAdapter.reOrderBasedOnLocationName(markerTitle);
                    moveCameraToFirstLocation();
                }
                return false;
            }
        });
    }
}
