/*
 * Parceler-serialisable picture reference made of one size, URL and picture index. The nested Size
 * enum maps the server's size strings to constants, and Images groups Image objects by their
 * index.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

/**
 * One picture of an item in one size; index is the number of the picture among the item's pictures
 * (all sizes of one picture share the index).
 */
@Parcel
public class Image {

    /**
     * Image sizes the server delivers; value is the size name used in the responses.
     */
    public enum Size {
        MEDIUM_168X140("168x140"),
        LARGE_300X250("300x250"),
        MOBIL_600X600("600x600"),
        MAX_1500X1500("1500x1500");

        private final String value;

        Size(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the size with the given value (case-insensitive), or null when the value is
         * null or unknown.
         */
        public static Size getByValue(final String value) {
            if (value != null) {
                for (final Size size : values()) {
                    // Matches either the size string or the constant name, so both "300x250" and
                    // "large_300x250" resolve to LARGE_300X250; the first match in declaration
                    // order wins.
                    if (size.value.equalsIgnoreCase(value) || size.name().equalsIgnoreCase(value)) {
                        return size;
                    }
                }
            }
            return null;
        }
    }

    Size size;
    String url;
    int index;

    /**
     * The no-argument constructor leaves size and url null and index 0.
     */
    public Image() {
    }

    public Image(final Size size, final String url, final int index) {
        this.size = size;
        this.url = url;
        this.index = index;
    }

    public Size getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "Image{size=" + size + ", url=" + url + ", index=" + index + "}";
    }
}
