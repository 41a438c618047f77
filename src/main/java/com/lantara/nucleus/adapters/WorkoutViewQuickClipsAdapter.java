/*
 * Lists quick-clip workouts as rows with a name and a Glide-loaded image, and opens
 * WorkoutQuickClipDescriptionActivity for the tapped workout. onCreateViewHolder inflates
 * recycler_view_workout_quick_list, and the holder looks up its views once. onBindViewHolder then
 * fills them from the item at the given position and attaches a new click listener each time a
 * holder is reused, replacing the old one. The adapter reads the constructor's list directly, so
 * the owner must call a RecyclerView notify method after changing it before the rows update.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.WorkoutQuickClipDescriptionActivity;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WorkoutViewQuickClipsAdapter extends RecyclerView.Adapter<WorkoutViewQuickClipsAdapter.MyViewHolder> {

    private Context mContext;

    private List<Workouts.Data.Quickclipworkout> workoutViewQuickClipsList;

    public WorkoutViewQuickClipsAdapter(Context mContext, List<Workouts.Data.Quickclipworkout> workoutViewQuickClipsList) {
        this.mContext = mContext;
        this.workoutViewQuickClipsList = workoutViewQuickClipsList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView mImgWorkoutViewImageQuickClip;
        TextView mTextViewWorkoutNameQuickClip,mTextViewLanguageQuickClip,mTextViewWorkoutTimeQuickClip;

        public MyViewHolder(View view){
            super(view);

            mImgWorkoutViewImageQuickClip = view.findViewById(R.id.imgWorkoutViewImageQuickClip);
            mTextViewWorkoutNameQuickClip = view.findViewById(R.id.textViewWorkoutNameQuickClip);
            mTextViewLanguageQuickClip = view.findViewById(R.id.textViewLanguageQuickClip);
            mTextViewWorkoutTimeQuickClip = view.findViewById(R.id.textViewWorkoutTimeQuickClip);
        }
    }
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_workout_quick_list,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {

        // Declared final so the anonymous listener can capture it; a tap therefore sends the
        // workout that was bound, even if the list has changed since.
        final Workouts.Data.Quickclipworkout quickclipworkout = workoutViewQuickClipsList.get(position);

        holder.mTextViewWorkoutNameQuickClip.setText(quickclipworkout.getName());

        String image = quickclipworkout.getImage();

        // Glide.with(mContext) ties the request to that context, and img_not_available shows until
        // loading finishes.
        Glide.with(mContext).load(image).placeholder(R.drawable.img_not_available).into(holder.mImgWorkoutViewImageQuickClip);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The whole workout is passed under "quick_clip_data". No transition animation is
                // set here.
                Intent intent = new Intent(mContext, WorkoutQuickClipDescriptionActivity.class);
                intent.putExtra("quick_clip_data", quickclipworkout);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return workoutViewQuickClipsList.size();
    }


}
