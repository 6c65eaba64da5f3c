/*
 * Has no setters, so a point built with the two-argument constructor cannot be changed; the
 * no-argument constructor leaves both fields null.
 */
package de.zalmebex.android.model.pricetrend;

import java.util.Date;

/**
 * One point of a product's price history: the lowest price (in currency units) at a time.
 */
public class PriceTrendData {

    private Date dateTime;
    /**
     * A boxed Float, so a point may carry no price.
     */
    private Float price;

    public PriceTrendData() {
    }

    public PriceTrendData(final Date dateTime, final Float price) {
        this.dateTime = dateTime;
        this.price = price;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public Float getPrice() {
        return price;
    }
}
