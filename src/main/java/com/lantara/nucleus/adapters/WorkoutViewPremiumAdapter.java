/*
 * Lists premium workouts with their name, image and localized type, level and language, and opens
 * WorkoutPremiumDescriptionActivity for the tapped row. onBindViewHolder fills each row from the
 * item at that position and attaches a listener that sends the item and several of its fields as
 * intent extras. The isShowFav flag from the constructor is only passed through to the next
 * screen. The context must be an Activity, because the click casts it to set the fade transition.
 * A separate helper reads a media file's length and stores it as an "mm:ss" or "hh:mm:ss" string
 * in the duration field.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.WorkoutPremiumDescriptionActivity;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class WorkoutViewPremiumAdapter extends RecyclerView.Adapter<WorkoutViewPremiumAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Not used for display here; it travels only as the "isShowFav" extra when a row is tapped.
     */
    boolean isShowFav;

    private List<Workouts.Data.Premiumworkouts> mPremiumworkoutsList;

    public WorkoutViewPremiumAdapter(Context mContext, List<Workouts.Data.Premiumworkouts> mPremiumworkoutsList, boolean isShowFav) {
        this.mContext = mContext;
        this.mPremiumworkoutsList = mPremiumworkoutsList;
        this.isShowFav = isShowFav;
    }

    private Context getContext() {
        return mContext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextWorkoutViewNamePremium;
        private ImageView mImgWorkoutViewPremium;
        private TextView mTextLanguagePremium, mTextWorkoutTypePremium, mTextWorkoutLevelPremium, mTextWorkoutTimePremium, mTextWorkoutAmountPremium;
        private View viewSeparator;

        public MyViewHolder(View view) {
            super(view);

            mImgWorkoutViewPremium = view.findViewById(R.id.imgWorkoutViewPremium);
            mTextWorkoutViewNamePremium = view.findViewById(R.id.textWorkoutViewNamePremium);
            mTextLanguagePremium = view.findViewById(R.id.textLanguagePremium);
            mTextWorkoutTypePremium = view.findViewById(R.id.textWorkoutTypePremium);
            mTextWorkoutLevelPremium = view.findViewById(R.id.textWorkoutLevelPremium);
            mTextWorkoutTimePremium = view.findViewById(R.id.textWorkoutTimePremium);
            viewSeparator = view.findViewById(R.id.viewSeparator);
        }
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_workout_premium_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, final int position) {

        final Workouts.Data.Premiumworkouts premiumworkouts = mPremiumworkoutsList.get(position);

        holder.mTextWorkoutViewNamePremium.setText(premiumworkouts.getName());
        // Only the type name is null-checked; when it is null, the recycled holder keeps its
        // earlier type text. Level and language are uppercased before the lookup, so the
        // localization helper always receives upper-case keys.
        if (premiumworkouts.getWorkouttype().getName() != null) {
            holder.mTextWorkoutTypePremium.setText(new LocalizationForApiStrings().getStringInputString(mContext, premiumworkouts.getWorkouttype().getName().toUpperCase()));
        }
        holder.mTextWorkoutLevelPremium.setText(new LocalizationForApiStrings().getStringInputString(mContext, premiumworkouts.getWorkoutLevel().toUpperCase()));
        holder.mTextLanguagePremium.setText(new LocalizationForApiStrings().getStringInputString(mContext, premiumworkouts.getPremiumworkout().getLanguage().toUpperCase()));



        String image = premiumworkouts.getImage();

        Glide.with(mContext).load(image).placeholder(R.drawable.img_not_available).into(holder.mImgWorkoutViewPremium);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, WorkoutPremiumDescriptionActivity.class);
                // The whole item goes as "workout_premium", and its name, content id and status
                // also go as separate extras, so the receiver can read them without unpacking the
                // object.
                intent.putExtra("workout_premium", premiumworkouts);
                intent.putExtra("workout_name", premiumworkouts.getName());
                intent.putExtra("contentId", premiumworkouts.getPremiumworkout().getContentId());
                intent.putExtra("status", premiumworkouts.getStatus());
                intent.putExtra("isShowFav", isShowFav);
                mContext.startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Written by getVideoDurationInMinutes with the output of convertMillieToHMmSs, for example
     * "02:05".
     */
    String duration;

    /**
     * Lombok's SneakyThrows lets checked exceptions from the retriever escape without a throws
     * clause. The method reads METADATA_KEY_DURATION in milliseconds, parses it to a long,
     * releases the retriever, and stores the formatted text in the duration field.
     */
    @SneakyThrows
    private void getVideoDurationInMinutes(String url) {

        MediaMetadataRetriever medRet = new MediaMetadataRetriever();
        Map<String, String> headers = new HashMap<String, String>();
        medRet.setDataSource(url, headers);
        String time = medRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long duration = Long.parseLong(time);

        medRet.release();

        this.duration = convertMillieToHMmSs(duration);


    }

    //Convert Milliseconds To Formatted String
    private String convertMillieToHMmSs(long millie) {
        // Integer division drops the leftover milliseconds. Example: 3,725,000 ms gives 3725 s, so
        // second 5, minute 2 and hour 1, giving "01:02:05"; 125,000 ms gives "02:05". Hours wrap
        // at 24, so a 25-hour value shows as hour 1.
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }

    }

    @Override
    public int getItemCount() {
        return mPremiumworkoutsList.size();
    }


}
