/*
 * Shows one goal's descriptions as upper-cased, localized text cells. ByYourGoalsAdapter creates
 * one of these per goal row and lays it out as a two-column grid that shares a view pool with the
 * other rows. Each bind reads the description at its position and writes it into the holder's
 * single text view.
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

public class ByYourGoalsDescriptionAdapter extends RecyclerView.Adapter<ByYourGoalsDescriptionAdapter.GoalDescViewHolder> {

    private Context mContext;
    private List<TrainingPlansAndGoals.Data.Bygoal.Description> descriptionList;


    public ByYourGoalsDescriptionAdapter(Context mContext, List<TrainingPlansAndGoals.Data.Bygoal.Description> descriptionList) {
        this.mContext = mContext;
        this.descriptionList = descriptionList;
    }

    @NonNull
    @Override
    public GoalDescViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_goals_desc_list, parent, false);
        return new GoalDescViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull GoalDescViewHolder holder, int position) {

        TrainingPlansAndGoals.Data.Bygoal.Description description = descriptionList.get(position);

        // A null entry is skipped and leaves the cell's text untouched. A non-null entry must have
        // non-null descriptions text, because that text is upper-cased before localization.
        if (description != null){
            holder.txtViewGoalsDescription.setText(new LocalizationForApiStrings().getStringInputString(mContext, description.getDescriptions().toUpperCase()));
        }
    }

    @Override
    public int getItemCount() {
        // Size of the list given at construction, so the list must not be null.
        return descriptionList.size();
    }


    public class GoalDescViewHolder extends RecyclerView.ViewHolder {

        private TextView txtViewGoalsDescription;

        public GoalDescViewHolder(@NonNull View itemView) {
            super(itemView);

            // Found once per holder and reused on every bind.
            txtViewGoalsDescription = itemView.findViewById(R.id.txtViewGoalsDescription);
        }

    }
}
