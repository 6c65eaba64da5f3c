/*
 * Two-field answer bean; reviewId reads 0 and status null until they are set.
 */
package de.zalmebex.android.model.rating;

/**
 * Answer of the review publish endpoint: the id the new review got and its state.
 */
public class ProductReviewCreationResponse {
    private long reviewId;
    /**
     * Free text; this class defines no fixed set of states.
     */
    private String status;

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
