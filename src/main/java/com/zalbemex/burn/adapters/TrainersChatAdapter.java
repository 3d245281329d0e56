/*
 * Lists the member's trainers. getView inflates or reuses a row_trainer_chat row, fills the name,
 * picture and unread badge, and sets a click listener that opens TrainersChatFragment for that
 * trainer. Item ids are the trainers' instructor ids.
 */
package com.zalbemex.burn.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.fragments.TrainersChatFragment;
import com.zalbemex.burn.models.TrainerChatModel;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

/**
 * The member's trainers with their pictures and unread message counts; a tap opens the chat with that trainer.
 */
public class TrainersChatAdapter extends BaseAdapter {
    private final FragmentActivity mParent;
    private final ArrayList<TrainerChatModel> mTrainerChatModels;

    public TrainersChatAdapter(FragmentActivity parent, ArrayList<TrainerChatModel> trainerChatModels) {
        mParent = parent;
        mTrainerChatModels = trainerChatModels;
    }

    @Override
    public int getCount() {
        return mTrainerChatModels.size();
    }

    @Override
    public TrainerChatModel getItem(int position) {
        return mTrainerChatModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getINSTRUCTORID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its old views and listener until the lines below overwrite
            // them.
            convertView = LayoutInflater.from(mParent).inflate(R.layout.row_trainer_chat, parent, false);
        }
        final TrainerChatModel model = getItem(position);
        TextView tv_trainer_name = convertView.findViewById(R.id.tv_trainer_name);
        tv_trainer_name.setText(LocalizationUtils.getAbbreviatedName(model.getFIRSTNAME(), model.getLASTNAME()));
        tv_trainer_name.setTypeface(Utility.getOswaldLight(mParent));
        // user_pic_place_holder is handed in as the drawable for the trainer's picture.
        UImageLoader.setProfilePicture((ImageView) convertView.findViewById(R.id.iv_trainer), model.getIMAGE(), null,
                R.drawable.user_pic_place_holder);
        TextView tv_unread = convertView.findViewById(R.id.tv_unread);
        // The count is always written, but the badge shows only when it is above zero: 0 hides it,
        // and 3 shows "3".
        tv_unread.setText(String.valueOf(model.getUNREADMESSAGES()));
        tv_unread.setVisibility(model.getUNREADMESSAGES() > 0 ? View.VISIBLE : View.GONE);
        // The row opens the chat itself, as the fragment's item listener does for a grid item.
        convertView.setOnClickListener(v -> {
            // The model travels under INSTRUCTOR. The listener is replaced on each bind, so a
            // recycled row opens the trainer it now shows.
            Bundle bundle = new Bundle();
            bundle.putSerializable("INSTRUCTOR", model);
            Utility.navigateDashBoardFragment(new TrainersChatFragment(), TrainersChatFragment.TAG, bundle, mParent);
        });
        return convertView;
    }
}
