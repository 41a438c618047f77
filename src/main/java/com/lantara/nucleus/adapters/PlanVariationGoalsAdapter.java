/*
 * Shows a list of training plan variations as RecyclerView rows, each a card with the variation's
 * name and one cell per weekday. One adapter-wide index, checkedPosition, marks the row the user
 * last tapped: bind() paints that card green, the row click listener moves it, and getSelected()
 * returns the list element at it. When isNew is true, rows whose model reports isSelected() false
 * are collapsed to zero size, so only selected variations take space. Tapping a non-rest day cell
 * passes the cell's shown text and the variation id to the OnClickDayOfWeek callback.
 * setPlanVariation swaps the list and clears the checked row, so getSelected() must be read before
 * any later swap.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals.Data.Bygoal.Traininggoalsplan.Trainingplan.TrainingplanvariationGoals;

import java.util.ArrayList;
import java.util.List;

public class PlanVariationGoalsAdapter extends RecyclerView.Adapter<PlanVariationGoalsAdapter.MyViewHolder> {


    private List<TrainingplanvariationGoals> mTrainingplanvariationGoalsList;
    private Context mContext;
    /**
     * Adapter position of the highlighted row, or -1 for none. It is read by bind(), changed by
     * the row click listener and setPlanVariation(), and used as a list index by getSelected(), so
     * any value other than -1 must be a valid index.
     */
    private int checkedPosition = 0;
    private OnClickDayOfWeek onClickDayOfWeek;
    private int alreadyTakenPlanId;
    /**
     * When true, bind() hides every row whose model is not selected, leaving only selected
     * variations visible.
     */
    boolean isNew;

    public PlanVariationGoalsAdapter(Context mContext,
                                     boolean isNew,
                                     List<TrainingplanvariationGoals> mTrainingplanvariationList,
                                     int selectedPlanPosition,
                                     int alreadyTakenPlanId,
                                     OnClickDayOfWeek onClickDayOfWeek) {
        this.mContext = mContext;
        // The caller's list is kept by reference rather than copied, so changes the caller makes
        // to it show up in this adapter.
        this.mTrainingplanvariationGoalsList = mTrainingplanvariationList;
        // Used as given: -1 starts with no card highlighted. Any other value must index the list,
        // or getSelected() throws IndexOutOfBoundsException.
        this.checkedPosition = selectedPlanPosition;
        this.isNew = isNew;
        this.alreadyTakenPlanId = alreadyTakenPlanId;
        // The callback receives every day-cell click from every row and must be non-null before a
        // day cell is tapped.
        this.onClickDayOfWeek = onClickDayOfWeek;
    }

    /**
     * The adapter keeps the caller's list itself. checkedPosition is reset, so getSelected()
     * returns null until a row of the new list is tapped.
     */
    public void setPlanVariation(List<TrainingplanvariationGoals> trainingplanvariation) {
        mTrainingplanvariationGoalsList = new ArrayList<>();
        mTrainingplanvariationGoalsList = trainingplanvariation;
        checkedPosition = -1;
        // Rebinds every row. Because checkedPosition is now -1, every card goes back to the plain
        // color and the first tap on the new list starts a fresh selection.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached (false),
        // because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_plan_variation_goals, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind rewrites highlight, visibility, name and day cells. A value that one of
        // bind()'s branches leaves unset keeps whatever this holder showed for an earlier
        // position.
        holder.bind(mTrainingplanvariationGoalsList.get(position), position);

    }


    @Override
    public int getItemCount() {
        // The list must be non-null. Rows collapsed by isNew still count here; they are only laid
        // out with zero size.
        return mTrainingplanvariationGoalsList.size();
    }

    /**
     * Inner class because bind() reads the adapter's checkedPosition, isNew, mContext and callback
     * directly and calls notifyItemChanged on the adapter. All child views are looked up once in
     * the constructor, so bind() only sets their state.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvPlanVariation;
        private TextView mTvMonday;
        private TextView mTvTuesday;
        private TextView mTvWednesday;
        private TextView mTvThursday;
        private TextView mTvFriday;
        private TextView mTvSaturday;
        private TextView mTvSunday;

        /**
         * Day icons show the zig-zag image on rest days and are made invisible on other non-empty
         * days.
         */
        private ImageView mIvMonday;
        private ImageView mIvTuesday;
        private ImageView mIvWednesday;
        private ImageView mIvThursday;
        private ImageView mIvFriday;
        private ImageView mIvSaturday;
        private ImageView mIvSunday;

        private LinearLayout mllMon;
        private LinearLayout mllTues;
        private LinearLayout mllWed;
        private LinearLayout mllThrus;
        private LinearLayout mllFri;
        private LinearLayout mllSat;
        private LinearLayout mllSun;


        private CardView cardViewPlanVariationGoals;
        /**
         * The tick follows the model's isSelected(), not checkedPosition, so a tapped row does not
         * gain a tick.
         */
        private ImageView mIvCheckBoxTick;

        /**
         * Row container whose click moves the checked row to this holder.
         */
        private RelativeLayout mRlRoot;


        public MyViewHolder(View itemView) {
            super(itemView);

            mRlRoot = itemView.findViewById(R.id.mRlRoot);

            mIvCheckBoxTick = itemView.findViewById(R.id.ivCheckBoxTick);
            mTvPlanVariation = itemView.findViewById(R.id.tvPlanVariationGoals);
            mTvMonday = itemView.findViewById(R.id.tvMondayGoals);
            mTvTuesday = itemView.findViewById(R.id.tvTuesdayGoals);
            mTvWednesday = itemView.findViewById(R.id.tvWednesdayGoals);
            mTvThursday = itemView.findViewById(R.id.tvThursdayGoals);
            mTvFriday = itemView.findViewById(R.id.tvFridayGoals);
            mTvSaturday = itemView.findViewById(R.id.tvSaturdayGoals);
            mTvSunday = itemView.findViewById(R.id.tvSundayGoals);

            mIvMonday = itemView.findViewById(R.id.ivMondayGoals);
            mIvTuesday = itemView.findViewById(R.id.ivTuesdayGoals);
            mIvWednesday = itemView.findViewById(R.id.ivWednesdayGoals);
            mIvThursday = itemView.findViewById(R.id.ivThursdayGoals);
            mIvFriday = itemView.findViewById(R.id.ivFridayGoals);
            mIvSaturday = itemView.findViewById(R.id.ivSaturdayGoals);
            mIvSunday = itemView.findViewById(R.id.ivSundayGoals);

            cardViewPlanVariationGoals = itemView.findViewById(R.id.cardViewPlanVariationGoals);

            mllMon = itemView.findViewById(R.id.mllModay);
            mllTues = itemView.findViewById(R.id.mllTues);
            mllWed = itemView.findViewById(R.id.mllWed);
            mllThrus = itemView.findViewById(R.id.mllThrus);
            mllFri = itemView.findViewById(R.id.mllFri);
            mllSat = itemView.findViewById(R.id.mllSat);
            mllSun = itemView.findViewById(R.id.mllSun);


        }


        /**
         * Called on every bind and rebind. It first sets the card color from checkedPosition, then
         * sets the tick and row visibility from the model. Next come the name and the seven day
         * cells, and last the row click listener. Holders are reused for other positions, so each
         * state a branch might leave stale matters.
         */
        public void bind(final TrainingplanvariationGoals trainingplanvariation, final int position) {


            // No row is checked, for example right after setPlanVariation(), so every card gets
            // the plain color.
            if (checkedPosition == -1) {
                // The tick is set invisible in all three branches. Only the isSelected() check
                // below can make it visible again.
                mIvCheckBoxTick.setVisibility(View.INVISIBLE);
                cardViewPlanVariationGoals.setCardBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.colorCardViewPlanVariation));


            } else {
                // Compares with the holder's current adapter position. With checkedPosition 2,
                // only the holder bound at position 2 turns green and every other card gets the
                // plain color.
                if (checkedPosition == getAdapterPosition()) {
                    mIvCheckBoxTick.setVisibility(View.INVISIBLE);
                    cardViewPlanVariationGoals.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                } else {

                    mIvCheckBoxTick.setVisibility(View.INVISIBLE);
                    cardViewPlanVariationGoals.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardViewPlanVariation));

                }
            }

            // Visibility and full-width wrap-content params are set again for selected rows
            // because a recycled holder may still be hidden with the 0x0 params from the isNew
            // branch.
            if (trainingplanvariation.isSelected()) {
                mIvCheckBoxTick.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else if (isNew) {
                // GONE alone would keep the row's height in the list. The 0x0 layout params make
                // the collapsed row take no space.
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }


            // Every getter here must return a non-null string, since isEmpty() is called on each
            // below.
            String planName = trainingplanvariation.getName();
            String monday = trainingplanvariation.getMonday();
            String tuesday = trainingplanvariation.getTuesday();
            String wednesday = trainingplanvariation.getWednesday();
            String thursday = trainingplanvariation.getThursday();
            String friday = trainingplanvariation.getFriday();
            String saturday = trainingplanvariation.getSaturday();
            String sunday = trainingplanvariation.getSunday();

            // An empty name leaves the title text from this holder's previous binding.
            if (!planName.isEmpty()) {

                // These are substring checks, so "Planned" also counts as containing "plan". A
                // name matching "plan" but not "variation" is shown as it is.
                if (planName.toLowerCase().contains("plan")) {
                    if (planName.toLowerCase().contains("variation")) {

                        // The name must have at least three space-separated words, or index 2 is
                        // out of range and bind() throws. For "Plan 2 Variation", "PLAN" and
                        // "VARIATION" are looked up through LocalizationForApiStrings, "2" is kept
                        // as written, and the three are joined with single spaces. Words after the
                        // third are dropped.
                        String firstPlanName = new LocalizationForApiStrings().getStringInputString(mContext, planName.split(" ")[0].toUpperCase());
                        String secondPlanName = new LocalizationForApiStrings().getStringInputString(mContext, planName.split(" ")[2].toUpperCase());
                        String newPlanVariationName = firstPlanName + " " + planName.split(" ")[1] + " " + secondPlanName;

                        mTvPlanVariation.setText(newPlanVariationName);
                    } else {
                        // A name containing "plan" but not "variation" is shown untranslated.
                        mTvPlanVariation.setText(planName);
                    }


                } else {
                    mTvPlanVariation.setText(planName);
                }

            }


            // Each day string must be non-null. "Rest", in any case, clears the label, its border
            // and its click listener and shows the zig-zag icon. Any other non-empty value hides
            // the icon, shows a label and makes it clickable. An empty value leaves the day's
            // views as the last binding set them. The other six days follow the same rules.
            if (!monday.isEmpty() && monday.equalsIgnoreCase("Rest")) {
                mTvMonday.setText("");
                mTvMonday.setBackgroundResource(0);
                mTvMonday.setOnClickListener(null);
                mIvMonday.setImageResource(R.drawable.ic_zig_zag);
                mIvMonday.setVisibility(View.VISIBLE);
                mIvMonday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!monday.isEmpty()) {
                mIvMonday.setVisibility(View.INVISIBLE);
                String mondayGoal;
                // Only these three values map to localized strings, compared without regard to
                // case. Any other non-rest value gets an empty label that still has the border and
                // click listener.
                if (monday.equalsIgnoreCase("FULL BODY")) {
                    mondayGoal = mContext.getString(R.string.full_body_newline);
                } else if (monday.equalsIgnoreCase("UPPER BODY")) {
                    mondayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (monday.equalsIgnoreCase("LOWER BODY")) {
                    mondayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    mondayGoal = "";
                }
                mTvMonday.setText(mondayGoal);
                mTvMonday.setBackgroundResource(R.drawable.border_background_days);
                mTvMonday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label's text is read at click time, so the callback gets the
                        // localized string shown, not the raw day value. For an unmapped value it
                        // gets an empty string. The variation id comes from the model captured by
                        // this binding.
                        onClickDayOfWeek.onClickDay(mTvMonday.getText().toString(), trainingplanvariation.getId());
                    }
                });
            }
            if (!tuesday.isEmpty() && tuesday.equalsIgnoreCase("Rest")) {
                mTvTuesday.setText("");
                mTvTuesday.setBackgroundResource(0);
                mTvTuesday.setOnClickListener(null);
                mIvTuesday.setImageResource(R.drawable.ic_zig_zag);
                mIvTuesday.setVisibility(View.VISIBLE);
                mIvTuesday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!tuesday.isEmpty()) {
                mIvTuesday.setVisibility(View.INVISIBLE);
                String tuesdayGoal;
                if (tuesday.equalsIgnoreCase("FULL BODY")) {
                    tuesdayGoal = mContext.getString(R.string.full_body_newline);
                } else if (tuesday.equalsIgnoreCase("UPPER BODY")) {
                    tuesdayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (tuesday.equalsIgnoreCase("LOWER BODY")) {
                    tuesdayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    tuesdayGoal = "";
                }
                mTvTuesday.setText(tuesdayGoal);
                mTvTuesday.setBackgroundResource(R.drawable.border_background_days);
                mTvTuesday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As for Monday, the callback gets the shown localized label, or an empty
                        // string for an unmapped value, together with this binding's variation id.
                        onClickDayOfWeek.onClickDay(mTvTuesday.getText().toString(), trainingplanvariation.getId());
                    }
                });
            }
            if (!wednesday.isEmpty() && wednesday.equalsIgnoreCase("Rest")) {
                mTvWednesday.setText("");
                mTvWednesday.setBackgroundResource(0);
                mTvWednesday.setOnClickListener(null);
                mIvWednesday.setImageResource(R.drawable.ic_zig_zag);
                mIvWednesday.setVisibility(View.VISIBLE);
                mIvWednesday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!wednesday.isEmpty()) {
                mIvWednesday.setVisibility(View.INVISIBLE);
                String wednsdayGoal;
                if (wednesday.equalsIgnoreCase("FULL BODY")) {
                    wednsdayGoal = mContext.getString(R.string.full_body_newline);
                } else if (wednesday.equalsIgnoreCase("UPPER BODY")) {
                    wednsdayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (wednesday.equalsIgnoreCase("LOWER BODY")) {
                    wednsdayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    wednsdayGoal = "";
                }
                mTvWednesday.setText(wednsdayGoal);
                mTvWednesday.setBackgroundResource(R.drawable.border_background_days);
                mTvWednesday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDayOfWeek.onClickDay(mTvWednesday.getText().toString(), trainingplanvariation.getId());
                    }
                });
            }
            if (!thursday.isEmpty() && thursday.equalsIgnoreCase("Rest")) {
                mTvThursday.setText("");
                mTvThursday.setBackgroundResource(0);
                mTvThursday.setOnClickListener(null);
                mIvThursday.setImageResource(R.drawable.ic_zig_zag);
                mIvThursday.setVisibility(View.VISIBLE);
                mIvThursday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!thursday.isEmpty()) {
                mIvThursday.setVisibility(View.INVISIBLE);
                String thursdayGoal;
                if (thursday.equalsIgnoreCase("FULL BODY")) {
                    thursdayGoal = mContext.getString(R.string.full_body_newline);
                } else if (thursday.equalsIgnoreCase("UPPER BODY")) {
                    thursdayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (thursday.equalsIgnoreCase("LOWER BODY")) {
                    thursdayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    thursdayGoal = "";
                }
                mTvThursday.setText(thursdayGoal);
                mTvThursday.setBackgroundResource(R.drawable.border_background_days);
                mTvThursday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDayOfWeek.onClickDay(mTvThursday.getText().toString(), trainingplanvariation.getId());
                    }
                });
            }
            if (!friday.isEmpty() && friday.equalsIgnoreCase("Rest")) {
                mTvFriday.setText("");
                mTvFriday.setBackgroundResource(0);
                mTvFriday.setOnClickListener(null);
                mIvFriday.setImageResource(R.drawable.ic_zig_zag);
                mIvFriday.setVisibility(View.VISIBLE);
                mIvFriday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!friday.isEmpty()) {
                mIvFriday.setVisibility(View.INVISIBLE);
                String fridayGoal;
                if (friday.equalsIgnoreCase("FULL BODY")) {
                    fridayGoal = mContext.getString(R.string.full_body_newline);
                } else if (friday.equalsIgnoreCase("UPPER BODY")) {
                    fridayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (friday.equalsIgnoreCase("LOWER BODY")) {
                    fridayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    fridayGoal = "";
                }
                mTvFriday.setText(fridayGoal);
                mTvFriday.setBackgroundResource(R.drawable.border_background_days);
                mTvFriday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is replaced on each non-empty, non-rest binding, so the id
                        // always belongs to the model bound when that listener was set.
                        onClickDayOfWeek.onClickDay(mTvFriday.getText().toString(), trainingplanvariation.getId());
                    }
                });
            }
            if (!saturday.isEmpty() && saturday.equalsIgnoreCase("Rest")) {
                mTvSaturday.setText("");
                mTvSaturday.setBackgroundResource(0);
                mTvSaturday.setOnClickListener(null);
                mIvSaturday.setImageResource(R.drawable.ic_zig_zag);
                mIvSaturday.setVisibility(View.VISIBLE);
                mIvSaturday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!saturday.isEmpty()) {
                mIvSaturday.setVisibility(View.INVISIBLE);
                String satudayGoal;
                if (saturday.equalsIgnoreCase("FULL BODY")) {
                    satudayGoal = mContext.getString(R.string.full_body_newline);
                } else if (saturday.equalsIgnoreCase("UPPER BODY")) {
                    satudayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (saturday.equalsIgnoreCase("LOWER BODY")) {
                    satudayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    satudayGoal = "";
                }
                mTvSaturday.setText(satudayGoal);
                mTvSaturday.setBackgroundResource(R.drawable.border_background_days);
                mTvSaturday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDayOfWeek.onClickDay(mTvSaturday.getText().toString(), trainingplanvariation.getId());
                    }
                });
            }
            if (!sunday.isEmpty() && sunday.equalsIgnoreCase("Rest")) {
                mTvSunday.setText("");
                mTvSunday.setBackgroundResource(0);
                mTvSunday.setOnClickListener(null);
                mIvSunday.setImageResource(R.drawable.ic_zig_zag);
                mIvSunday.setVisibility(View.VISIBLE);
                mIvSunday.setBackgroundResource(R.drawable.border_background_days_rest);
            } else if (!sunday.isEmpty()) {
                mIvSunday.setVisibility(View.INVISIBLE);
                String sundayGoal;
                if (sunday.equalsIgnoreCase("FULL BODY")) {
                    sundayGoal = mContext.getString(R.string.full_body_newline);
                } else if (sunday.equalsIgnoreCase("UPPER BODY")) {
                    sundayGoal = mContext.getString(R.string.upper_body_newline);
                } else if (sunday.equalsIgnoreCase("LOWER BODY")) {
                    sundayGoal = mContext.getString(R.string.lower_body_newline);
                } else {
                    sundayGoal = "";
                }
                mTvSunday.setText(sundayGoal);
                mTvSunday.setBackgroundResource(R.drawable.border_background_days);
                mTvSunday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The last day cell follows the same click contract: the shown label text
                        // first, then the variation id.
                        onClickDayOfWeek.onClickDay(mTvSunday.getText().toString(), trainingplanvariation.getId());

                    }
                });
            }


            // A new listener is set on every bind, and getAdapterPosition() is read at click time,
            // so it reflects where this holder sits when tapped.
            mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped card is colored directly, because only the previously checked row
                    // is notified below and this row is not rebound.
                    cardViewPlanVariationGoals.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    if (checkedPosition != getAdapterPosition()) {
                        // RecyclerView runs the requested rebind on a later layout pass, after
                        // checkedPosition is updated on the next line, so the old card is redrawn
                        // with the plain color. Tapping the row that is already checked changes
                        // nothing.
                        notifyItemChanged(checkedPosition);

                        // Example: with row 1 checked, tapping row 3 notifies row 1 and sets
                        // checkedPosition to 3, so getSelected() then returns list element 3.
                        checkedPosition = getAdapterPosition();
                    }

                }
            });

        }
    }


    /**
     * Returns currently selected
     */
    public TrainingplanvariationGoals getSelected() {
        // -1 means nothing has been tapped since the last setPlanVariation() or since construction
        // with -1. Otherwise the element at the checked adapter position is returned.
        if (checkedPosition != -1) {
            return mTrainingplanvariationGoalsList.get(checkedPosition);
        }
        return null;
    }


}
