/*
 * Binds each subscription plan detail to a card. The plan name, description, a plan label and an
 * "ORIGINAL PRICE" line are filled in only when the response model is non-null and the row's
 * category id equals CatId; every text except the description goes through
 * LocalizationForApiStrings. Every row, matching or not, gets a nested vertical list of additional
 * benefits and a subscribe button that passes the row's detail to the listener. The nested adapter
 * gets its benefit list through the field subscriptionbenifitList, which is written during a
 * matching bind and read later in the same bind.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;

import java.util.List;

public class SubscriptionPlanItemAdapter extends RecyclerView.Adapter<SubscriptionPlanItemAdapter.OfferViewHolder> {
    String CatName = "";
    int CatId = 0;
    private SubscriptionPlanType mSubscriptionPlanTypeModels;
    private PlanItemAdapterListener onClickListener;
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscriptionplandetailList;
    private Context mContext;
    /**
     * One view pool shared by the nested benefit lists of every card, so benefit item views can be
     * reused across cards instead of each nested list keeping its own.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * This is set only in the matching branch of onBindViewHolder. A non-matching row's nested
     * adapter receives whatever list the latest matching bind left here, or null if no matching
     * bind has run yet.
     */
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail.Additionalbenifit> subscriptionbenifitList;

    public SubscriptionPlanItemAdapter(Context mContext, SubscriptionPlanType subscriptionPlanTypeModels, List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscriptionplandetailList, String CatName, int CatId, PlanItemAdapterListener onClickListener) {
        this.mContext = mContext;
        this.mSubscriptionPlanTypeModels = subscriptionPlanTypeModels;
        this.subscriptionplandetailList = subscriptionplandetailList;
        this.CatId = CatId;
        this.CatName = CatName;
        this.onClickListener = onClickListener;
    }

    @Override
    public SubscriptionPlanItemAdapter.OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_subscription_plan_item_new, parent, false);
        return new SubscriptionPlanItemAdapter.OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubscriptionPlanItemAdapter.OfferViewHolder holder, int position) {
        // Nothing in this branch runs for rows of other categories, so they keep the text of their
        // recycled holder or of the layout.
        if (mSubscriptionPlanTypeModels != null && subscriptionplandetailList.get(position).getSubscriptioncategory().getId() == CatId) {
            subscriptionbenifitList = subscriptionplandetailList.get(position).getAdditionalbenifits();
            String title = subscriptionplandetailList.get(position).getSubscriptionplan().getName();
            String plandesc = subscriptionplandetailList.get(position).getDescription();
            int no_of_month = subscriptionplandetailList.get(position).getNumberOfMonth();
            double price = subscriptionplandetailList.get(position).getOriginalPrice();
            int offer_percentage = subscriptionplandetailList.get(position).getOfferPercentage();
            double perMonthPrice = subscriptionplandetailList.get(position).getPerMonthPrice();
            double totalPlanDurationPrice = subscriptionplandetailList.get(position).getPlanDurationPrice();

            // The price is appended as a Java double, so 49.99 gives "ORIGINAL PRICE $49.99" and
            // 50 gives "ORIGINAL PRICE $50.0".
            String mOriginalPrice = "ORIGINAL PRICE $" + price;
            // replaceAll treats "--" as a regex matching two hyphens. So "Gold--Ad free" becomes
            // "Gold", then a new line starting "=> Ad free".
            plandesc = plandesc.replaceAll("--", "\n=> ");

            holder.mTvPlanName.setText(new LocalizationForApiStrings().getStringInputString(mContext, title.toUpperCase()));
            holder.mTxtDescription1.setText(subscriptionplandetailList.get(position).getSubscriptionplan().getDescription());
            // The label string is the first space-separated word of the rewritten description with
            // "plan" appended and no space between. For example, "Monthly billing" gives
            // "Monthlyplan".
            holder.mTxtDescription2.setText(new LocalizationForApiStrings().getStringInputString(mContext, plandesc.split(" ")[0]+"plan"));
            Log.d("plandesc2",plandesc);
            holder.mTxtDescription3.setText(new LocalizationForApiStrings().getStringInputString(mContext, mOriginalPrice.toUpperCase()));

        }
        Log.d("subscriptionPlanId", String.valueOf(subscriptionplandetailList.get(position).getSubscriptionCategoryId()));

        LinearLayoutManager subCatLayoutManager = new LinearLayoutManager(holder.mRvAdditionalBenefits.getContext(), LinearLayoutManager.VERTICAL, false);
        holder.mRvAdditionalBenefits.setLayoutManager(subCatLayoutManager);
        // The prefetch count is taken from this row's own benefit list, while the nested adapter
        // below is given the field.
        subCatLayoutManager.setInitialPrefetchItemCount(subscriptionplandetailList.get(position).getAdditionalbenifits().size());

        holder.mRvAdditionalBenefits.setHasFixedSize(true);
        AdditionalBenefitAdapter mAdditionalBenefitAdapter = new AdditionalBenefitAdapter(mContext, mSubscriptionPlanTypeModels, subscriptionbenifitList);
        holder.mRvAdditionalBenefits.setAdapter(mAdditionalBenefitAdapter);
        holder.mRvAdditionalBenefits.setRecycledViewPool(recycledViewPool);

        holder.mBtnSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // position is the value captured at bind time. The list entry at that index is
                    // looked up only when the button is tapped.
                    onClickListener.subscriptionBtnOnClick(subscriptionplandetailList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subscriptionplandetailList.size();
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvPlanName, mTxtDescription1, mTxtDescription2, mTxtDescription3;
        private RecyclerView mRvAdditionalBenefits;
        private Button mBtnSubscription;

        public OfferViewHolder(View itemView) {
            super(itemView);
            mTvPlanName = itemView.findViewById(R.id.tvPlanName);
            mRvAdditionalBenefits = itemView.findViewById(R.id.rvAdditionalBenefits);
            mTxtDescription1 = itemView.findViewById(R.id.txtDescription1);
            mTxtDescription2 = itemView.findViewById(R.id.txtDescription2);
            mTxtDescription3 = itemView.findViewById(R.id.txtDescription3);
            mBtnSubscription = itemView.findViewById(R.id.btnSubscription);
        }
    }

    public interface PlanItemAdapterListener {
        public void subscriptionBtnOnClick(SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptionplandetail);
    }
}
