/*
 * Binds rows by position from the caller's own list, kept by reference rather than copied. Profile
 * pictures load through Picasso, resized to 200 by 200 and cropped to a circle, with a placeholder
 * when there is no image URL. mContext is protected so a subclass can use it when binding.
 */
package com.zalbemex.burn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.customviews.CircleTransform;
import com.zalbemex.burn.models.LeaderBoardModel;
import com.zalbemex.burn.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The leaderboard's rows: rank, picture, name and points. It shows the caller's list as it grows. */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {
    protected final Context mContext;
    private final ArrayList<LeaderBoardModel> mModels;

    public LeaderBoardAdapter(Context context, ArrayList<LeaderBoardModel> models) {
        mContext = context;
        mModels = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_leader_board, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderBoardModel model = mModels.get(position);
        holder.txt_rank.setText(String.valueOf(model.getRANK()));
        // First and last names are joined with a space: "Ann" and "Lee" give "Ann Lee", a missing
        // first name gives "Lee", and a missing last name leaves "Ann " with a trailing space.
        holder.txt_name.setText((Utility.isValueNullOrEmpty(model.getFIRSTNAME()) ? "" : model.getFIRSTNAME() + " ")
                + (Utility.isValueNullOrEmpty(model.getLASTNAME()) ? "" : model.getLASTNAME()));
        holder.txt_points.setText(String.valueOf(model.getPOINTS()));
        if (!Utility.isValueNullOrEmpty(model.getIMAGE())) {
            // The placeholder shows while the image loads.
            Picasso.with(mContext).load(model.getIMAGE()).resize(200, 200).transform(new CircleTransform())
                    .placeholder(R.drawable.user_pic_place_holder).into(holder.iv_profile_pic);
        } else {
            // Set explicitly so a recycled row doesn't keep the previous member's picture.
            holder.iv_profile_pic.setImageResource(R.drawable.user_pic_place_holder);
        }
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_rank, txt_name, txt_points;
        final ImageView iv_profile_pic;

        ViewHolder(View itemView) {
            super(itemView);
            txt_rank = itemView.findViewById(R.id.txt_rank);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_points = itemView.findViewById(R.id.txt_points);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
        }
    }
}
