/*
 * Fills a RecyclerView with one row per training-goal plan, showing each plan's name with some of
 * its words localized. A tap on a row passes that row's index to the onClickGoalsType callback
 * given to the constructor. The list is stored as passed and read on every getItemCount and bind
 * call.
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
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.util.List;

public class DaysPerWeekGoalsAdapter extends RecyclerView.Adapter<DaysPerWeekGoalsAdapter.MyViewHolder> {

    /**
     * Row positions index straight into this list, so changes made by the caller show once the
     * adapter is notified.
     */
    private List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan> mTrainingplanList;
    private Context mContext;
    /**
     * Gets the position of each tapped row.
     */
    private onClickGoalsType onClickGoalsType;
    private int alreadyTakenPlanId;


    public DaysPerWeekGoalsAdapter(Context mContext, List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan> mTrainingplanList, int alreadyTakenPlanId, onClickGoalsType onClickGoalsType) {
        this.mContext = mContext;
        this.mTrainingplanList = mTrainingplanList;
        this.alreadyTakenPlanId = alreadyTakenPlanId;
        this.onClickGoalsType = onClickGoalsType;
    }


    @NonNull
    @Override
    public DaysPerWeekGoalsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here (false) because RecyclerView adds it itself, but the parent
        // is passed so the layout's own params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_days_per_week_goals, parent, false);
        return new DaysPerWeekGoalsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DaysPerWeekGoalsAdapter.MyViewHolder holder, final int position) {

        // The plan and its name must both be non-null, because the split below is called on the
        // name.
        String name = mTrainingplanList.get(position).getTrainingplan().getName();

        // A name of at least three space-separated words has its second and third localized. For
        // example, "3 days week" shows "3" plus the localized text for "DAYS WEEK". Any words after
        // the third are dropped. A shorter name is shown as it is.
        if (name.split(" ").length > 2) {
            String weekName = name.split(" ")[1] + " " + name.split(" ")[2];
            // The key is upper-cased before lookup, so "days week" and "Days Week" give the same
            // localized text.
            String localizedWeekName = new LocalizationForApiStrings().getStringInputString(mContext, weekName.toUpperCase());
            holder.tvDaysPerWeekGoals.setText(name.split(" ")[0] + " " + localizedWeekName);
        } else {
            holder.tvDaysPerWeekGoals.setText(name);
        }

        // Each bind sets a new listener, which replaces the one left from the row's earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound.
                onClickGoalsType.onClickGoalTYpe(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return mTrainingplanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDaysPerWeekGoals;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The view is looked up once per holder, not on every bind.
            tvDaysPerWeekGoals = itemView.findViewById(R.id.tvDaysPerWeekGoals);
        }
    }
}
