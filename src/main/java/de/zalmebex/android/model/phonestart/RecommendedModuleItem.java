/*
 * Extends SearchResultModuleItem with two plain strings, productType and source, which this class
 * stores without checking or interpreting them.
 */
package de.zalmebex.android.model.phonestart;

/**
 * A recommended item; source tells why it is recommended.
 */
public class RecommendedModuleItem extends SearchResultModuleItem {

    private String productType;
    private String source;

    public String getProductType() {
        return productType;
    }

    public void setProductType(final String productType) {
        this.productType = productType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }
}
