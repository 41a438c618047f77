// Replacement for the unserved Android Image Cropper library: holds the guideline option the crop builder takes.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
