/*
 * A mutable bean of six string fields, each with a plain getter and setter. The @Parcel annotation
 * has the Parceler library generate the code that writes and reads these fields, so the object can
 * travel in an Android Parcel. Every field starts as null until it is set.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

/**
 * A product video; provider and providerVideoId identify it at the video platform.
 */
@Parcel
public class Video {

    /**
     * The fields are package-private rather than private, which lets Parceler's generated code
     * read and write them directly instead of through reflection; making them private changes how
     * Parceler must reach them.
     */
    String name;
    /**
     * The length is kept as a string, so no numeric unit or format is enforced here.
     */
    String length;
    String provider;
    String providerVideoId;
    String url;
    String thumbNailUrl;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getLength() {
        return length;
    }

    public void setLength(final String length) {
        this.length = length;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(final String provider) {
        this.provider = provider;
    }

    public String getProviderVideoId() {
        return providerVideoId;
    }

    public void setProviderVideoId(final String providerVideoId) {
        this.providerVideoId = providerVideoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    public void setThumbNailUrl(final String thumbNailUrl) {
        this.thumbNailUrl = thumbNailUrl;
    }
}
