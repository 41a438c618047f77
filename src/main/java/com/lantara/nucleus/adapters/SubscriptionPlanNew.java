/*
 * A slimmer variant of the plan card adapter that inflates layout_subscription_plans. For rows
 * whose category id equals CatId while the response model is non-null, it shows the localized
 * upper-case plan name and a localized label built from the description's first word plus "plan".
 * Every row's subscribe control, a LinearLayout here, passes that row's detail to the listener.
 * Only three of the holder's view fields are looked up, so the description 1 and 3 views and the
 * benefits list stay null.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;

import java.util.List;

public class SubscriptionPlanNew extends RecyclerView.Adapter<SubscriptionPlanNew.OfferViewHolder> {
    String CatName = "";
    int CatId = 0;
    private SubscriptionPlanType mSubscriptionPlanTypeModels;
    private PlanItemAdapterListener onClickListener;
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscriptionplandetailList;
    private Context mContext;
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    private List<SubscriptionPlanType.Data.Details.Subscriptionplandetail.Additionalbenifit> subscriptionbenifitList;

    public SubscriptionPlanNew(Context mContext, SubscriptionPlanType subscriptionPlanTypeModels, List<SubscriptionPlanType.Data.Details.Subscriptionplandetail> subscriptionplandetailList, String CatName, int CatId, PlanItemAdapterListener onClickListener) {
        this.mContext = mContext;
        this.mSubscriptionPlanTypeModels = subscriptionPlanTypeModels;
        this.subscriptionplandetailList = subscriptionplandetailList;
        this.CatId = CatId;
        this.CatName = CatName;
        this.onClickListener = onClickListener;
    }

    /**
     * Leaves every field at its initial value: CatId is 0, CatName is "", and the list, model and
     * listener are null.
     */
    public SubscriptionPlanNew() {

    }

    @Override
    public SubscriptionPlanNew.OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subscription_plans, parent, false);
        return new SubscriptionPlanNew.OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubscriptionPlanNew.OfferViewHolder holder, int position) {
        // Rows of another category skip this branch and keep whatever text their recycled holder
        // or the layout already had.
        if (mSubscriptionPlanTypeModels != null && subscriptionplandetailList.get(position).getSubscriptioncategory().getId() == CatId) {
            subscriptionbenifitList = subscriptionplandetailList.get(position).getAdditionalbenifits();
            String title = subscriptionplandetailList.get(position).getSubscriptionplan().getName();
            String plandesc = subscriptionplandetailList.get(position).getDescription();
            int no_of_month = subscriptionplandetailList.get(position).getNumberOfMonth();
            double price = subscriptionplandetailList.get(position).getOriginalPrice();
            int offer_percentage = subscriptionplandetailList.get(position).getOfferPercentage();
            double perMonthPrice = subscriptionplandetailList.get(position).getPerMonthPrice();
            double totalPlanDurationPrice = subscriptionplandetailList.get(position).getPlanDurationPrice();

            // Each "--" becomes a new line starting "=> ". The whole result is logged below, but
            // only its first space-separated word reaches the screen.
            plandesc = plandesc.replaceAll("--", "\n=> ");

            holder.mTvPlanName.setText(new LocalizationForApiStrings().getStringInputString(mContext, title.toUpperCase()));

            // For example, "Annual billing--Save more" becomes "Annual billing" then a new line
            // starting "=> Save more", and the split keeps "Annual", so getStringInputString
            // receives "Annualplan".
            holder.mTxtDescription2.setText(new LocalizationForApiStrings().getStringInputString(mContext, plandesc.split(" ")[0]+"plan"));
            Log.d("plandesc2",plandesc);

        }
        Log.d("subscriptionPlanId", String.valueOf(subscriptionplandetailList.get(position).getSubscriptionCategoryId()));


        holder.mBtnSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // The index is the bound position captured when this listener was set. The
                    // list is read only at tap time.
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
        /**
         * findViewById casts to this type, so the btnSubscription view in this layout has to be a
         * LinearLayout or one of its subclasses.
         */
        private LinearLayout mBtnSubscription;

        public OfferViewHolder(View itemView) {
            super(itemView);
            mTvPlanName = itemView.findViewById(R.id.tvPlanName);

            mTxtDescription2 = itemView.findViewById(R.id.txtDescription2);
            mBtnSubscription = itemView.findViewById(R.id.btnSubscription);
        }
    }

    public interface PlanItemAdapterListener {
        public void subscriptionBtnOnClick(SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptionplandetail);
    }
}
