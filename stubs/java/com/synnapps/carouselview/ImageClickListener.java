// Replacement for the unserved carouselview library: reports a click on a carousel page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
