/*
 * Shows the purchasable packages for one location as a list grouped under headings. On first view
 * creation it applies fonts and the background image, reads the stored configuration and issues a
 * GET for that location's packages. The parsed BuyListModel returns through onComplete, which
 * groups the items into BuyDataModel sections and hands them to a BuyDetailsAdapter on the
 * RecyclerView. The host must be a DashboardActivity, whose menu icon, footer and bottom icons
 * this fragment adjusts, and the inflated view is cached so coming back reuses the earlier list
 * without a new request.
 */
package com.zalbemex.burn.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.BuyDetailsAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.BuyDataModel;
import com.zalbemex.burn.models.BuyItemModel;
import com.zalbemex.burn.models.BuyListModel;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.BuyListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class BuyDetailsFragment extends Fragment implements IAsyncCaller {

    public static final String TAG = BuyDetailsFragment.class.getCanonicalName();
    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;
    @BindView(R.id.tv_pricing)
    TextView tv_pricing;
    @BindView(R.id.recycle_bye)
    RecyclerView recycle_bye;
    @BindView(R.id.img_schedule_bg)
    ImageView img_schedule_bg;
    /**
     * Cast in onCreate, so the fragment only works when attached to a DashboardActivity.
     */
    private DashboardActivity mParent;
    private View rootView;
    /**
     * Latest parsed response; setDataToSeparateList reads its items.
     */
    private BuyListModel buyListModel;
    private BuyDetailsAdapter buyDetailsAdapter;
    /**
     * Recreated on every response, so a second onComplete does not append duplicate sections to
     * the old list.
     */
    private ArrayList<BuyDataModel> buyDataModels;
    /**
     * Loaded in initUi before getBuyData runs, because the request URL needs it to resolve the
     * location id.
     */
    private ConfigurationsModel configurationsModel;

    public BuyDetailsFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = ((DashboardActivity) getActivity());
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the first inflation the same view is returned, skipping binding and initUi, so no
        // new request is sent and the earlier bound fields stay valid; only the menu icon
        // visibility is restored.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.VISIBLE);
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_buy_details, container, false);
            ButterKnife.bind(this, rootView);
            initUi();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarUtils.setDashboardStatusBar(mParent);
        // The footer is only ever shown here, never hidden, so when the flag is false its
        // visibility is left as it was.
        if (Constants.ISVISIBLEFOOTER){
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        }
        mParent.setBottomIconsColor("buy");
    }

    private void initUi() {
        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        tv_back_icon.setVisibility(View.GONE);
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_pricing.setTypeface(Utility.getOswaldRegular(mParent));
        // Must be read before getBuyData below, which passes its locations list into the URL.
        configurationsModel = ConfigurationUtils.getConfig(mParent);
        // The background is replaced only when a non-empty secondary image URL is configured;
        // otherwise the layout's own image stays.
        if (configurationsModel != null && !Utility.isValueNullOrEmpty(configurationsModel.getSECONDARYIMAGE())) {
            UImageLoader.setProfilePicture(img_schedule_bg, configurationsModel.getSECONDARYIMAGE(), null, R.drawable.home_splash);
        }
        getBuyData();
    }

    private void getBuyData() {
        ServerJSONAsyncTask serverJSONAsyncTask = null;
        Uri.Builder builder = null;
        BuyListParser buyListParser = new BuyListParser();
        String url = null;
        // The path is HOME_URI, then APP_ID, "locations", the resolved end location id and
        // "packages"; with no stored configuration the locations list passed for that id is null.
        builder = APIUrls.HOME_URI.buildUpon()
                .appendPath(APIUrls.APP_ID)
                .appendPath("locations")
                .appendPath(UrlValidation.getEndLocationId(getActivity(), (configurationsModel != null ? configurationsModel.getLocationsModels() : null)))
                .appendPath("packages");
        url = builder.toString();
        // The task sends a GET with no body, shows the please-wait text, parses the reply with
        // BuyListParser and reports back to this fragment's onComplete through IAsyncCaller.
        serverJSONAsyncTask = new ServerJSONAsyncTask(mParent,
                Utility.getResourcesString(mParent, R.string.please_wait), true, url,
                null, APIConstants.REQUEST_TYPE.GET, this, buyListParser);
        Utility.execute(serverJSONAsyncTask);
    }


    @OnClick(R.id.tv_back_icon)
    void callBack() {
        mParent.onBackPressed();
    }

    @Override
    public void onComplete(Model response) {
        // A null response or any other model type is ignored, leaving the list as it was.
        if (response != null && response instanceof BuyListModel) {
            buyListModel = (BuyListModel) response;
            buyDataModels = new ArrayList<>();
            setDataToSeparateList();
        }
    }

    private void setDataToSeparateList() {
        // Heading keys are each item's SETLOCATION when non-empty, otherwise its TYPE; the
        // LinkedHashSet then drops repeats while keeping first-seen order, so items keyed North,
        // Class (empty location), North give headings North, Class.
        List<String> locationList = new ArrayList<>();
        for (int pos = 0; pos < buyListModel.getBuyItemModels().size(); pos++) {
            if (!Utility.isValueNullOrEmpty(buyListModel.getBuyItemModels().get(pos).getSETLOCATION())) {
                locationList.add(buyListModel.getBuyItemModels().get(pos).getSETLOCATION());
            } else {
                locationList.add(buyListModel.getBuyItemModels().get(pos).getTYPE());
            }
        }
        LinkedHashSet<String> lhs = new LinkedHashSet<>();
        lhs.addAll(locationList);
        locationList.clear();
        locationList.addAll(lhs);
        // When the response has no items there are no headings, and the RecyclerView is left
        // without an adapter.
        if (locationList.size() > 0) {
            // Each item goes under the heading equal to its own key, and only when isONLINEONLY is
            // true, so a heading whose items are all not online-only still appears with an empty
            // list; a location name equal to another item's type merges both into one section.
            for (int posList = 0; posList < locationList.size(); posList++) {
                BuyDataModel buyDataModel = new BuyDataModel();
                buyDataModel.setHeaderTitle(locationList.get(posList));
                ArrayList<BuyItemModel> buyItemModels = new ArrayList<>();
                for (BuyItemModel model : buyListModel.getBuyItemModels()) {
                    if ((!Utility.isValueNullOrEmpty(model.getSETLOCATION()) && model.getSETLOCATION().equals(buyDataModel.getHeaderTitle()))) {
                        if (model.isONLINEONLY()){
                            buyItemModels.add(model);
                        }
                    } else {
                        if (Utility.isValueNullOrEmpty(model.getSETLOCATION()) && model.getTYPE().equals(buyDataModel.getHeaderTitle())) {
                            if (model.isONLINEONLY()){
                                buyItemModels.add(model);
                            }
                        }
                    }
                }
                // Each header's own items are sorted by display order.
                Collections.sort(buyItemModels, new Comparator<BuyItemModel>() {
                    @Override
                    public int compare(BuyItemModel t1, BuyItemModel t2) {
                        // Ascending numeric order, so display orders 3, 1, 2 become 1, 2, 3; items
                        // with equal values keep their response order because Collections.sort is
                        // stable.
                        return Integer.valueOf(t1.getDISPLAYORDER()).compareTo(Integer.valueOf(t2.getDISPLAYORDER()));
                    }
                });
                buyDataModel.setBuyItemModels(buyItemModels);
                buyDataModels.add(buyDataModel);
            }
            // A new adapter is built from the full section list on each response, replacing any
            // earlier one.
            buyDetailsAdapter = new BuyDetailsAdapter(mParent, buyDataModels,configurationsModel);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mParent);
            recycle_bye.setLayoutManager(linearLayoutManager);
            recycle_bye.setItemAnimator(new DefaultItemAnimator());
            recycle_bye.setAdapter(buyDetailsAdapter);
        }
    }
}
