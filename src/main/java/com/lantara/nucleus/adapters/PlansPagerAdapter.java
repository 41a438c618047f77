/*
 * Feeds a ViewPager with text pages built from the layout_plan_pager_adapter layout. Each page
 * gets its title and description from the two string arrays at its position. Pages are attached to
 * the container in instantiateItem and detached in destroyItem, and the page view itself serves as
 * the page key.
 */
package com.lantara.nucleus.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.annimon.stream.operator.IntArray;
import com.lantara.nucleus.R;

/**
 * Pager with fixed text pages. The page count comes from slider_content, and slider_description is
 * read at the same position, so both arrays must be the same length.
 */
public class PlansPagerAdapter extends PagerAdapter {

    private Activity mActivity;

    private IntArray slider_images = null;
    private String[] slider_content = null;
    private String[] slider_description = null;
    private String[] slider_header = null;


    public PlansPagerAdapter(Activity mActivity) {
        this.mActivity = mActivity;

        slider_content = new String[]{"upgrade premium","upgrade to silver plan","upgrade to annaul plan"};
        slider_description = new String[]{"datadfjcnjdfnjdrn","bdshjbchjdefbchjebfhd","dghsghjgesyfcb hjdbcj"};
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is taken from the Activity's system services, so mActivity must be non-null
        // when a page is created.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.layout_plan_pager_adapter, container, false);
        ImageView imageView_article = view.findViewById(R.id.mImageTitle);
        TextView textView_title = view.findViewById(R.id.mTvTitle);
        TextView textview_description = view.findViewById(R.id.mTvDescription);
        // instantiateItem must add its view to the container before returning it, which is why the
        // view is attached here.
        container.addView(view, 0);

        textView_title.setText(slider_content[position]);
        textview_description.setText(slider_description[position]);
        // The returned view is the key object the pager later passes to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public int getCount() {
        return slider_content.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns the page view itself as its key.
        return view == object;
    }


}
