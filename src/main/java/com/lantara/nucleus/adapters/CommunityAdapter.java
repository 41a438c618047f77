/*
 * Shows community activity rows with user name, exercise, date and time, minutes and energy.
 * Tapping a row opens ViewUserActivity. Binding fills the texts and styles the first two positions
 * differently. The join button inside each row is handled by the holder itself, which forwards
 * taps to CommunityAdapterListener with its current adapter position.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.ViewUserActivity;
import com.lantara.nucleus.models.Community;

import java.util.ArrayList;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.MyViewHolder> {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private ArrayList<Community> communityList;
    /**
     * Public, and read by each holder when its join button is tapped.
     */
    public CommunityAdapterListener onClickListener;

    public CommunityAdapter(Context mContext, ArrayList<Community> communityList, CommunityAdapterListener onClickListener) {
        this.mContext = mContext;
        this.communityList = communityList;
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycler_community_activity_list, parent, false
        );

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Rows index the list directly, so its size from getItemCount bounds every position passed
        // here.
        Community community = communityList.get(position);

        holder.mTvUserNameCommunity.setText(community.getCommunity_user_name());
        holder.mTvExerciseNameCommunity.setText(community.getCommunity_exercise_name());
        holder.mTvDateTimeCommunity.setText(community.getCommunity_date_time());
        holder.mTvMinutesCommunity.setText(community.getCommunity_minutes());
        holder.mTvEnergyCommunity.setText(community.getCommunity_energy());

        // Positions 0 and 1 hide the like layout and show the exercise name in red; other rows
        // get the layout's visible like layout and text color back.
        if (position == 0 || position == 1){

            holder.mLayoutLike.setVisibility(View.GONE);
            holder.mTvExerciseNameCommunity.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        } else {

            // Resetting both properties matters because holders are recycled. Without it, a view
            // first bound at position 0 would keep the hidden like layout and the red text at
            // later positions.
            holder.mLayoutLike.setVisibility(View.VISIBLE);
            holder.mTvExerciseNameCommunity.setTextColor(ContextCompat.getColor(mContext, R.color.textPrimary));
        }

        // A new listener is set on each bind. It starts ViewUserActivity with no extras, so every
        // row opens the same screen whichever user the row shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ViewUserActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return communityList.size();
    }

    public interface CommunityAdapterListener {
        void joinInBtnOnClick(View view, int position);
    }


    /**
     * Acts as the click listener for its own join button, registered once in the constructor
     * instead of on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImgUserCommunity;
        TextView mTvUserNameCommunity, mTvExerciseNameCommunity, mTvDateTimeCommunity, mTvMinutesCommunity, mTvEnergyCommunity;
        Button mBtnJoinInCommunity;
        LinearLayout mLayoutLike;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mImgUserCommunity = itemView.findViewById(R.id.imgUserCommunity);
            mTvUserNameCommunity = itemView.findViewById(R.id.tvUserNameCommunity);
            mTvExerciseNameCommunity = itemView.findViewById(R.id.tvExerciseNameCommunity);
            mTvDateTimeCommunity = itemView.findViewById(R.id.tvDateTimeCommunity);
            mTvMinutesCommunity = itemView.findViewById(R.id.tvMinutesCommunity);
            mTvEnergyCommunity = itemView.findViewById(R.id.tvEnergyCommunity);
            mBtnJoinInCommunity = itemView.findViewById(R.id.btnJoinInCommunity);
            mLayoutLike = itemView.findViewById(R.id.layoutLike);

            mBtnJoinInCommunity.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The view check ensures that only the join button triggers joinInBtnOnClick.
            if (v == mBtnJoinInCommunity) {
                // getAdapterPosition gives the row's index at tap time, which can differ from the
                // position it was bound at.
                onClickListener.joinInBtnOnClick(v, getAdapterPosition());
            }
        }
    }
}
