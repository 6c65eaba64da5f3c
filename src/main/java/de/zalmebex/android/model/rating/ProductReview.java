/*
 * Outgoing bean filled through setters and sent to be published; the publish answer comes back as
 * ProductReviewCreationResponse.
 */
package de.zalmebex.android.model.rating;

/**
 * A product review written in the app, to be published: stars (value), title, text and the
 * author's name.
 */
public class ProductReview {

    /**
     * siteId and productId together name the product, on its site, that the review is for.
     */
    private long siteId;
    private long productId;
    /**
     * Star count as a plain int. This class does not limit its range, and it reads 0 if never set.
     */
    private int value;
    private String title;
    private String text;
    private String name;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(final long productId) {
        this.productId = productId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(final int value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
