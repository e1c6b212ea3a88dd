/*
 * Stand-in for angtrim.com.fivestarslibrary.NegativeReviewListener (the five-stars rating dialog):
 * a plain replacement so the app's code runs; told of a rating below the upper bound.
 */
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
