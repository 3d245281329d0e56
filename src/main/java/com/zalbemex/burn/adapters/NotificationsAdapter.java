package com.zalbemex.burn.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.models.NotificationModel;

import java.util.ArrayList;

/**
 * The stored notifications: title, message and date; an unread one's title is bold.
 */
public class NotificationsAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<NotificationModel> mNotificationModels;

    public NotificationsAdapter(Context context, ArrayList<NotificationModel> notificationModels) {
        mContext = context;
        mNotificationModels = notificationModels;
    }

    public void updateAdapter(ArrayList<NotificationModel> notificationModels) {
        mNotificationModels = notificationModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNotificationModels.size();
    }

    @Override
    public NotificationModel getItem(int position) {
        return mNotificationModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the notification itself rather than the position, so it stays with the
        // item when the list changes.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_notification, parent, false);
        }
        NotificationModel model = getItem(position);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        tv_title.setText(model.getTitle());
        // Only the exact string "true" counts as read; null or any other value shows bold. Both
        // styles are set on each bind, which resets recycled rows.
        tv_title.setTypeface(null, "true".equals(model.getRead()) ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) convertView.findViewById(R.id.tv_message)).setText(model.getMessage());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(model.getDate());
        return convertView;
    }
}
