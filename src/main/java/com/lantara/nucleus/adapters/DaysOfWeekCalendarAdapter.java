/*
 * Produces one calendar day cell per training goal plan it is given, using the
 * layout_adapter_calendar_days layout. Each holder looks up one image view and one text view from
 * that layout. Binding sets no values, so each cell shows what the layout itself defines.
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
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.util.List;

public class DaysOfWeekCalendarAdapter extends RecyclerView.Adapter<DaysOfWeekCalendarAdapter.MyViewHolder> {

    private Context mContext;
    private List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan> mTrainingplanList;
    private int alreadyTakenPlanId;

    public DaysOfWeekCalendarAdapter(Context mContext, List<TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan> mTrainingplanList, int alreadyTakenPlanId) {
        this.mContext = mContext;
        this.mTrainingplanList = mTrainingplanList;
        this.alreadyTakenPlanId = alreadyTakenPlanId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_calendar_days, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // The cell count equals the size of the plan list, so the list must be non-null.
        return mTrainingplanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvDays;
        private TextView mTvDays;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Every cell inflates the same layout, so each holder refers to its own copy of these
            // two views.
            mIvDays = itemView.findViewById(R.id.ivMonday);
            mTvDays = itemView.findViewById(R.id.tvMonday);
        }
    }
}
