/*
 * Turns a flat list of subscription plan details into category headers. A row's card is shown only
 * when its category name differs, ignoring case, from the row just above it, so a run of rows in
 * one category shows a single header. Tapping a shown card passes the header text and that row's
 * category id to the listener given at construction.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;

import java.util.List;

public class SubscriptionPlanCategoryAdapter extends RecyclerView.Adapter<SubscriptionPlanCategoryAdapter.PlanTypeViewHolder> {
    Context mContext;

    /**
     * The constructor keeps the caller's list reference itself, so after changing that list the
     * caller has to call the adapter's notify methods.
     */
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> mSubscriptionplandetailList;
    private SubscriptionPlanCategoryAdapter.onClickListener onClickListener;
    /**
     * Name of the row before the one being bound ("" for the first row), compared with that row's
     * name.
     */
    private String category_name = "";

    public SubscriptionPlanCategoryAdapter(Context mContext, List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscription_plan_category, onClickListener onClickListener) {
        this.mContext = mContext;
        this.mSubscriptionplandetailList = subscription_plan_category;
        this.onClickListener = onClickListener;
    }

    @Override
    public SubscriptionPlanCategoryAdapter.PlanTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_subscription_plan, parent, false);
        return new SubscriptionPlanCategoryAdapter.PlanTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SubscriptionPlanCategoryAdapter.PlanTypeViewHolder holder, final int position) {
        try {
            final SubscriptionPlanType.Data.Details.Subscriptionplandetail mSubscriptionplandetail = mSubscriptionplandetailList.get(position);
            if (mSubscriptionplandetail != null) {
                // The previous row's name is read from the list on every bind instead of being
                // carried over from the last bind, so rows still compare correctly when bound out
                // of order while scrolling. Example: the names Gold, gold, Silver give a shown
                // "Gold" card, a hidden second row and a shown "Silver" card.
                category_name = position == 0 ? "" : mSubscriptionplandetailList.get(position - 1).getSubscriptioncategory().getName();
                if (!category_name.equalsIgnoreCase(mSubscriptionplandetail.getSubscriptioncategory().getName())) {
                    category_name = mSubscriptionplandetail.getSubscriptioncategory().getName();
                    holder.mTxtTitleSubscriptionPlanCategory.setText(category_name);
                    // Visibility is set in both branches because holders are recycled, and a
                    // holder hidden for an earlier row would otherwise stay hidden.
                    holder.cardViewLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cardViewLayout.setVisibility(View.GONE);
                }

                holder.cardViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            // The name passed is read back from the text view, which holds the
                            // header set when this card was shown.
                            onClickListener.onClick(holder.mTxtTitleSubscriptionPlanCategory.getText().toString(), mSubscriptionplandetail.getSubscriptioncategory().getId());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding, such as a row whose category is null, is only printed.
            // The holder then keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mSubscriptionplandetailList.size();
    }

    public static class PlanTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtTitleSubscriptionPlanCategory;
        private View cardViewLayout;

        public PlanTypeViewHolder(View itemView) {
            super(itemView);
            mTxtTitleSubscriptionPlanCategory = itemView.findViewById(R.id.txtTitleSubscriptionPlanCategory);
            cardViewLayout = itemView.findViewById(R.id.cardViewLayout);
        }
    }

    public interface onClickListener {
        public void onClick(String plan_category_name, int subscriptionCategoryId);
    }
}
