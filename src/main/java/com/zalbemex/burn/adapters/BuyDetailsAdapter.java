/*
 * Flattens grouped buy data into one row list in the constructor. The view-type check on each
 * row's Java type then picks a header or package layout. Binding fills the name and, for packages,
 * a formatted price and a click that opens the package's URL in a dashboard fragment.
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
import com.zalbemex.burn.fragments.RewardsFragment;
import com.zalbemex.burn.models.BuyDataModel;
import com.zalbemex.burn.models.BuyItemModel;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy screen's list: each header followed by its packages; a package opens its portal page.
 */
public class BuyDetailsAdapter extends RecyclerView.Adapter<BuyDetailsAdapter.RowHolder> {
    private static final int HEADER = 0;
    private static final int PACKAGE = 1;
    private final DashboardActivity mParent;
    /** The rows in order: a header's title (String) or a package (BuyItemModel). */
    private final List<Object> mRows = new ArrayList<>();

    /**
     * Each group adds its header and then its items, in list order; a group with no items still
     * yields a header row. Rows are built once, so later changes to the passed list aren't shown.
     */
    public BuyDetailsAdapter(DashboardActivity parent, ArrayList<BuyDataModel> buyDataModels, ConfigurationsModel configurationsModel) {
        mParent = parent;
        for (BuyDataModel group : buyDataModels) {
            mRows.add(group.getHeaderTitle());
            mRows.addAll(group.getBuyItemModels());
        }
    }

    /**
     * One holder class serves both layouts; header rows only use tv_name.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_price;

        RowHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that isn't a String is treated as a package, which keeps the cast in
        // onBindViewHolder valid only while mRows holds these two types.
        return mRows.get(position) instanceof String ? HEADER : PACKAGE;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == HEADER ? R.layout.row_buy_header : R.layout.row_buy_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object row = mRows.get(position);
        // Headers and packages use different view types, so a header holder is never a recycled
        // package holder carrying a click listener.
        if (row instanceof String) {
            holder.tv_name.setText((String) row);
            holder.tv_name.setTypeface(Utility.getOswaldRegular(mParent));
            return;
        }
        final BuyItemModel item = (BuyItemModel) row;
        holder.tv_name.setText(item.getNAME());
        holder.tv_name.setTypeface(Utility.getOswaldLight(mParent));
        // Falls back to "USD" when the item has no currency.
        holder.tv_price.setText(LocalizationUtils.formatCurrency(item.getPRICE(),
                Utility.isValueNullOrEmpty(item.getCURRENCY()) ? "USD" : item.getCURRENCY()));
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.FROM, "buy");
            // The raw URL goes through UrlValidation with the activity before it is handed to the
            // fragment.
            bundle.putString(Constants.WEB_VIEW_URL, UrlValidation.getFinalUrl(item.getURL(), mParent));
            bundle.putString(Constants.WEB_VIEW_TITLE, item.getNAME());
            Utility.navigateDashBoardFragment(new RewardsFragment(), RewardsFragment.TAG, bundle, mParent);
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
