/*
 * Reuses the base binding, then paints the row background: the theme color at alpha 0x60 for the
 * member's row, and transparent for every other row so recycled views lose the highlight.
 */
package com.zalbemex.burn.adapters;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.zalbemex.burn.models.LeaderBoardModel;
import com.zalbemex.burn.utils.StyleUtils;

import java.util.ArrayList;

/** The leaderboard around the member: the same rows, the member's own (at currentUserIndex, -1 for none) highlighted. */
public class LeaderBoardPointsAdapter extends LeaderBoardAdapter {
    /**
     * -1 never equals a position, so no row is highlighted.
     */
    private final int mCurrentUserIndex;

    public LeaderBoardPointsAdapter(Context context, ArrayList<LeaderBoardModel> models, int currentUserIndex) {
        super(context, models);
        mCurrentUserIndex = currentUserIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(position == mCurrentUserIndex ? StyleUtils.getThemeColor(mContext, 0x60) : Color.TRANSPARENT);
    }
}
