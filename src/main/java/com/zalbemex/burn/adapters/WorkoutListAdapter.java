/*
 * Binds the member's workout list to a RecyclerView. ViewHolder caches four text views, and
 * onBindViewHolder fills the name, date, calories and rank. A tap sends the workout under WORKOUTS
 * to one of two screens: CustomWorkoutFragment for editable workouts, WorkoutDetailsFragment for
 * all others.
 */
package com.zalbemex.burn.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.fragments.CustomWorkoutFragment;
import com.zalbemex.burn.fragments.WorkoutDetailsFragment;
import com.zalbemex.burn.models.LastWorkoutModel;
import com.zalbemex.burn.utils.CalendarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

/**
 * The member's workouts: name, date, calories and rank in the class; a tap opens the workout, a
 * workout the member entered in the custom workout screen.
 */
public class WorkoutListAdapter extends RecyclerView.Adapter<WorkoutListAdapter.ViewHolder> {
    private final DashboardActivity mParent;
    private final ArrayList<LastWorkoutModel> mWorkouts;

    public WorkoutListAdapter(DashboardActivity parent, ArrayList<LastWorkoutModel> workouts) {
        mParent = parent;
        mWorkouts = workouts;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_workout_name, tv_workout_date, tv_workout_calories, tv_workout_rank;

        ViewHolder(View view) {
            super(view);
            tv_workout_name = view.findViewById(R.id.tv_workout_name);
            tv_workout_date = view.findViewById(R.id.tv_workout_date);
            tv_workout_calories = view.findViewById(R.id.tv_workout_calories);
            tv_workout_rank = view.findViewById(R.id.tv_workout_rank);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mParent).inflate(R.layout.item_workout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LastWorkoutModel workout = mWorkouts.get(position);
        // Keeps the text before the first "@", so "Ride@Studio 2" gives "Ride"; a null name
        // becomes the text "null" through String.valueOf.
        holder.tv_workout_name.setText(String.valueOf(workout.getNAME()).split("@")[0]);
        holder.tv_workout_date.setText(CalendarUtils.getFormattedDate(workout.getSTARTDATETIME()));
        // The calorie and rank texts come from format strings that take the value as their one
        // argument.
        holder.tv_workout_calories.setText(mParent.getString(R.string.str_workout_calories, workout.getCALORIES()));
        holder.tv_workout_rank.setText(mParent.getString(R.string.str_workout_rank, workout.getRANK()));
        // The listener is set on each bind and captures this position's workout, so a recycled row
        // opens the right one.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("WORKOUTS", workout);
            // The editable flag alone picks the screen; both screens get the same bundle.
            if (workout.getISEDITABLE()) {
                Utility.navigateDashBoardFragment(new CustomWorkoutFragment(), CustomWorkoutFragment.TAG, bundle, mParent);
            } else {
                Utility.navigateDashBoardFragment(new WorkoutDetailsFragment(), WorkoutDetailsFragment.TAG, bundle, mParent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mWorkouts.size();
    }
}
