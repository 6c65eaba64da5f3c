/*
 * Bean for one shop rating as received and read through getters. Unlike RatingV2, it has its own
 * id, a separate shopComment and stars per criterion.
 */
package de.zalmebex.android.model.rating;

import java.util.Date;
import java.util.Map;

/**
 * A customer's rating of a shop: overall stars, optional detailed ratings per criterion, the
 * customer's comment and the shop's answer.
 */
public class Rating {

    private long id;
    /**
     * Overall stars as a plain int, so it cannot be null; an unset rating reads 0.
     */
    private int rating;
    private String name;
    private String title;
    private String comment;
    private String shopComment;
    /**
     * java.util.Date is mutable and is stored and returned by reference, not copied.
     */
    private Date date;
    /**
     * Maps a criterion name to its stars, for example one key to 4; null means the rating has no
     * detailed parts.
     */
    private Map<String, Integer> detailedRatings;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(final int rating) {
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public String getShopComment() {
        return shopComment;
    }

    public void setShopComment(final String shopComment) {
        this.shopComment = shopComment;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * Stars per rating criterion, in the server's order; null when the rating has none.
     */
    public Map<String, Integer> getDetailedRatings() {
        return detailedRatings;
    }

    public void setDetailedRatings(final Map<String, Integer> detailedRatings) {
        this.detailedRatings = detailedRatings;
    }
}
