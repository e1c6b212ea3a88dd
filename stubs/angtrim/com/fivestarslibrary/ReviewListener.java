/*
 * Stand-in for angtrim.com.fivestarslibrary.ReviewListener (the five-stars rating dialog): a plain
 * replacement so the app's code runs; told of a rating at or above the upper bound.
 */
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
