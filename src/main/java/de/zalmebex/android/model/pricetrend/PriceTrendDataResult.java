/*
 * Wraps the list of price points; the list is stored by reference and is null until set.
 */
package de.zalmebex.android.model.pricetrend;

import java.util.List;

/**
 * A product's price history, oldest point first.
 */
public class PriceTrendDataResult {

    private List<PriceTrendData> priceTrendData;

    public List<PriceTrendData> getPriceTrendData() {
        return priceTrendData;
    }

    public void setPriceTrendData(final List<PriceTrendData> priceTrendData) {
        this.priceTrendData = priceTrendData;
    }
}
