/*
 * Base of the per-module request parts that are collected in HomeRequest. Each subclass fixes its
 * ModuleType through the protected constructor, and the caller sets skip, max and imageSize
 * afterwards. Until they are set, these read false, 0 and null.
 */
package de.zalmebex.android.model.phonestart;

import de.zalmebex.android.model.ProductImageSize;

/**
 * The part of a start page request for one module: at most max items with images of imageSize.
 * A skipped module is not (re)loaded and keeps what it shows. moduleType tells the server which
 * module is meant.
 */
public abstract class HomeModuleRequest {

    /**
     * Final and set only through the subclass constructor, so a request part can never change
     * which module it addresses.
     */
    private final HomeModule.ModuleType moduleType;
    private boolean skip;
    private int max;
    private ProductImageSize imageSize;

    protected HomeModuleRequest(final HomeModule.ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public HomeModule.ModuleType getModuleType() {
        return moduleType;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(final boolean skip) {
        this.skip = skip;
    }

    public int getMax() {
        return max;
    }

    public void setMax(final int max) {
        this.max = max;
    }

    public ProductImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(final ProductImageSize imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public String toString() {
        // moduleType is not printed; the class name from getSimpleName identifies the module
        // instead.
        return getClass().getSimpleName() + "{skip=" + skip + ", max=" + max + ", imageSize=" + imageSize + "}";
    }
}
