/*
 * Shows training plan variations as RecyclerView cards, each with a localized variation name and a
 * seven-day row where each day is either a rest marker or a bordered, tappable body-part label.
 * Selection is held in two places. checkedPosition is set by the constructor, reset by
 * setPlanVariation and moved by tapping a card's root; it drives the green card colour and
 * getSelected. Each item's own isSelected flag drives the tick icon and, when isNew is true,
 * whether the row is shown at all. Tapping a training day passes that day's displayed label and
 * the variation id to the OnClickDayOfWeek callback. Holders are recycled, so any view state that
 * bind does not rewrite keeps the value from the row bound before.
 */
package com.lantara.nucleus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.helpers.LocalizationForApiStrings;
import com.lantara.nucleus.models.response.DaysOfWeekList;
import com.lantara.nucleus.models.response.trainingplansgoals.TrainingPlansAndGoals;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only a reference to the list it is given, so getItemCount and every bind read that list as
 * it is at the time of the call.
 */
public class PlanVariationAdapter extends RecyclerView.Adapter<PlanVariationAdapter.MyViewHolder> {

    private Context mContext;
    private List<TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation> mTrainingplanvariationList;
    private OnClickDayOfWeek onClickDayOfWeek;
    private List<DaysOfWeekList> daysOfWeekLists;
    /**
     * -1 means no card is checked. Any other value is an adapter position and must be below the
     * current list size, otherwise getSelected throws IndexOutOfBoundsException from List.get.
     */
    private int checkedPosition = -1;
    private int alreadyTakenPlanId;
    /**
     * When true, bind hides and collapses every variation whose isSelected is false, so only
     * selected rows take up space in the list.
     */
    boolean isNew = false;


