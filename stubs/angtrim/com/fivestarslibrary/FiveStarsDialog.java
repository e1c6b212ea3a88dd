/*
 * Stand-in for angtrim.com.fivestarslibrary.FiveStarsDialog (the five-stars rating dialog): a
 * plain replacement so the app's code runs; an AlertDialog with a rating bar, shown once enough
 * showAfter calls have been counted.
 */
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * OK with a rating at or above the upper bound goes to the ReviewListener (and, in force mode, to
 * the store page); a lower rating goes to the NegativeReviewListener, or without one to a mail to
 * the support address.
 */
public class FiveStarsDialog {

    private static final String PREFS_NAME = "five_stars_dialog";
    private static final String KEY_NUM_OF_ACCESS = "numOfAccess";

    private final Context context;
    private final String supportEmail;
    private String rateText;
    private String title;
    private boolean forceMode;
    private int upperBound = 4;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    /**
     * Counts this call in the shared preferences and shows the dialog once the count is above
     * numberOfAccess; with 0 the first call shows it.
     */
    public void showAfter(int numberOfAccess) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_NUM_OF_ACCESS, 0) + 1;
        prefs.edit().putInt(KEY_NUM_OF_ACCESS, count).apply();
        if (count > numberOfAccess) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(frame)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRated((int) ratingBar.getRating());
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }

    private void onRated(int stars) {
        if (stars >= upperBound) {
            if (reviewListener != null) {
                reviewListener.onReview(stars);
            }
            if (forceMode) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        } else if (negativeReviewListener != null) {
            negativeReviewListener.onNegativeReview(stars);
        } else {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
            mail.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
            context.startActivity(mail);
        }
    }
}
