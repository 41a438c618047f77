/*
 * Lists challengers, filling each row's user name, exercise name and title from a ViewChallengers
 * entry. Each row's join button is wired once, when the holder is created, to the holder itself.
 * The holder then passes the button and its current adapter position to the listener.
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
import com.lantara.nucleus.models.ViewChallengers;

import java.util.ArrayList;

public class ViewChallengersAdapter extends RecyclerView.Adapter<ViewChallengersAdapter.MyViewHolder> {
    /**
     * The inner holder class reads this at tap time and calls it without a null check, so it has
     * to be non-null before any join tap.
     */
    public ViewChallengersAdapterListener onClickListener;
    private Context mContext;
    private ArrayList<ViewChallengers> challengerList;

    public ViewChallengersAdapter(Context mContext, ArrayList<ViewChallengers> challengerList, ViewChallengersAdapterListener onClickListener) {
        this.mContext = mContext;
        this.challengerList = challengerList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_challenges_activity_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ViewChallengers viewChallengers = challengerList.get(position);
        holder.mTvUserNameViewChallenger.setText(viewChallengers.getChallenger_user_name());
        holder.mTvExerciseNameViewChallenger.setText(viewChallengers.getChallenger_exercise_name());
        holder.mTvTitleViewChallenger.setText(viewChallengers.getChallenger_title_name());

    }

    @Override
    public int getItemCount() {
        return challengerList.size();
    }

    /**
     * Non-static so that each holder can reach the adapter's listener field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mImgViewChallengers;
        TextView mTvUserNameViewChallenger, mTvExerciseNameViewChallenger, mTvTitleViewChallenger;
        Button mBtnJoinInViewChallenger;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImgViewChallengers = itemView.findViewById(R.id.imgViewChallengers);
            mTvUserNameViewChallenger = itemView.findViewById(R.id.tvUserNameViewChallenger);
            mTvExerciseNameViewChallenger = itemView.findViewById(R.id.tvExerciseNameViewChallenger);
            mTvTitleViewChallenger = itemView.findViewById(R.id.tvTitleViewChallenger);

            mBtnJoinInViewChallenger = itemView.findViewById(R.id.btnJoinInViewChallenger);
            // The listener is set here rather than in onBindViewHolder, so one listener serves the
            // holder through all its rebinds. The position is looked up only when the button is
            // tapped.
            mBtnJoinInViewChallenger.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == mBtnJoinInViewChallenger) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's row
                // is being removed or the data has changed without a new layout. In that case the
                // receiver gets -1.
                onClickListener.joinInBtnOnClick(view, getAdapterPosition());
            }
        }
    }

    public interface ViewChallengersAdapterListener {
        public void joinInBtnOnClick(View view, int position);

    }
}
