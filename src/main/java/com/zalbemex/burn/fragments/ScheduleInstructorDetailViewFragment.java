/*
 * Shows one instructor's details as swipeable pages with a row of bullet indicators, and fetches
 * that instructor's appointments for a date range. onCreate takes the ScheduleInstructorModel from
 * the arguments. onCreateView binds the views and calls initUi, which sets the page count from
 * whether a Spotify URL is present and then installs the pager adapter and the dots.
 * requestClassData is a WeekScheduleFragment hook that builds the appointments URL from
 * ScheduleFragment's static facility location and the instructor id, and runs it on a
 * ServerJSONAsyncTask with this fragment as the callback.
 */
package com.zalbemex.burn.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.adapters.SchedulePagerAdapter;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ScheduleInstructorModel;
import com.zalbemex.burn.parser.ScheduleDateListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.weekswipe.WeekScheduleFragment;

public class ScheduleInstructorDetailViewFragment extends WeekScheduleFragment {

    public static final String TAG = ScheduleInstructorDetailViewFragment.class.getName();

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.ll_dots)
    LinearLayout ll_dots;

    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;

    private ScheduleInstructorModel mScheduleInstructorModel;

    /**
     * Static, so the value is shared by every instance and rewritten by each initUi; it sets how
     * many dots addBottomDots draws.
     */
    public static int mNumberOfPages = 3;

    public ScheduleInstructorDetailViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model arrives under the key instructorID, which
        // ScheduleInstructorFragment.onItemClick fills with the whole ScheduleInstructorModel;
        // initUi and requestClassData both dereference it.
        if (this.getArguments().containsKey("instructorID")) {
            mScheduleInstructorModel = (ScheduleInstructorModel) this.getArguments().getSerializable("instructorID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_schedule_instructor_detail_view, container, false);
        // Binding must happen before initUi, which uses tv_back_icon and view_pager.
        unbinder = ButterKnife.bind(this, v);
        initUi();
        return v;
    }

    @Override
    protected void initUi(){
        super.initUi();

        // Example: a null or empty Spotify URL gives two pages, and any other value gives three.
        if (Utility.isValueNullOrEmpty(mScheduleInstructorModel.getSPOTIFYURL())) {
            mNumberOfPages = 2;
        } else {
            mNumberOfPages = 3;
        }

        // Hides the dashboard menu button while this detail view is shown; nothing in this class
        // shows it again.
        mParent.img_menu_open.setVisibility(View.GONE);

        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));

        setViewPagerData();
    }

    @OnClick(R.id.tv_back_icon)
    void navigateBack() {
        mParent.onBackPressed();
    }

    private void setViewPagerData() {
        SchedulePagerAdapter mAdapter = new SchedulePagerAdapter(mParent, mScheduleInstructorModel);
        view_pager.setAdapter(mAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                addBottomDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // onPageSelected fires only when the page changes, so the dots for the first page are
        // drawn here.
        addBottomDots(0);
    }

    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[mNumberOfPages];
        // Dots are rebuilt on every call; clearing first keeps the row from growing by a full set
        // on each page change.
        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mParent);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#757575"));
            ll_dots.addView(dots[i]);
        }
        // currentPage must be below mNumberOfPages or the array index throws. Example: three pages
        // with page 1 selected gives three grey bullets, and the middle one is white.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void requestClassData(String startDate, String endDate) {
        ScheduleDateListParser parser = new ScheduleDateListParser();

        // Example result: HOME_URL, APP_ID, then
        // appointments?facilityLocationID=<location>&startdate=<start>&enddate=<end>&instructorID=<id>;
        // the dates are appended as given, with no encoding.
        String url = APIUrls
                .HOME_URL
                + APIUrls.APP_ID
                + "appointments?facilityLocationID="
                + ScheduleFragment.facilityLocationId
                + "&startdate="
                + startDate
                + "&enddate="
                + endDate
                + "&instructorID="
                + mScheduleInstructorModel.getINSTRUCTORID();

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility
                .getResourcesString(mParent, R.string.please_wait), true, url, null,
                APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    @Override
    protected int getPastDateTextColor() {
        // getContext() is non-null only while the fragment is attached, so this colour can be read
        // only then.
        return ContextCompat.getColor(getContext(), R.color.past_date_text_color);
    }
}
