/*
 * Parceler-serialisable index of an item's images: an outer list indexed by picture number, where
 * each inner list holds that picture's sizes. add() grows the outer list on demand and files each
 * Image under its index; the getters read by index and size and return null or an empty list for
 * indexes out of range.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an item: one entry per picture index, each holding that picture in the sizes
 * that were delivered.
 */
@Parcel
public class Images {

    ArrayList<List<Image>> images;

    public Images() {
        this(0);
    }

    /**
     * count is the expected number of pictures (a capacity hint only).
     */
    public Images(final int count) {
        this.images = new ArrayList<>(Math.max(count, 0));
    }

    /**
     * Adds the image under its picture index; missing lower indexes get empty entries.
     */
    public void add(final Image image) {
        if (image == null) {
            return;
        }
        // Negative indexes are clamped to 0, so such images join picture 0.
        final int index = Math.max(image.getIndex(), 0);
        // Pads with empty lists up to the index: adding index 2 to an empty Images creates entries
        // 0, 1 and 2, so getCount() becomes 3 even though pictures 0 and 1 hold no sizes.
        while (images.size() <= index) {
            images.add(new ArrayList<Image>());
        }
        images.get(index).add(image);
    }

    /**
     * Number of pictures (picture indexes), not of single images.
     */
    public int getCount() {
        return images.size();
    }

    /**
     * The picture with the given index in the given size, or null if there is none.
     */
    public Image getImage(final int index, final Image.Size size) {
        if (index >= 0 && index < images.size()) {
            for (final Image image : images.get(index)) {
                // Enum constants compare by identity; if the same size was added twice, the one
                // added first is returned.
                if (image.getSize() == size) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * All sizes of the picture with the given index; an empty list if there is no such picture.
     */
    public List<Image> getImages(final int index) {
        if (index >= 0 && index < images.size()) {
            // Returns the stored inner list itself, so changes made by the caller alter this
            // Images.
            return images.get(index);
        }
        return new ArrayList<>();
    }

    /**
     * All pictures, each as the list of its sizes.
     */
    public List<List<Image>> getAllImages() {
        return images;
    }

    @Override
    public String toString() {
        return "Images" + images;
    }
}
