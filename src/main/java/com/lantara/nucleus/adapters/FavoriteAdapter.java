/*
 * Shows a list of favorite workouts, each row with its name, localized level and language, and an
 * image loaded by Glide. Tapping a row copies that favorite's fields into a Workouts
 * premium-workout object marked as a favorite. It then opens WorkoutPremiumDescriptionActivity
 * with that object as an extra, along with the name, content id and two display flags. A private
 * helper reads a video's duration from its URL and stores it, formatted as mm:ss or HH:mm:ss, in
 * the duration field.
 */
package com.lantara.nucleus.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.WorkoutPremiumDescriptionActivity;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.FavoriteModelList;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {

    /**
     * Set by getVideoDurationInMinutes to the formatted length of the last video it read.
     */
    String duration;
    private List<FavoriteModelList.Datum> mPremiumworkoutsList;
    private Context mContext;

    /**
     * The list is stored as passed, so each bind and getItemCount read the caller's current
     * contents.
     */
    public FavoriteAdapter(Context context, List<FavoriteModelList.Datum> premiumworkoutsList) {
        mContext = context;
        mPremiumworkoutsList = premiumworkoutsList;
    }



    @NonNull
    @Override
    public FavoriteAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_workout_premium_list, parent, false);
        return new FavoriteAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteAdapter.MyViewHolder holder,final int position) {

        FavoriteModelList.Datum premiumworkouts = mPremiumworkoutsList.get(position);
        holder.mTextWorkoutViewNamePremium.setText(premiumworkouts.getName());
        // Level and language are upper-cased and used as localization keys; the level, the
        // premiumworkout and its language must all be non-null, or binding throws.
        holder.mTextWorkoutLevelPremium.setText(new LocalizationForApiStrings().getStringInputString(mContext, premiumworkouts.getWorkoutLevel().toUpperCase()));
        holder.mTextLanguagePremium.setText(new LocalizationForApiStrings().getStringInputString(mContext, premiumworkouts.getPremiumworkout().getLanguage().toUpperCase()));
        String image = premiumworkouts.getImage();
        // The img_not_available drawable shows while the image loads, and Glide ties the request
        // to mContext.
        Glide.with(mContext).load(image).placeholder(R.drawable.img_not_available).into(holder.mImgWorkoutViewPremium);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The favorite is converted into a Workouts.Data.Premiumworkouts, the type sent as
                // the workout_premium extra; its favorite status is fixed at 1 for every row in
                // this list.
                Workouts.Data.Premiumworkouts workout_premium = new Workouts.Data.Premiumworkouts();

                workout_premium.setFavoriteVideoStatus(1);
                workout_premium.setCategoryId(premiumworkouts.getCategoryId());
                workout_premium.setChapters(premiumworkouts.getChapters());
                workout_premium.setCreatedAt(premiumworkouts.getCreatedAt());
                workout_premium.setId(premiumworkouts.getId());
                workout_premium.setImage(premiumworkouts.getImage());
                workout_premium.setDescription(premiumworkouts.getDescription());
                workout_premium.setName(premiumworkouts.getName());
                workout_premium.setIsPaid(premiumworkouts.getIsPaid());
                workout_premium.setPremiumworkout(premiumworkouts.getPremiumworkout());
                workout_premium.setPrice(premiumworkouts.getPrice());
                workout_premium.setTrainerName(premiumworkouts.getTrainerName());
                workout_premium.setWorkoutLevel(premiumworkouts.getWorkoutLevel());
                workout_premium.setWorkouttype(premiumworkouts.getWorkouttype());
                workout_premium.setWorkoutTypeId(premiumworkouts.getWorkoutTypeId());
                Intent intent = new Intent(mContext, WorkoutPremiumDescriptionActivity.class);
                intent.putExtra("workout_premium", workout_premium);
                intent.putExtra("workout_name", premiumworkouts.getName());
                // The premiumworkout must be non-null here too, or the tap throws before the
                // activity starts.
                intent.putExtra("contentId", premiumworkouts.getPremiumworkout().getContentId());
                // Every favorite row sends isShowFav true and status false.
                intent.putExtra("isShowFav", true);
                intent.putExtra("status", false);
                // mContext must be an Activity, since the next line casts it to apply the fade
                // transition; any other Context throws ClassCastException there.
                mContext.startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


    }

    private Context getContext() {
        return mContext;
    }

    /**
     * SneakyThrows lets checked exceptions leave without a throws clause. The duration metadata,
     * in milliseconds, goes through Long.parseLong, so a missing value throws
     * NumberFormatException before release and before duration is set.
     */
    @SneakyThrows
    private void getVideoDurationInMinutes(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        HashMap<String, String> headers = new HashMap<>();
        // The empty header map means the request is sent with no extra headers.
        retriever.setDataSource(url, headers);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long timeInMillisec = Long.parseLong(time);
        retriever.release();
        duration = convertMillieToHMmSs(timeInMillisec);
    }

    /**
     * Converts milliseconds to a clock string. For example, 3,725,000 ms is 3725 s, which gives
     * second 5, minute 2 and hour 1, so the result is "01:02:05".
     */
    private String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        // The % 24 drops whole days, so 25 hours shows as hour 01.
        long hour = (seconds / (60 * 60)) % 24;
        // Hours appear only when they are non-zero: 125,000 ms gives "02:05".
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return mPremiumworkoutsList.size();
    }

    /**
     * Looks up the row's views once per holder; onBindViewHolder fills only the image, name, level
     * and language.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgWorkoutViewPremium;
        private TextView mTextWorkoutAmountPremium;
        private TextView mTextWorkoutViewNamePremium;
        private TextView mTextWorkoutLevelPremium;
        private TextView mTextLanguagePremium;
        private TextView mTextWorkoutTypePremium;
        private TextView mTextWorkoutTimePremium;
        private View viewSeparator;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mImgWorkoutViewPremium = itemView.findViewById(R.id.imgWorkoutViewPremium);
            mTextWorkoutViewNamePremium = itemView.findViewById(R.id.textWorkoutViewNamePremium);
            mTextLanguagePremium = itemView.findViewById(R.id.textLanguagePremium);
            mTextWorkoutTypePremium = itemView.findViewById(R.id.textWorkoutTypePremium);
            mTextWorkoutLevelPremium = itemView.findViewById(R.id.textWorkoutLevelPremium);
            mTextWorkoutTimePremium = itemView.findViewById(R.id.textWorkoutTimePremium);
            viewSeparator = itemView.findViewById(R.id.viewSeparator);
        }
    }
}
