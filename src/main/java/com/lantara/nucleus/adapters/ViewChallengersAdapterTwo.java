/*
 * Lists challenges, showing only each entry's title, in the exercise-name text view. Each row has
 * a view button and a join button. Both are routed to the holder's single onClick, which tells
 * them apart by reference and reports the button and the holder's current adapter position to the
 * matching listener method.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.ViewChallenges;

import java.util.ArrayList;

public class ViewChallengersAdapterTwo extends RecyclerView.Adapter<ViewChallengersAdapterTwo.MyViewHolder> {
    /**
     * The holder calls this without a null check, so it has to be set before either button can be
     * tapped.
     */
    public ViewChallengersAdapterTwoListener onClickListener;
    private Context mContext;
    private ArrayList<ViewChallenges> challengesList;

    public ViewChallengersAdapterTwo(Context mContext, ArrayList<ViewChallenges> challengesList, ViewChallengersAdapterTwoListener onClickListener) {
        this.mContext = mContext;
        this.challengesList = challengesList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_challenges_activity_list2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ViewChallenges viewChallenges = challengesList.get(position);
        holder.mTvExerciseNameViewChallengerTwo.setText(viewChallenges.getChallenge_title());

    }

    @Override
    public int getItemCount() {
        return challengesList.size();
    }

    /**
     * Non-static so that holders can call the adapter's listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mIvUserViewChallengerTwo;
        TextView mTvExerciseNameViewChallengerTwo;
        Button mBtnViewChallengerTwo, mBtnJoinInViewChallengerTwo;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvUserViewChallengerTwo = itemView.findViewById(R.id.ivUserViewChallengerTwo);
            mTvExerciseNameViewChallengerTwo = itemView.findViewById(R.id.tvExerciseNameViewChallengerTwo);
            mBtnViewChallengerTwo = itemView.findViewById(R.id.btnViewChallengerTwo);
            mBtnJoinInViewChallengerTwo = itemView.findViewById(R.id.btnJoinInViewChallengerTwo);

            mBtnViewChallengerTwo.setOnClickListener(this);
            // Both buttons share this one listener, and onClick branches on which of the two was
            // tapped.
            mBtnJoinInViewChallengerTwo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == mBtnViewChallengerTwo) {
                // The position can be RecyclerView.NO_POSITION (-1) if the row is being removed or
                // is waiting for a new layout.
                onClickListener.viewBtnOnClick(view, getAdapterPosition());
            } else if (view == mBtnJoinInViewChallengerTwo) {
                onClickListener.joinInBtnOnClick(view, getAdapterPosition());
            }
        }
    }

    public interface ViewChallengersAdapterTwoListener {
        public void viewBtnOnClick(View view, int position);

        public void joinInBtnOnClick(View view, int position);
    }
}
