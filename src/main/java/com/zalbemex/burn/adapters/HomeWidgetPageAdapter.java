/*
 * Builds one page view per marketing widget when the pager asks for it, adding it to the container
 * in instantiateItem and removing it in destroyItem. The view itself serves as the page key.
 */
package com.zalbemex.burn.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.fragments.HomeFragment;
import com.zalbemex.burn.fragments.WebViewFragment;
import com.zalbemex.burn.models.MarketingWidgetsModel;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

import java.util.ArrayList;

/**
 * The home screen's marketing cards: title and subtitle. A tap opens the shown card's page.
 */
public class HomeWidgetPageAdapter extends PagerAdapter {
    private final DashboardActivity mParent;
    private final ArrayList<MarketingWidgetsModel> mWidgets;

    public HomeWidgetPageAdapter(DashboardActivity parent, ArrayList<MarketingWidgetsModel> widgets) {
        mParent = parent;
        mWidgets = widgets;
    }

    @Override
    public int getCount() {
        return mWidgets.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by identity, since instantiateItem returns the view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mParent).inflate(R.layout.row_home_widget, container, false);
        MarketingWidgetsModel widget = mWidgets.get(position);
        TextView title = view.findViewById(R.id.tv_widget_title);
        TextView subTitle = view.findViewById(R.id.tv_widget_sub_title);
        title.setText(widget.getTitle());
        subTitle.setText(widget.getSub_title());
        title.setTypeface(Utility.getOswaldRegular(mParent));
        subTitle.setTypeface(Utility.getOswaldLight(mParent));
        // The URL isn't taken from the widget: each tap reads HomeFragment's static marketing URL
        // at that moment, so every card opens the same address under its own title.
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.WEB_VIEW_TITLE, widget.getTitle());
            bundle.putString(Constants.WEB_VIEW_URL, UrlValidation.getFinalUrl(HomeFragment.str_url_marketing, mParent));
            Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, bundle, mParent);
        });
        // The page must be added to the container here; the pager doesn't add it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem.
        container.removeView((View) object);
    }
}
