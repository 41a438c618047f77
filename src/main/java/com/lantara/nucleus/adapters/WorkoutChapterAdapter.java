/*
 * Lists the chapters of a premium workout, showing a running number and the chapter title for each
 * entry of the list passed to the constructor; rows have no click handling.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.workout.Workouts;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WorkoutChapterAdapter extends RecyclerView.Adapter<WorkoutChapterAdapter.WorkoutViewHolder> {


    private List<Workouts.Data.Premiumworkouts.Chapter> chapterList;

    private Context mContext;

    //Constructor
    public WorkoutChapterAdapter(Context mContext, List<Workouts.Data.Premiumworkouts.Chapter> chapterList) {
        this.mContext = mContext;
        this.chapterList = chapterList;

    }

    public class WorkoutViewHolder extends RecyclerView.ViewHolder {
        private TextView txtViewSrNo;
        private TextView txtViewChapterName;


        public WorkoutViewHolder(View view) {
            super(view);

            txtViewSrNo = view.findViewById(R.id.txtViewSrNo);
            txtViewChapterName = view.findViewById(R.id.txtViewChapterName);

        }
    }

    @NotNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_chapter_list, parent, false);
        return new WorkoutViewHolder(view);
    }


    //Bind The Data
    @Override
    public void onBindViewHolder(@NotNull WorkoutViewHolder holder, final int position) {
        Workouts.Data.Premiumworkouts.Chapter chapter = chapterList.get(position);

        // A null entry is skipped, so the recycled holder keeps whatever text it showed before.
        if (chapter!=null) {
            for (int i=0;i<chapterList.size();i++){
                // The number comes from the adapter position, not from the chapter, so position 0
                // shows "1." and position 4 shows "5."; the surrounding loop repeats the same two
                // assignments once per list entry.
                holder.txtViewSrNo.setText((position+1)+".");
                holder.txtViewChapterName.setText(chapter.getChapter());

            }
        }

    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

}
