/*
 * Shows a leaderboard screen with a month tab and a week tab, a header with the user's own rank,
 * and a paged list of entries. Selecting a tab resets that tab's paging state and sends two
 * requests through ServerJSONAsyncTask: one from getLeaderBoardData for the first page of rows,
 * and one from getLeaderBoardRank for the rank header. Both results come back to onComplete. A
 * LeaderBoardRankModel fills the header, and a LeaderBoardModel adds rows to the month or week
 * list, chosen by isMonth when the response arrives. Scrolling to the last row asks for the next
 * page until that tab's end flag is set. The inflated view is cached in rootView and reused on
 * later onCreateView calls.
 */
package com.zalbemex.burn.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalbemex.burn.adapters.LeaderBoardAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.customviews.CircleTransform;
import com.zalbemex.burn.customviews.CircularImageViewNew;
import com.zalbemex.burn.models.LeaderBoardModel;
import com.zalbemex.burn.models.LeaderBoardRankModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.LeaderBoardParser;
import com.zalbemex.burn.parser.LeaderBoardRankParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Implements IAsyncCaller so that both the rank request and the list request deliver their parsed
 * result to onComplete, which tells them apart by model type.
 */
@Instrumented
public class LeaderBoardFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = LeaderBoardFragment.class.getName();
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.iv_profile_pic)
    CircularImageViewNew iv_profile_pic;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.txt_rank_lable)
    TextView txt_rank_label;
    @BindView(R.id.txt_visits)
    TextView txt_visits;
    @BindView(R.id.txt_profile_name)
    TextView txt_profile_name;
    @BindView(R.id.tv_this_week)
    TextView tv_this_week;
    @BindView(R.id.view_this_week)
    View view_this_week;
    @BindView(R.id.lly_this_week)
    LinearLayout lly_this_week;
    @BindView(R.id.view_this_month)
    View view_this_month;
    @BindView(R.id.txt_rank)
    TextView txt_rank;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_this_month)
    TextView tv_this_month;
    @BindView(R.id.lly_this_month)
    LinearLayout lly_this_month;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    /**
     * Non-null once the layout has been inflated, bound and set up by initUi. A later onCreateView
     * returns this same view, so the lists, adapter and paging counters survive.
     */
    private View rootView;
    /**
     * Cast from getActivity() in onCreate. The fragment reads img_menu_open,
     * layout_dash_board_footer and mConfigurationsModel from it, so it has to be hosted by
     * DashboardActivity or the cast fails.
     */
    private DashboardActivity mParent;
    /**
     * A null or empty list means the next LeaderBoardModel for this tab is handled as a first
     * page, and a non-empty list means the new rows are appended. The adapter wraps this same list
     * object, so rows added here show up after notifyDataSetChanged.
     */
    private ArrayList<LeaderBoardModel> mLLeaderBoardModelsMonth;
    private ArrayList<LeaderBoardModel> mLLeaderBoardModelsWeek;
    private LeaderBoardAdapter mLeaderBoardAdapter;
    /**
     * Picks which list, page counter and end flag the scroll listener and onComplete work on. It
     * is also sent as "month" or "week" when the header is tapped.
     */
    private boolean isMonth;
    /**
     * Page counters start at 1 and are raised by the scroll listener just before each next-page
     * request. Selecting a tab resets its counter to 1.
     */
    private int mSkipMonth = 1;
    private int mSkipWeek = 1;
    /**
     * While an end flag is true, the scroll listener stops asking for pages for that tab. It is
     * set when a first page has fewer than 10 rows or a later page is empty.
     */
    private boolean endScrollWeek = false;
    private boolean endScrollMonth = false;

    /**
     * Toolbar title, taken from the optional TITLE argument. It stays empty when the argument is
     * absent.
     */
    private String title="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);


        // getArguments() is dereferenced directly, so the fragment has to be created with an
        // arguments Bundle even when TITLE is left out.
        if (this.getArguments().containsKey("TITLE")) {
            this.title = getArguments().getString("TITLE");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: only the NEW_IMAGE picture is refreshed and the host's menu button and
        // footer are hidden again. initUi does not run, so no data is reloaded here.
        if (rootView != null) {
            if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(getActivity(), "NEW_IMAGE"))) {
                // NEW_IMAGE holds image bytes encoded as Base64, which are decoded into a Bitmap
                // for the profile picture.
                byte[] decodedBytes = Base64.decode(PrefsHelper.getSharedPrefStringData(getActivity(), "NEW_IMAGE"), Base64.DEFAULT);
                Bitmap bitmap=BitmapFactoryInstrumentation.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                iv_profile_pic.setImageBitmap(bitmap);
            }
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent,R.color.white));


            return rootView;
        }
        // Views have to be bound before initUi, because initUi reads every bound view.
        rootView = inflater.inflate(R.layout.leader_board_fragment, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    /**
     * Sets fonts and theme colours, then requests the month rank. It loads the profile picture,
     * then calls defaultTabSelection, which requests the first month page. Both requests are
     * asynchronous, so either result may reach onComplete first.
     */
    private void initUi() {

        Typeface tfL = Utility.getOswaldLight(mParent);
        Typeface tfM = Utility.getOswaldRegular(mParent);
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);
        tv_toolbar_title.setTypeface(tfL);
        tv_toolbar_title.setText(title);

        txt_rank_label.setTypeface(tfL);
        txt_visits.setTypeface(tfL);
        txt_profile_name.setTypeface(tfM);
        txt_rank.setTypeface(tfM);
        txt_rank.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_this_month.setTypeface(tfM);
        tv_this_week.setTypeface(tfM);
        tv_no_data.setTypeface(tfM);

        StyleUtils.applyThemeColorToBackground(mParent,iv_profile_pic);
        mLLeaderBoardModelsMonth = new ArrayList<>();
        mLLeaderBoardModelsWeek=new ArrayList<>();
        // The month rank uses useDateRange "false", the same value the month tab's list request
        // sends.
        getLeaderBoardRank("false", Utility.getBeforeMonthCurrentDate());
        // A locally stored NEW_IMAGE wins over the PROFILE_IMAGE URL. The URL is loaded by
        // Picasso, resized to 400x400 and passed through CircleTransform, with a placeholder shown
        // while it loads.
        if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(mParent, "NEW_IMAGE"))) {
            byte[] decodedBytes = Base64.decode(PrefsHelper.getSharedPrefStringData(mParent, "NEW_IMAGE"), Base64.DEFAULT);
            Bitmap bitmap=BitmapFactoryInstrumentation.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            iv_profile_pic.setImageBitmap(bitmap);
        } else {
            if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_IMAGE")))
                Picasso.with(mParent).load(PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_IMAGE")).resize(400, 400).transform(new CircleTransform()).placeholder(R.drawable.user_pic_place_holder).into(iv_profile_pic);
        }

        mParent.img_menu_open.setVisibility(View.GONE);
        defaultTabSelection();
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        mParent.onBackPressed();
    }

    /**
     * Opens LeaderBoardPointFragment for the current tab. txt_rank only gets text when a rank
     * above 0 arrives, so empty text shows a dialog instead of navigating.
     */
    @OnClick(R.id.ll_header)
    void navigateToLeaderBoardPoints() {
        Bundle arguments = new Bundle();
        if (isMonth)
            arguments.putString("SCHEDULE_DATE", "month");
        else
            arguments.putString("SCHEDULE_DATE", "week");

        if (!Utility.isValueNullOrEmpty(txt_rank.getText().toString().trim()))
            Utility.navigateDashBoardFragment(new LeaderBoardPointFragment(), LeaderBoardPointFragment.TAG, arguments, mParent);
        else
            Utility.showCustomOKOnlyDialog(mParent, "No data available");
    }

    /**
     * Month tab: resets and requests the month's first page, then asks for the month rank.
     */
    @OnClick(R.id.lly_this_month)
    void thisMonth() {
        defaultTabSelection();
        getLeaderBoardRank("false", Utility.getBeforeMonthCurrentDate());
    }


    /**
     * Week tab: same as the month tab, but with useDateRange "true" and the week date range.
     */
    @OnClick(R.id.lly_this_week)
    void thisWeek() {
        weekTabSelection();
        getLeaderBoardRank("true", Utility.getBeforeWeekCurrentDate());
    }


    /**
     * Nulling the adapter makes the first week page build a new adapter over the week list instead
     * of notifying the adapter that wraps the month list. When offline, only the colours, isMonth
     * and the adapter change; the counter, end flag and rows stay as they were and a settings
     * dialog is shown.
     */
    private void weekTabSelection() {
        mLeaderBoardAdapter=null;
        isMonth = false;
        tv_this_week.setTextColor(StyleUtils.getThemeColor(mParent));
        view_this_week.setVisibility(View.VISIBLE);
        tv_this_month.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_this_month.setVisibility(View.INVISIBLE);
        view_this_week.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        if (Utility.isNetworkAvailable(mParent)) {
            // Changing tabs always restarts that tab's paging at page 1, with its rows dropped.
            mSkipWeek = 1;
            endScrollWeek = false;
            mLLeaderBoardModelsWeek = null;
            getLeaderBoardData("" + mSkipWeek, Utility.getMonthDurationValues("week"),"true");
        } else
            Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg),
                    Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();
    }

    /**
     * The month counterpart of weekTabSelection. It is also the first tab chosen from initUi.
     */
    private void defaultTabSelection() {

        mLeaderBoardAdapter=null;
        isMonth = true;
        tv_this_month.setTextColor(StyleUtils.getThemeColor(mParent));
        view_this_month.setVisibility(View.VISIBLE);
        tv_this_week.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        view_this_month.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_this_week.setVisibility(View.INVISIBLE);

        if (Utility.isNetworkAvailable(mParent)) {
            mSkipMonth = 1;
            endScrollMonth = false;
            mLLeaderBoardModelsMonth = null;
            getLeaderBoardData("" + mSkipMonth, Utility.getMonthDurationValues("month"),"false");
        } else
            Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg),
                    Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();

    }

    /**
     * Builds a new adapter over the given list and attaches it with a linear layout. Old scroll
     * listeners are cleared first; otherwise each tab switch would add another listener, and every
     * one of them would send its own next-page request.
     */
    private void setUpRecyclerView(final ArrayList<LeaderBoardModel> models) {
        mLeaderBoardAdapter = new LeaderBoardAdapter(mParent, models);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mParent);
        rv_data.setLayoutManager(mLayoutManager);
        rv_data.setItemAnimator(new DefaultItemAnimator());
        rv_data.setAdapter(mLeaderBoardAdapter);
        rv_data.clearOnScrollListeners();
        rv_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on each scroll state change. Example: with 30 rows, the first visible at
                // position 22 and 8 rows on screen, 22 + 8 = 30 matches the item count, so a new
                // page is requested.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = ((LinearLayoutManager) rv_data.getLayoutManager()).findFirstVisibleItemPosition();
                // Reads the end flag of the tab shown at the moment of scrolling, not the tab that
                // built this listener.
                boolean isEnd = isMonth ? endScrollMonth : endScrollWeek;
                // last item reached and more pages may follow: load the next page
                if (totalItemCount > 0 && (totalItemCount == visibleItemCount + pastVisiblesItems) && !isEnd) {
                    // The counter goes up before the call, so after page 1 the next request asks
                    // for page 2. It is raised only when the network check passes.
                    if (Utility.isNetworkAvailable(mParent)) {
                        if (isMonth) {
                            mSkipMonth++;
                            getLeaderBoardData("" + mSkipMonth, Utility.getMonthDurationValues("month"),"false");
                        } else {
                            mSkipWeek++;
                            getLeaderBoardData("" + mSkipWeek, Utility.getMonthDurationValues("week"),"true");
                        }
                    } else
                        Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg),
                                Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The skip value is a page counter starting at 1, not a row offset, and 30 in the path is the
     * page size. The useDateRange argument is sent as the query value of that name: the month tab
     * sends "false" and the week tab sends "true".
     */
    private void getLeaderBoardData(String skip, String duration, String useDateRange) {
        LeaderBoardParser parser = new LeaderBoardParser();
        // Path shape: HOME_URL, APP_ID, /profile/{profile
        // id}/leaderboardlist/{duration}/30/{page}, followed by the useDateRange and locationID
        // query values. The location id comes from the host's configured locations through
        // UrlValidation.
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent)
                + "/leaderboardlist/"+duration+"/30/"+skip+"?useDateRange="+useDateRange+"&locationID="+
                UrlValidation.getEndLocationId(mParent,mParent.mConfigurationsModel.getLocationsModels());
        // Each call creates a new parser and task. The parsed LeaderBoardModel reaches onComplete
        // through this fragment as the IAsyncCaller.
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));

    }

    @Override
    public void onComplete(Model result) {

        if (result != null) {
            if (result instanceof LeaderBoardRankModel) {
                setRankData((LeaderBoardRankModel) result);
            } else if (result instanceof LeaderBoardModel) {
                LeaderBoardModel mLeaderBoardModel = (LeaderBoardModel) result;
                if (isMonth) {
                    // First-page case. The other tab's list is set to null, so it will also load
                    // as a first page later. Rows are copied into this tab's list, and the adapter
                    // is built only if tab selection cleared it. A first page of 9 rows sets the
                    // end flag, while 25 rows leaves paging open. An empty page shows the no-data
                    // view.
                    if (mLLeaderBoardModelsMonth == null || mLLeaderBoardModelsMonth.size()==0) {
                        mLLeaderBoardModelsWeek=null;
                        if (mLeaderBoardModel.getLeaderBoardModels() != null && mLeaderBoardModel.getLeaderBoardModels().size() != 0) {
                            rv_data.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                            if (mLLeaderBoardModelsMonth == null)
                                mLLeaderBoardModelsMonth = new ArrayList<>();
                            mLLeaderBoardModelsMonth.addAll(mLeaderBoardModel.getLeaderBoardModels());
                            if (mLeaderBoardModel.getLeaderBoardModels().size() < 10) {
                                endScrollMonth = true;
                            }
                          if (mLeaderBoardAdapter == null)
                                setUpRecyclerView(mLLeaderBoardModelsMonth);

                        } else {
                            rv_data.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Later-page case. The end flag is cleared and set again only if this page
                        // is empty. Example: page 2 with 5 rows leaves paging open, so the next
                        // scroll asks for page 3, and if page 3 is empty the flag is set.
                        // Non-empty pages are appended and the adapter is notified.
                        rv_data.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        endScrollMonth = false;
                        if (mLeaderBoardModel.getLeaderBoardModels() != null && mLeaderBoardModel.getLeaderBoardModels().size() > 0) {
                            mLLeaderBoardModelsMonth.addAll(mLeaderBoardModel.getLeaderBoardModels());


                            if (mLeaderBoardAdapter == null)
                                setUpRecyclerView(mLLeaderBoardModelsMonth);
                            else {
                                mLeaderBoardAdapter.notifyDataSetChanged();
                            }
                        } else {
                            endScrollMonth = true;
                        }
                    }
                } else {
                    // Week branch, the same logic as the month branch but with the week list, and
                    // the month list set to null on a first page.
                    if (mLLeaderBoardModelsWeek == null || mLLeaderBoardModelsWeek.size()==0) {
                        mLLeaderBoardModelsMonth=null;
                        if (mLeaderBoardModel.getLeaderBoardModels() != null && mLeaderBoardModel.getLeaderBoardModels().size() != 0) {
                            rv_data.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                            if (mLLeaderBoardModelsWeek == null)
                                mLLeaderBoardModelsWeek = new ArrayList<>();
                            mLLeaderBoardModelsWeek.addAll(mLeaderBoardModel.getLeaderBoardModels());
                            if (mLeaderBoardModel.getLeaderBoardModels().size() < 10) {
                                endScrollWeek = true;
                            }
                            if (mLeaderBoardAdapter == null)
                                setUpRecyclerView(mLLeaderBoardModelsWeek);


                        } else {
                            rv_data.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Later week page: same end-flag handling as the month case, so only an
                        // empty page stops paging.
                        rv_data.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        endScrollWeek = false;
                        if (mLeaderBoardModel.getLeaderBoardModels() != null && mLeaderBoardModel.getLeaderBoardModels().size() > 0) {
                            mLLeaderBoardModelsWeek.addAll(mLeaderBoardModel.getLeaderBoardModels());

                            if (mLeaderBoardAdapter == null)
                                setUpRecyclerView(mLLeaderBoardModelsWeek);
                            else {
                                mLeaderBoardAdapter.notifyDataSetChanged();
                            }
                        } else {
                            endScrollWeek = true;
                        }
                    }
                }
            } else {
                // A non-null result that is neither model type also falls back to the no-data
                // view.
                rv_data.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        }else {
            rv_data.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }

    }

    private void getLeaderBoardRank(String rangeStr, String duration) {
        LeaderBoardRankParser parser = new LeaderBoardRankParser();
        // Path shape: /profile/{profile id}/leaderboardposition/{duration}/{current date}/, then
        // useDateRange and locationID. Here duration is the date from
        // Utility.getBeforeMonthCurrentDate or getBeforeWeekCurrentDate, not the duration value
        // used by the list request.
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent)
                + "/leaderboardposition/"+duration+"/"+Utility.getCurrentDate()+"/?useDateRange="+rangeStr+"&locationID="+UrlValidation.getEndLocationId(mParent,mParent.mConfigurationsModel.getLocationsModels());
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    /**
     * Fills the header from a rank response. Points text is written only when points are above 0;
     * otherwise txt_visits keeps its previous text.
     */
    private void setRankData(LeaderBoardRankModel rankModel){

        String visitStr="";
        if(rankModel!=null){
            // LEADERBOARDUNIT picks the unit label: "1" calories, "3" visits, and "2" or any other
            // value points.
            String leaderboardUnit=PrefsHelper.getSharedPrefStringData(mParent, "LEADERBOARDUNIT");

            if(leaderboardUnit.equals("1")){
                 if (rankModel.getPOINTS() > 0)
                    visitStr = rankModel.getPOINTS() + " " + Utility.getResourcesString(mParent, R.string.str_calories);
            }else if(leaderboardUnit.equals("2")){
                if (rankModel.getPOINTS() > 0)
                    visitStr = rankModel.getPOINTS() + " " + Utility.getResourcesString(mParent, R.string.points);
            }else if(leaderboardUnit.equals("3")){
                if (rankModel.getPOINTS() > 0)
                    visitStr = rankModel.getPOINTS() + " " + Utility.getResourcesString(mParent, R.string.str_visits);
            }else {
                if (rankModel.getPOINTS() > 0)
                    visitStr = rankModel.getPOINTS() + " " + Utility.getResourcesString(mParent, R.string.points);
            }

            if (!Utility.isValueNullOrEmpty(visitStr))
                txt_visits.setText(visitStr);
        }
        // A rank above 0 is shown with the suffix from getDayNumberSuffix and the label is made
        // visible. A rank of 0 or less hides both but keeps the old text.
        if(rankModel.getRANK()>0) {
            txt_rank.setText(rankModel.getRANK()+Utility.getDayNumberSuffix(rankModel.getRANK()));
            txt_rank.setVisibility(View.VISIBLE);
            txt_rank_label.setVisibility(View.VISIBLE);
        }
        else {
            txt_rank.setVisibility(View.INVISIBLE);
            txt_rank_label.setVisibility(View.INVISIBLE);
        }

        // First and last names are joined with a space. With only a last name the result is just
        // that name, and with only a first name it ends in a trailing space.
        String name = "";
        if (!Utility.isValueNullOrEmpty(rankModel.getFIRSTNAME())) {
            name = rankModel.getFIRSTNAME() + " ";
                  }
        if (!Utility.isValueNullOrEmpty(rankModel.getLASTNAME())) {
            name = name+ rankModel.getLASTNAME();
        }

        txt_profile_name.setText(name);
    }

}
