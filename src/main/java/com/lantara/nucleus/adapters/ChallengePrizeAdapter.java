/*
 * Displays a challenge's prizes as rows that show a title, a description and an image. Each bind
 * copies the prize's title and description into text views and hands its image URL to Glide, which
 * loads it into the row's image view asynchronously.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.challenges.AllChallenges;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChallengePrizeAdapter extends RecyclerView.Adapter<ChallengePrizeAdapter.MyViewHolder> {

    private Context mContext;
    private List<AllChallenges.Data.Nucleuschallengeprize> mChallengePrizeList;

    public ChallengePrizeAdapter(Context mContext, List<AllChallenges.Data.Nucleuschallengeprize> challengePrizeList) {
        this.mContext = mContext;
        this.mChallengePrizeList = challengePrizeList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_challenge_prize, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        AllChallenges.Data.Nucleuschallengeprize nucleuschallengeprize = mChallengePrizeList.get(position);

        // Title and description are set on every bind, so a recycled row never keeps text from the
        // previous prize.
        holder.mTextViewTitlePrize.setText(nucleuschallengeprize.getTitle());
        holder.mTextViewPrizeDesc.setText(nucleuschallengeprize.getDescription());

        String prizeImage = nucleuschallengeprize.getImage();

        // Glide.with ties the request to the adapter's context lifecycle. The not-available
        // drawable shows until the image arrives, and loading into a recycled ImageView replaces
        // any earlier request on that view.
        Glide.with(mContext)
                .load(prizeImage)
                .placeholder(R.drawable.img_not_available)
                .into(holder.mImgPrize);
    }

    @Override
    public int getItemCount() {
        return mChallengePrizeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once in the constructor and reused on every bind of this holder.
         */
        private TextView mTextViewTitlePrize, mTextViewPrizeDesc;
        private ImageView mImgPrize;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mTextViewTitlePrize = itemView.findViewById(R.id.textViewTitlePrize);
            mTextViewPrizeDesc = itemView.findViewById(R.id.textViewPrizeDesc);
            mImgPrize = itemView.findViewById(R.id.imgPrize);
        }
    }
}
