/*
 * Shows workout categories in a RecyclerView and decides where a tap goes by each category's type.
 * onCreateViewHolder inflates recycler_category_item, and onBindViewHolder fills in the localized
 * name and a Picasso image and attaches a click listener. On a tap, "workout" categories open
 * WorkoutViewActivity, except id 19, which opens ScheduleOneTrainingActivity; "other" categories
 * open TrainingPlanActivity. Binding also stores any "other" category in the static data field,
 * which every instance of the adapter shares. The context must be an Activity, because each click
 * casts it to apply the fade transition.
 */
package com.lantara.nucleus.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.ScheduleOneTrainingActivity;
import com.lantara.nucleus.activities.TrainingPlanActivity;
import com.lantara.nucleus.activities.WorkoutViewActivity;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WorkoutCategoryAdapter extends RecyclerView.Adapter<WorkoutCategoryAdapter.MyViewHolder> {

    private List<WorkoutCategory.Data> workoutList;
    /**
     * Set only from onBindViewHolder, so it stays null until a row of type "other" has been bound,
     * and when several such rows exist it holds whichever was bound last.
     */
    public static WorkoutCategory.Data data;
    Context mContext;


    public WorkoutCategoryAdapter(Context mContext, List<WorkoutCategory.Data> workoutList) {
        this.mContext = mContext;
        this.workoutList = workoutList;
    }

    private Context getContext() {
        return mContext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgCatWorkoutImage;
        private TextView mTvCatWorkoutName;


        public MyViewHolder(View view) {
            super(view);

            mImgCatWorkoutImage = view.findViewById(R.id.imgWorkoutCategoryImage);
            mTvCatWorkoutName = view.findViewById(R.id.txtWorkoutCategoryName);

        }
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_category_item, parent, false);
        return new MyViewHolder(view);
    }


    //Bind The Data
    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, final int position) {

        final WorkoutCategory.Data workoutCategory = workoutList.get(position);

        // The API name goes through LocalizationForApiStrings with the context, so the text shown
        // may be a translated string rather than the raw name.
        holder.mTvCatWorkoutName.setText(new LocalizationForApiStrings().getStringInputString(mContext, workoutCategory.getName()));

        // trim removes surrounding whitespace before the URL reaches Picasso, and
        // img_not_available shows until the image loads.
        String image = workoutCategory.getUnspecifiedcategoryimage().getImage().trim();
        Picasso.get().load(image).placeholder(R.drawable.img_not_available).into(holder.mImgCatWorkoutImage);


        // The match ignores case, so "Other" and "OTHER" are stored too.
        if (workoutCategory.getType().equalsIgnoreCase("other")) {
            data = workoutCategory;
        }

        //OnClick Categories
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Types other than "workout" and "other" match neither branch, so tapping such a
                // row does nothing.
                if (workoutCategory.getType().equalsIgnoreCase("workout")) {
                    // The id 19 check runs before the generic branch, so that one category never
                    // reaches WorkoutViewActivity.
                    if (workoutCategory.getId() == 19) {
                        Intent intent = new Intent(mContext, ScheduleOneTrainingActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(mContext, WorkoutViewActivity.class);
                        // The extra keys must match what the receiving activity reads.
                        intent.putExtra("workout_category", workoutCategory);
                        intent.putExtra("call_from", "workout_cat_adapter");
                        intent.putExtra("isShowFav", true);//Show Fav Ics
                        mContext.startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (workoutCategory.getType().equalsIgnoreCase("other")) {
                    // isNew is false on this path, and the category goes along under the same
                    // "workout_category" key used for WorkoutViewActivity.
                    Intent intent = new Intent(mContext, TrainingPlanActivity.class);
                    intent.putExtra("isNew", false);
                    intent.putExtra("workout_category", workoutCategory);
                    mContext.startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return workoutList.size();
    }

}
