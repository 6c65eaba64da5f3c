/*
 * Parceler-serialisable product energy label; the fields are package-private so Parceler's
 * generated code can read and write them directly, while the setters fill them when a label is
 * built by hand.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

/**
 * Energy efficiency label of a product: its class (e.g. "A++"), the label colour and the label
 * images.
 */
@Parcel
public class EnergyLabel {

    String energyClass;
    /**
     * Colour as a plain int; it stays 0 until set, since nothing here gives another default.
     */
    int color;
    Images images;

    public String getEnergyClass() {
        return energyClass;
    }

    public void setEnergyClass(final String energyClass) {
        this.energyClass = energyClass;
    }

    public int getColor() {
        return color;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(final Images images) {
        this.images = images;
    }
}