    /**
     * The checkedPosition passed in is the card painted green on first bind and what getSelected
     * returns before any tap; pass -1 for none. The list reference is stored as given, not copied.
     */
    public PlanVariationAdapter(Context context, boolean isNew, List<TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation> trainingplanvariationList, int checkedPosition, int alreadyTakenPlanId, OnClickDayOfWeek onClickDayOfWeek) {
        this.mContext = context;
        mTrainingplanvariationList = trainingplanvariationList;
        this.checkedPosition = checkedPosition;
        this.alreadyTakenPlanId = alreadyTakenPlanId;
        this.isNew = isNew;
        this.onClickDayOfWeek = onClickDayOfWeek;
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to it appear on the next bind.
     * checkedPosition is reset, so no row of the new list is checked.
     */
    public void setPlanVariation(List<TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation> trainingplanvariationList) {
        mTrainingplanvariationList = new ArrayList<>();
        mTrainingplanvariationList = trainingplanvariationList;
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the layout's root attributes be resolved against it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_plan_variation, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the item is passed in; bind compares checkedPosition against the holder's own
        // getAdapterPosition to pick the card colour.
        holder.bind(mTrainingplanvariationList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTrainingplanvariationList.size();
    }

    /**
     * Reads checkedPosition, which only root taps and the constructor set, not the isSelected
     * flags. It can therefore differ from the ticked row, and it returns null after
     * setPlanVariation until a card is tapped.
     */
    public TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation getSelected() {
        if (checkedPosition != -1)
            return mTrainingplanvariationList.get(checkedPosition);
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlRoot;
        private ImageView mIvCheckBoxTick;
        private TextView mTvPlanVariation;
        private TextView mTvMonday;
        private TextView mTvTuesday;
        private TextView mTvWednesday;
        private TextView mTvThursday;
        private TextView mTvFriday;
        private TextView mTvSaturday;
        private TextView mTvSunday;
        private ImageView mIvMonday;
        private ImageView mIvTuesday;
        private ImageView mIvWednesday;
        private ImageView mIvThursday;
        private ImageView mIvFriday;
        private ImageView mIvSaturday;
        private ImageView mIvSunday;
        private ImageView mIvCheckBoxEmpty;
        private CardView cardViewPlanVariation;

        /**
         * Views are looked up once per holder and reused across every later bind of that holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mRlRoot = itemView.findViewById(R.id.mRlRoot);
            mIvCheckBoxTick = itemView.findViewById(R.id.ivCheckBoxTick);
            mTvPlanVariation = itemView.findViewById(R.id.tvPlanVariation);
            mTvMonday = itemView.findViewById(R.id.tvMonday);
            mTvTuesday = itemView.findViewById(R.id.tvTuesday);
            mTvWednesday = itemView.findViewById(R.id.tvWednesday);
            mTvThursday = itemView.findViewById(R.id.tvThursday);
            mTvFriday = itemView.findViewById(R.id.tvFriday);
            mTvSaturday = itemView.findViewById(R.id.tvSaturday);
            mTvSunday = itemView.findViewById(R.id.tvSunday);
            mIvMonday = itemView.findViewById(R.id.ivMonday);
            mIvTuesday = itemView.findViewById(R.id.ivTuesday);
            mIvWednesday = itemView.findViewById(R.id.ivWednesday);
            mIvThursday = itemView.findViewById(R.id.ivThursday);
            mIvFriday = itemView.findViewById(R.id.ivFriday);
            mIvSaturday = itemView.findViewById(R.id.ivSaturday);
            mIvSunday = itemView.findViewById(R.id.ivSunday);
            cardViewPlanVariation = itemView.findViewById(R.id.cardViewPlanVariation);
        }

        /**
         * Rewrites card colour, tick, row visibility, name, the seven day cells and the root
         * listener, in that order. The tick is set twice, first hidden and then shown for selected
         * items, so the order of these steps matters.
         */
        public void bind(TrainingPlansAndGoals.Data.HowManyDay.Trainingplanvariation trainingplanvariation) {

            // Only the row whose current position equals checkedPosition turns green; all other
            // rows get the default card colour, and so does every row when nothing is checked.
            // Example: with checkedPosition 2, row 2 is green and rows 0, 1 and 3 are default. The
            // tick is hidden on every branch here and is shown again only by the isSelected check
            // below.
            if (checkedPosition == -1) {
                mIvCheckBoxTick.setVisibility(View.INVISIBLE);
                cardViewPlanVariation.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorCardViewPlanVariation));
            } else {
                if (checkedPosition == getAdapterPosition()) {
                    mIvCheckBoxTick.setVisibility(View.INVISIBLE);
                    cardViewPlanVariation.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGreen));
                } else {
                    mIvCheckBoxTick.setVisibility(View.INVISIBLE);
                    cardViewPlanVariation.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorCardViewPlanVariation));
                }
            }

            // The tick follows the item's isSelected flag, not checkedPosition, so tapping a card
            // moves the green colour but never moves the tick.
            if (trainingplanvariation.isSelected()) {
                mIvCheckBoxTick.setVisibility(View.VISIBLE);
                // Restores visibility and full-width size, since a recycled view may have been
                // hidden and collapsed to 0x0 below while bound to an unselected variation in
                // new-plan mode.
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                // For a new plan only the selected variation is shown; others collapse to zero size
                if (isNew){
                    itemView.setVisibility(View.GONE);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
            }

            // The name and the day strings are used with no null check, so a null from any of
            // these getters throws NullPointerException at the isEmpty calls below.
            String name = trainingplanvariation.getName();

            String monday = trainingplanvariation.getMonday();
            String tuesday = trainingplanvariation.getTuesday();
            String wednesday = trainingplanvariation.getWednesday();
            String thursday = trainingplanvariation.getThursday();
            String friday = trainingplanvariation.getFriday();
            String saturday = trainingplanvariation.getSaturday();
            String sunday = trainingplanvariation.getSunday();

            daysOfWeekLists = new ArrayList<>();
            daysOfWeekLists.add(new DaysOfWeekList(monday,tuesday, wednesday, thursday, friday, saturday, sunday));

            // An empty name leaves the text from the previous bind in place. A name containing
            // "plan" without "variation" is shown as it is.
            if (!name.isEmpty()) {
                // Both checks are case-insensitive substring tests. Any name containing "plan" and
                // "variation" anywhere therefore takes the split path, even when they are parts of
                // longer words.
                if (name.toLowerCase().contains("plan")) {
                    if (name.toLowerCase().contains("variation")) {
                        // Localize the first and third words of names like "PLAN <n> VARIATION"
                        String planName = name.split(" ")[0].toUpperCase();
                        // Example: "Plan 3 Variation" splits on single spaces into Plan, 3 and
                        // Variation. The first and third words are upper-cased and each is passed
                        // to getStringInputString, while the middle word stays as it is. The name
                        // needs at least three space-separated words, or index 2 throws
                        // ArrayIndexOutOfBoundsException.
                        planName = new LocalizationForApiStrings().getStringInputString(mContext, planName);
                        String variationName = name.split(" ")[2].toUpperCase();
                        variationName = new LocalizationForApiStrings().getStringInputString(mContext, variationName);
                        // Rebuilds the label as the localized first word, the raw second word and
                        // the localized third word, joined by single spaces. Any words after the
                        // third are dropped from what is shown.
                        variationName = planName + " " + name.split(" ")[1] + " " + variationName;
                        mTvPlanVariation.setText(variationName);
                    } else {
                        mTvPlanVariation.setText(name);
                    }
                } else {
                    mTvPlanVariation.setText(name);
                }
            }

            // An empty day string skips both branches, so this day's views keep whatever the
            // recycled holder last showed. "Rest" is matched case-insensitively and shows the
            // zig-zag icon with no text, border or click listener.
            if (!monday.isEmpty()) {
                // The zig-zag image and rest border are set on every rest bind, because this
                // holder may last have shown a training day with the icon hidden and the text
                // bordered.
                if (monday.equalsIgnoreCase("Rest")) {
                    mTvMonday.setText("");
                    mTvMonday.setBackgroundResource(0);
                    mTvMonday.setOnClickListener(null);
                    mIvMonday.setImageResource(R.drawable.ic_zig_zag);
                    mIvMonday.setVisibility(View.VISIBLE);
                    mIvMonday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!monday.isEmpty()) {
                        // INVISIBLE hides the icon but keeps its layout space, unlike GONE.
                        mIvMonday.setVisibility(View.INVISIBLE);
                        String text = "";
                        // Only these three values, compared case-insensitively, get a resource
                        // label. Any other non-rest value, such as "CARDIO", leaves the text empty
                        // but still bordered and tappable, and tapping it reports an empty label.
                        if (monday.equalsIgnoreCase("FULL BODY")){
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (monday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (monday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvMonday.setText(text);
                        mTvMonday.setBackgroundResource(R.drawable.border_background_days);
                        // The callback gets the displayed, localized label rather than the raw API
                        // value, together with the variation id. Rest days clear the listener.
                        mTvMonday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvMonday.getText().toString(),trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }
            // Tuesday through Sunday repeat the Monday logic, each on its own text and image
            // views. A change to the labels, the rest handling or the click behaviour has to be
            // made in all seven blocks.
            if (!tuesday.isEmpty()) {
                if (tuesday.equalsIgnoreCase("Rest")) {
                    mTvTuesday.setText("");
                    mTvTuesday.setBackgroundResource(0);
                    mTvTuesday.setOnClickListener(null);
                    mIvTuesday.setImageResource(R.drawable.ic_zig_zag);
                    mIvTuesday.setVisibility(View.VISIBLE);
                    mIvTuesday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!tuesday.isEmpty()) {
                        mIvTuesday.setVisibility(View.INVISIBLE);
                        String text = "";
                        if (tuesday.equalsIgnoreCase("FULL BODY")) {
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (tuesday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (tuesday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvTuesday.setText(text);
                        mTvTuesday.setBackgroundResource(R.drawable.border_background_days);
                        // Each listener captures the item of this bind, and a later bind of a
                        // non-empty, non-rest day replaces it, so the reported id matches the row
                        // as currently shown.
                        mTvTuesday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvTuesday.getText().toString(),trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }
            // An empty day string skips this block entirely. A recycled holder then keeps its
            // earlier listener, which still reports the id of the variation it was bound to
            // before.
            if (!wednesday.isEmpty()) {
                if (wednesday.equalsIgnoreCase("Rest")) {
                    mTvWednesday.setText("");
                    mTvWednesday.setBackgroundResource(0);
                    mTvWednesday.setOnClickListener(null);
                    mIvWednesday.setImageResource(R.drawable.ic_zig_zag);
                    mIvWednesday.setVisibility(View.VISIBLE);
                    mIvWednesday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!wednesday.isEmpty()) {
                        mIvWednesday.setVisibility(View.INVISIBLE);
                        String text = "";
                        if (wednesday.equalsIgnoreCase("FULL BODY")) {
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (wednesday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (wednesday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvWednesday.setText(text);
                        mTvWednesday.setBackgroundResource(R.drawable.border_background_days);
                        mTvWednesday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvWednesday.getText().toString(), trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }
            if (!thursday.isEmpty()) {
                if (thursday.equalsIgnoreCase("Rest")) {
                    mTvThursday.setText("");
                    mTvThursday.setBackgroundResource(0);
                    mTvThursday.setOnClickListener(null);
                    mIvThursday.setImageResource(R.drawable.ic_zig_zag);
                    mIvThursday.setVisibility(View.VISIBLE);
                    mIvThursday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!thursday.isEmpty()) {
                        mIvThursday.setVisibility(View.INVISIBLE);
                        String text = "";
                        if (thursday.equalsIgnoreCase("FULL BODY")) {
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (thursday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (thursday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvThursday.setText(text);
                        mTvThursday.setBackgroundResource(R.drawable.border_background_days);
                        mTvThursday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvThursday.getText().toString(), trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }
            // The rest marker, the label mapping and the listener setup here are the same as for
            // the other days.
            if (!friday.isEmpty()) {
                if (friday.equalsIgnoreCase("Rest")) {
                    mTvFriday.setText("");
                    mTvFriday.setBackgroundResource(0);
                    mTvFriday.setOnClickListener(null);
                    mIvFriday.setImageResource(R.drawable.ic_zig_zag);
                    mIvFriday.setVisibility(View.VISIBLE);
                    mIvFriday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!friday.isEmpty()) {
                        mIvFriday.setVisibility(View.INVISIBLE);
                        String text = "";
                        if (friday.equalsIgnoreCase("FULL BODY")) {
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (friday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (friday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvFriday.setText(text);
                        mTvFriday.setBackgroundResource(R.drawable.border_background_days);
                        mTvFriday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvFriday.getText().toString(), trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }
            if (!saturday.isEmpty()) {
                if (saturday.equalsIgnoreCase("Rest")) {
                    mTvSaturday.setText("");
                    mTvSaturday.setBackgroundResource(0);
                    mTvSaturday.setOnClickListener(null);
                    mIvSaturday.setImageResource(R.drawable.ic_zig_zag);
                    mIvSaturday.setVisibility(View.VISIBLE);
                    mIvSaturday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!saturday.isEmpty()) {
                        mIvSaturday.setVisibility(View.INVISIBLE);
                        String text = "";
                        if (saturday.equalsIgnoreCase("FULL BODY")) {
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (saturday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (saturday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvSaturday.setText(text);
                        mTvSaturday.setBackgroundResource(R.drawable.border_background_days);
                        mTvSaturday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvSaturday.getText().toString(), trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }
            // Sunday is the last day cell; after it, bind only sets the root click listener.
            if (!sunday.isEmpty()) {
                if (sunday.equalsIgnoreCase("Rest")) {
                    mTvSunday.setText("");
                    mTvSunday.setBackgroundResource(0);
                    mTvSunday.setOnClickListener(null);
                    mIvSunday.setImageResource(R.drawable.ic_zig_zag);
                    mIvSunday.setVisibility(View.VISIBLE);
                    mIvSunday.setBackgroundResource(R.drawable.border_background_days_rest);
                } else {
                    if (!sunday.isEmpty()) {
                        mIvSunday.setVisibility(View.INVISIBLE);
                        String text = "";
                        if (sunday.equalsIgnoreCase("FULL BODY")) {
                            text = mContext.getString(R.string.full_body_newline);
                        } else if (sunday.equalsIgnoreCase("UPPER BODY")) {
                            text = mContext.getString(R.string.upper_body_newline);
                        } else if (sunday.equalsIgnoreCase("LOWER BODY")) {
                            text = mContext.getString(R.string.lower_body_newline);
                        }
                        mTvSunday.setText(text);
                        mTvSunday.setBackgroundResource(R.drawable.border_background_days);
                        mTvSunday.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDayOfWeek.onClickDay(mTvSunday.getText().toString(), trainingplanvariation.getId());
                            }
                        });
                    }
                }
            }

            // The tapped card turns green at once rather than waiting for a rebind. The previously
            // checked row is asked to rebind, and by the time that happens checkedPosition already
            // holds the new position, so bind paints the old row in the default colour.
            mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardViewPlanVariation.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGreen));
                    // Tapping the row that is already checked changes nothing further, since the
                    // card is green already and no other row needs repainting.
                    if (checkedPosition != getAdapterPosition()) {
                        // Example: if row 1 is checked and row 4 is tapped, row 4 turns green now,
                        // row 1 is queued for a rebind, and checkedPosition becomes 4, which
                        // getSelected then returns.
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });
        }
    }

}
