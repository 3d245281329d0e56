/*
 * Draws a two-page pager of heart-rate zone times, the week first and then the month. The
 * constructor takes the model's zone arrays into mZoneTimes, replacing a missing one with five
 * zeros, and writes the workout symbol and the week's minutes into the caller's two views.
 * instantiateItem builds a page with one row per zone, each showing its minutes and a bar weighted
 * by its share of that period's total.
 */
package com.zalbemex.burn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalbemex.burn.R;
import com.zalbemex.burn.models.RecentHeartRateModel;
import com.zalbemex.burn.utils.SessionVariables;
import com.zalbemex.burn.utils.StyleUtils;

/**
 * The time in each heart-rate zone: page 0 over the last week, page 1 over the last month, one bar a
 * zone as long as its share of the time. The icon and name views show the week's total minutes.
 */
public class WorkoutGraphAdapter extends PagerAdapter {
    private final Context mContext;
    private final int[][] mZoneTimes;

    public WorkoutGraphAdapter(Context context, RecentHeartRateModel model, TextView tvIcon, TextView tvName) {
        mContext = context;
        mZoneTimes = new int[][]{times(model.getWEEKZONETIMES()), times(model.getMONTHZONETIMES())};
        // The stored symbol is a hex code point parsed and cast to one char, so only its low 16
        // bits are kept; a string that isn't hex throws NumberFormatException here.
        tvIcon.setText(new String(new char[]{(char) Long.parseLong(SessionVariables.getUnicodeWorkoutSymbol(), 16)}));
        // Seconds become whole minutes by integer division: 3000 s gives 50, and 119 s gives 1.
        tvName.setText(context.getString(R.string.str_minutes_this_week, total(mZoneTimes[0]) / 60));
    }

    private static int[] times(int[] zoneTimes) {
        return zoneTimes == null ? new int[5] : zoneTimes;
    }

    private static int total(int[] zoneTimes) {
        int total = 0;
        for (int seconds : zoneTimes) total += seconds;
        return total;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_workout_graph, container, false);
        int[] zoneTimes = mZoneTimes[position];
        // At least 1, so an all-zero period doesn't divide by zero and every bar gets a weight of
        // 0.
        int total = Math.max(total(zoneTimes), 1);
        for (int zone = 0; zone < zoneTimes.length; zone++) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_workout_graph_zone, page, false);
            ((TextView) row.findViewById(R.id.tv_zone_time)).setText(mContext.getString(R.string.str_zone_time, zone + 1, zoneTimes[zone] / 60));
            View bar = row.findViewById(R.id.view_zone_bar);
            bar.setBackgroundColor(StyleUtils.getThemeColor(mContext));
            // Width 0 with the zone's percent as its weight: times of 600, 1200, 0, 300 and 900 s
            // (total 3000) give weights 20, 40, 0, 10 and 30.
            bar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, zoneTimes[zone] * 100f / total));
            page.addView(row);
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
