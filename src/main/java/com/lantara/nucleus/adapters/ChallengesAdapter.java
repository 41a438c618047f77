/*
 * Lists challenges with name, description, category and image, and marks the one the user has
 * already joined. The constructor receives the joined challenge's id and name. onBindViewHolder
 * compares each row's id with that id to hide the join button and tint the row green, then wires
 * the view and join buttons to the ChallengesAdapterListener. Taps report the holder's adapter
 * position at click time, so the listener gets the current index even after items move.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.challenges.AllChallenges;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChallengesAdapter extends RecyclerView.Adapter<ChallengesAdapter.MyViewHolder> {

    private Context mContext;
    private List<AllChallenges.Data> challengesList;
    public ChallengesAdapterListener onClickListener;
    /**
     * Reassigned to the current row on every bind. It holds only the item most recently bound, not
     * the item a given button belongs to.
     */
    private AllChallenges.Data allChallenges;
    /**
     * userChallengeId comes from the constructor and stays fixed. challengeId_AllChallenges is
     * refreshed on each bind for the comparison below.
     */
    private int userChallengeId, challengeId_AllChallenges;
    private String userChallengeName, challengeName_AllChallenges;


    public ChallengesAdapter(Context mContext, List<AllChallenges.Data> challengesList,
                             ChallengesAdapterListener onClickListener, int userChallengeId, String userChallengeName) {

        this.mContext = mContext;
        this.challengesList = challengesList;
        this.onClickListener = onClickListener;
        this.userChallengeId = userChallengeId;
        this.userChallengeName = userChallengeName;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycler_challenges_activity_list, parent, false
        );

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        allChallenges = challengesList.get(position);
        challengeId_AllChallenges = allChallenges.getId();
        challengeName_AllChallenges = allChallenges.getName();


        final int adapterPosition = holder.getAdapterPosition();

        holder.mTxtViewChallengesName.setText(allChallenges.getName());
        holder.mTxtViewChallengesDescription.setText(allChallenges.getDescription());
        // getChallengecategory must be non-null for every challenge, because its name is read
        // directly.
        holder.mTxtViewChallengesCategoryName.setText(allChallenges.getChallengecategory().getName());

        // Both branches set visibility and background, so a recycled row that was marked as joined
        // is reset when it shows another challenge. Example: with userChallengeId 7, only the row
        // whose id is 7 loses its join button and turns green.
        if (challengeId_AllChallenges == userChallengeId){

            holder.mBtnJoinInChallenges.setVisibility(View.GONE);
            holder.mLayoutChallengesListItem.setBackgroundResource(R.color.colorGreen);
        }else {

            holder.mBtnJoinInChallenges.setVisibility(View.VISIBLE);
            // Resource id 0 removes the background set by the joined branch.
            holder.mLayoutChallengesListItem.setBackgroundResource(0);
        }

        String img = allChallenges.getImage();

        Glide.with(mContext)
                .load(img)
                .placeholder(R.drawable.img_not_available)
                .into(holder.mImgViewChallenges);

        // Listeners are set again on each bind. They capture the holder rather than the position,
        // so they resolve the right row after reordering.
        setOnRowClickedListener(holder);
    }

    @Override
    public int getItemCount() {
        return challengesList.size();
    }

    /**
     * Callbacks for the two row buttons. The join callback receives the item taken from the list,
     * while the view callback receives only the tapped view and position.
     */
    public interface ChallengesAdapterListener {
        void joinInBtnOnClick(AllChallenges.Data allChallenges, int position);
        void viewBtnOnClick(View view, int position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgViewChallenges;
        TextView mTxtViewChallengesName, mTxtViewChallengesDescription, mTxtViewChallengesCategoryName;
        Button mBtnViewChallenges, mBtnJoinInChallenges;
        View mLayoutChallengesListItem;
        private int challengeId_AllChallenges;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mImgViewChallenges = itemView.findViewById(R.id.imgViewChallenges);
            mTxtViewChallengesName = itemView.findViewById(R.id.txtViewChallengesName);
            mTxtViewChallengesDescription = itemView.findViewById(R.id.txtViewChallengesDescription);
            mTxtViewChallengesCategoryName = itemView.findViewById(R.id.txtViewChallengesCategoryName);
            mBtnViewChallenges = itemView.findViewById(R.id.btnViewChallenges);
            mBtnJoinInChallenges = itemView.findViewById(R.id.btnJoinInChallenges);
            mLayoutChallengesListItem = itemView.findViewById(R.id.layoutChallengesListItem);

        }
    }

    private void setOnRowClickedListener(MyViewHolder holder) {
        holder.mBtnViewChallenges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.viewBtnOnClick(view, holder.getAdapterPosition());
            }
        });

        holder.mBtnJoinInChallenges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up at click time from the holder's current position, not from
                // the allChallenges field.
                AllChallenges.Data data = challengesList.get(holder.getAdapterPosition());

                // When no listener is set, the join tap does nothing.
                if (onClickListener != null)
                    onClickListener.joinInBtnOnClick(data, holder.getAdapterPosition());
            }
        });
    }
}
