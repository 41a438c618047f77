/*
 * A VideoView subclass that adds no behaviour; its three constructors forward to VideoView, so it
 * can be built in code or inflated from layout XML.
 */
package com.lantara.nucleus.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
