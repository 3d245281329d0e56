/*
 * Binds a trainer chat's messages to a RecyclerView. Each row inflates row_chat_message, which
 * holds a right and a left bubble. onBindViewHolder shows either the member's side or the
 * trainer's side and fills that side's text and time. ChatViewHolder gets its views through
 * ButterKnife.bind, and formatTime turns the server timestamp into a short display time.
 */
package com.zalbemex.burn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalbemex.burn.R;
import com.zalbemex.burn.models.ChatModel;
import com.zalbemex.burn.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The messages of a chat with a trainer: the member's on the right, the trainer's on the left, each
 * with its time.
 */
public class TrainersAdapter extends RecyclerView.Adapter<TrainersAdapter.ChatViewHolder> {
    private final Context mContext;
    private final ArrayList<ChatModel> mChatModels;

    public TrainersAdapter(Context context, ArrayList<ChatModel> chatModels) {
        mContext = context;
        mChatModels = chatModels;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatModel chat = mChatModels.get(position);
        boolean mine = chat.isFROMMEMBER();
        // Both sides are set on every bind, because a holder that showed a member's message may be
        // reused for a trainer's.
        holder.ll_right.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.ll_left.setVisibility(mine ? View.GONE : View.VISIBLE);
        TextView message = mine ? holder.tv_chat_history_right_msz : holder.tv_chat_history_left_msz;
        TextView time = mine ? holder.tv_chat_history_right_time : holder.tv_chat_history_left_time;
        message.setText(chat.getTEXT());
        message.setTypeface(Utility.getOswaldLight(mContext));
        time.setText(formatTime(chat.getCREATEDDATE()));
    }

    /** The server's date-time as "Mar 4, 6:30 PM"; as it came when it can't be read. */
    private static String formatTime(String dateTime) {
        try {
            // Parses with the server's pattern and reformats in Locale.US, so month names and
            // AM/PM stay in English whatever the device language.
            return new SimpleDateFormat("MMM d, h:mm a", Locale.US)
                    .format(new SimpleDateFormat(Utility.SERVER_DATE_TIME, Locale.US).parse(dateTime));
        } catch (ParseException | NullPointerException e) {
            return dateTime;
        }
    }

    @Override
    public int getItemCount() {
        return mChatModels.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_chat_history_right;
        LinearLayout lv_chat_history_left;
        LinearLayout ll_left;
        LinearLayout ll_right;
        TextView tv_chat_history_right_msz;
        TextView tv_chat_history_right_time;
        TextView tv_chat_history_left_time;
        TextView tv_chat_history_left_msz;

        ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
