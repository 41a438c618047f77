/*
 * Lists training goals and opens the days-per-week screen when a row is tapped. Each row shows the
 * goal title and a nested two-column grid of that goal's descriptions. onBindViewHolder builds a
 * fresh ByYourGoalsDescriptionAdapter for the row's descriptions and attaches it together with one
 * view pool shared by every row. The tap handler swaps a DaysPerWeekGoalsFragment into the
 * activity, passing the tapped goal and the plan id given to the constructor.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.fragments.DaysPerWeekGoalsFragment;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.util.List;

public class ByYourGoalsAdapter extends RecyclerView.Adapter<ByYourGoalsAdapter.MyViewHolder> {

    private Context mContext;
    private List<TrainingPlansAndGoals.Data.Bygoal> bygoalList;
    private List<TrainingPlansAndGoals.Data.Bygoal.Description> descriptionList;
    private ByYourGoalsDescriptionAdapter byYourGoalsDescriptionAdapter;
    /**
     * One pool is handed to every nested list, so description item views that scroll out of one
     * goal's grid can be reused in another goal's grid.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Passed unchanged to the fragment opened on tap, under the key already_taken_plane_id.
     */
    private int alreadyTakenPlaneId;

    public ByYourGoalsAdapter(Context mContext, List<TrainingPlansAndGoals.Data.Bygoal> bygoalList, int alreadyTakenPlaneId) {
        this.mContext = mContext;
        this.bygoalList = bygoalList;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        this.alreadyTakenPlaneId = alreadyTakenPlaneId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_by_your_goals, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final TrainingPlansAndGoals.Data.Bygoal bygoal = bygoalList.get(position);

        // Overwritten on each bind. Only the value read here for the inner adapter matters.
        descriptionList = bygoalList.get(position).getDescriptions();

        // The title is upper-cased before localization, so the lookup receives the upper-case
        // form, and getTitle must not return null.
        holder.tvTitleGoals.setText(new LocalizationForApiStrings().getStringInputString(mContext, bygoal.getTitle().toUpperCase()));

        byYourGoalsDescriptionAdapter = new ByYourGoalsDescriptionAdapter(mContext, descriptionList);
        // A new inner adapter is made per bind, so a recycled row always shows the descriptions of
        // the goal now bound to it.
        holder.rvGoalsDescription.setAdapter(byYourGoalsDescriptionAdapter);      //set inner adapter
        holder.rvGoalsDescription.setRecycledViewPool(recycledViewPool);
        // Two columns filled row by row, so five descriptions give three grid rows with one cell
        // in the last.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        holder.rvGoalsDescription.setLayoutManager(gridLayoutManager);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DaysPerWeekGoalsFragment fragment = new DaysPerWeekGoalsFragment();

                // The adapter's context must be an AppCompatActivity, or this cast fails when the
                // row is tapped.
                FragmentTransaction transaction = ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                // bygoal is final, so the listener captures this row's goal. Bygoal must be
                // Serializable for the Bundle to accept it.
                args.putSerializable("by_your_goal", bygoal);
                args.putInt("already_taken_plane_id", alreadyTakenPlaneId);
                fragment.setArguments(args);
                // Adding to the back stack lets back navigation restore the fragment that was in
                // the container before the replace.
                transaction.addToBackStack(null);
                transaction.replace(R.id.layoutByYourGoalsFragment, fragment).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return bygoalList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitleGoals;
        private RecyclerView rvGoalsDescription;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitleGoals = itemView.findViewById(R.id.tvTitleGoals);
            rvGoalsDescription = itemView.findViewById(R.id.rvGoalsDescription);
        }
    }
}
