/*
 * Shows the additional benefits of a subscription plan as a scrolling list, with one text row per
 * benefit. onCreateViewHolder inflates the row layout, and MyViewHolder looks up its text view
 * once. onBindViewHolder then fills that view from the list entry at the bound position, and the
 * row count comes straight from the list size.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;

import java.util.List;

public class AdditionalBenefitAdapter extends RecyclerView.Adapter<AdditionalBenefitAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list read on every bind and count. It is stored by reference, so whoever changes it
     * must also call the adapter's notify methods.
     */
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail.Additionalbenifit> subscriptionbenifitList;
    private SubscriptionPlanType mSubscriptionPlanTypeModels;

    public AdditionalBenefitAdapter(Context mContext, SubscriptionPlanType subscriptionPlanTypeModels, List<SubscriptionPlanType.Data.Details.Subscriptionplandetail.Additionalbenifit> subscriptionbenifitList) {
        this.mContext = mContext;
        this.subscriptionbenifitList = subscriptionbenifitList;
        this.mSubscriptionPlanTypeModels = subscriptionPlanTypeModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_addition_benefit_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        SubscriptionPlanType.Data.Details.Subscriptionplandetail.Additionalbenifit additionalbenifit = subscriptionbenifitList.get(position);

        // Null entries are skipped, and the row's view keeps whatever text it already had.
        if (additionalbenifit != null){
            String benifits = additionalbenifit.getBenifits();
            // The benefit text from the API goes through LocalizationForApiStrings with the
            // adapter's context before it is shown.
            holder.mTxtAdditionalBenefit.setText(new LocalizationForApiStrings().getStringInputString(mContext, benifits));
        }
    }

    @Override
    public int getItemCount() {
        return subscriptionbenifitList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtAdditionalBenefit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder, so each bind reuses the reference instead of searching
            // the view tree again.
            mTxtAdditionalBenefit = itemView.findViewById(R.id.txtAdditionalBenefit);
        }

    }
}
