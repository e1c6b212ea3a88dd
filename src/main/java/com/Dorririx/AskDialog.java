/*
 * Builds one of two alert prompts from a flag kept in the fragment arguments: newInstance stores
 * the flag, and onCreateDialog reads it back to choose the rating prompt or the rewarded-video
 * prompt.
 */
package com.Dorririx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.Dorririx.AdsBuilder.RewardHelper;

/**
 * The prompts of LibHelper: asks for a rating (Rate saves it and opens the store page) or offers a
 * rewarded video (Watch shows it). Later and No only close the prompt.
 */
public class AskDialog extends DialogFragment {
    private static final String KEY_RATING = "rating";

    /**
     * The flag goes into the arguments Bundle rather than a field, so the framework still has it
     * when it recreates the fragment, for example after rotation.
     */
    public static AskDialog newInstance(boolean rating) {
        AskDialog dialog = new AskDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_RATING, rating);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both button listeners use this activity later, after onCreateDialog has returned.
        Activity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (requireArguments().getBoolean(KEY_RATING)) {
            return builder.setTitle("Enjoying the app?")
                    .setMessage("Please take a moment to rate it.")
                    .setPositiveButton("Rate", (dialog, which) -> {
                        // The rating is saved as soon as Rate is pressed, before the store page
                        // opens, whatever the user then does there.
                        PreferenceApp.getInstance().saveRating();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    })
                    .setNegativeButton("Later", null)
                    .create();
        }
        return builder.setTitle("Watch a video?")
                .setMessage("Watch a short video to support the app.")
                .setPositiveButton("Watch", (dialog, which) -> RewardHelper.getInstance().show(activity))
                .setNegativeButton("No", null)
                .create();
    }
}
