/*
 * Bean for one product review as shown. It has the same stars, title and text shape as
 * ProductReview, plus a date, but no id of its own.
 */
package de.zalmebex.android.model.rating;

import java.util.Date;

/**
 * A customer review of a product (or one of its variants, see productId): stars (value), author,
 * date, title and text.
 */
public class RatingV2 {

    /**
     * May name a variant instead of the product that was asked for, so it need not equal the
     * requested id.
     */
    private long productId;
    /**
     * Stars as a plain int; this class does not limit the range, and it reads 0 if never set.
     */
    private int value;
    private String name;
    private Date date;
    private String title;
    private String text;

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

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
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
}
