/*
 * Shows the clips of a quick-clip workout as rows of name and image, both read from each clip's
 * nested getQuickclips() object. The adapter only renders: no click listener is attached. Because
 * the holder is a static nested class, it keeps no reference to the adapter.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WorkoutQuickClipsAudioAdapter extends RecyclerView.Adapter<WorkoutQuickClipsAudioAdapter.MyViewHolder>{

    private Context mContext;

    private List<Workouts.Data.Quickclipworkout.Quickclipworkoutclip> quickclipsList;

    public WorkoutQuickClipsAudioAdapter(Context mContext, List<Workouts.Data.Quickclipworkout.Quickclipworkoutclip> quickclipsList) {
        this.mContext = mContext;
        this.quickclipsList = quickclipsList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mTxtWorkoutViewNameQuickClip;
        private ImageView mImgWorkoutQuickClipList;


        public MyViewHolder(View view){
            super(view);

            mImgWorkoutQuickClipList = view.findViewById(R.id.imgWorkoutQuickClipList);
            mTxtWorkoutViewNameQuickClip = view.findViewById(R.id.txtWorkoutViewNameQuickClip);

        }
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_quick_clip_desc_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, final int position) {

        // Both the name and the image come from getQuickclips(), so an entry whose nested object
        // is null throws a NullPointerException during binding.
        final Workouts.Data.Quickclipworkout.Quickclipworkoutclip quickclipworkoutclip = quickclipsList.get(position);

        holder.mTxtWorkoutViewNameQuickClip.setText(quickclipworkoutclip.getQuickclips().getName());

        String image = quickclipworkoutclip.getQuickclips().getImage();

        // Glide.with(mContext) ties the request to that context, and img_not_available shows until
        // the image arrives; unlike WorkoutCategoryAdapter, this URL is not trimmed.
        Glide.with(mContext).load(image).placeholder(R.drawable.img_not_available).into(holder.mImgWorkoutQuickClipList);

    }


    @Override
    public int getItemCount() {
        return quickclipsList.size();
    }
}
