/*
 * Holds app-wide constants: a preferences file name and the ordered list of drawable ids used as
 * filter preview images.
 */
package com.minovo.glitchvideo.util;

import com.minovo.glitchvideo.R;

import java.util.ArrayList;

public class Constants {
    public static final String PREFS_NAME_1 = "glitchcam_MyPrefsFile_1";

    /**
     * Builds a new list on each call, so callers may change it freely. It holds 37 ids: one
     * filter_22 image, then trippy_1 to trippy_16, then duo_1 to duo_20.
     */
    public static ArrayList<Integer> filterImgArray() {
        ArrayList<Integer> filterImages = new ArrayList();
        // Index 0. Position is set only by the order of these add calls, so inserting or removing
        // an entry shifts the index of every one after it.
        filterImages.add(R.drawable.filter_22);
        filterImages.add(R.drawable.trippy_1);
        filterImages.add(R.drawable.trippy_2);
        filterImages.add(R.drawable.trippy_3);
        filterImages.add(R.drawable.trippy_4);
        filterImages.add(R.drawable.trippy_5);
        filterImages.add(R.drawable.trippy_6);
        filterImages.add(R.drawable.trippy_7);
        filterImages.add(R.drawable.trippy_8);
        filterImages.add(R.drawable.trippy_9);
        filterImages.add(R.drawable.trippy_10);
        filterImages.add(R.drawable.trippy_11);
        filterImages.add(R.drawable.trippy_12);
        filterImages.add(R.drawable.trippy_13);
        filterImages.add(R.drawable.trippy_14);
        filterImages.add(R.drawable.trippy_15);
        filterImages.add(R.drawable.trippy_16);

        // The duo group starts at index 17, right after the 16 trippy images.
        filterImages.add(R.drawable.duo_1);
        filterImages.add(R.drawable.duo_2);
        filterImages.add(R.drawable.duo_3);
        filterImages.add(R.drawable.duo_4);
        filterImages.add(R.drawable.duo_5);
        filterImages.add(R.drawable.duo_6);
        filterImages.add(R.drawable.duo_7);
        filterImages.add(R.drawable.duo_8);
        filterImages.add(R.drawable.duo_9);
        filterImages.add(R.drawable.duo_10);
        filterImages.add(R.drawable.duo_11);
        filterImages.add(R.drawable.duo_12);
        filterImages.add(R.drawable.duo_13);
        filterImages.add(R.drawable.duo_14);
        filterImages.add(R.drawable.duo_15);
        filterImages.add(R.drawable.duo_16);
        filterImages.add(R.drawable.duo_17);
        filterImages.add(R.drawable.duo_18);
        filterImages.add(R.drawable.duo_19);
        filterImages.add(R.drawable.duo_20);

        return filterImages;
    }
}
