/*
 * Builds the instructor detail pager's pages on demand, each one a freshly inflated
 * row_schedule_grid view. Page 0 shows the photo and full name, page 1 the biography, and any
 * later page the playlist address as a link. getCount reads a static field of
 * ScheduleInstructorDetailViewFragment each time, so that field must be set before the pager asks.
 * Each page view is its own key: instantiateItem adds and returns it, isViewFromObject matches it
 * by identity, and destroyItem removes it.
 */
package com.zalbemex.burn.adapters;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.fragments.ScheduleInstructorDetailViewFragment;
import com.zalbemex.burn.models.ScheduleInstructorModel;
import com.zalbemex.burn.utils.UImageLoader;

/**
 * The instructor's pages: photo and name, biography, and the playlist link when there is one
 * (ScheduleInstructorDetailViewFragment.mNumberOfPages).
 */
public class SchedulePagerAdapter extends PagerAdapter {
    private final DashboardActivity mParent;
    private final ScheduleInstructorModel mScheduleInstructorModel;

    public SchedulePagerAdapter(DashboardActivity parent, ScheduleInstructorModel scheduleInstructorModel) {
        mParent = parent;
        mScheduleInstructorModel = scheduleInstructorModel;
    }

    @Override
    public int getCount() {
        return ScheduleInstructorDetailViewFragment.mNumberOfPages;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(mParent).inflate(R.layout.row_schedule_grid, container, false);
        ImageView image = page.findViewById(R.id.img_schedule_grid);
        TextView text = page.findViewById(R.id.tv_schedule_grid_name);
        // Only position 0 loads a picture; the other pages leave the image view as inflated.
        if (position == 0) {
            UImageLoader.setProfilePicture(image, mScheduleInstructorModel.getIMAGE(), null, R.drawable.schedule_class_image);
            text.setText(mScheduleInstructorModel.getFIRSTNAME() + " " + mScheduleInstructorModel.getLASTNAME());
        } else if (position == 1) {
            text.setText(mScheduleInstructorModel.getBIO());
        } else {
            text.setText(mScheduleInstructorModel.getSPOTIFYURL());
            // Turns web addresses in the text into links, so tapping the playlist address opens
            // it.
            Linkify.addLinks(text, Linkify.WEB_URLS);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
