/*
 * A start-page bargain that adds price, saving and product type to SearchResultModuleItem. The
 * title and image URL that IBargain also requires are not declared here and come from that
 * superclass.
 */
package de.zalmebex.android.model.phonestart;

import de.zalmebex.android.model.bargain.IBargain;

/**
 * A bargain in the start page's bargain module: its current price (cents), the saving in percent
 * and the product type.
 */
public class BargainsModuleItem extends SearchResultModuleItem implements IBargain {

    /**
     * Boxed, so it can be null, while saving is a primitive that reads 0 when unset.
     */
    private Integer price;
    private int saving;
    private String productType;

    @Override
    public Integer getPrice() {
        return price;
    }

    public void setPrice(final Integer price) {
        this.price = price;
    }

    @Override
    public int getSaving() {
        return saving;
    }

    public void setSaving(final int saving) {
        this.saving = saving;
    }

    @Override
    public String getProductType() {
        return productType;
    }

    public void setProductType(final String productType) {
        this.productType = productType;
    }
}
