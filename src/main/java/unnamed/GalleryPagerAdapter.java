/*
 * Pages through a product's images, creating one GalleryImageFragment per position from the Bundle
 * that createArguments builds.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.search.ProductOffers;

import org.parceler.Parcels;
import android.support.v4.app.FragmentStatePagerAdapter;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    protected final Images images;
    protected ProductOffers productOffers;

    public GalleryPagerAdapter(FragmentManager fragmentManager, Images productImages) {
        super(fragmentManager);
        this.images = productImages;
    }

    @Override
    public Fragment getItem(int position) {
        // A position out of range, or missing images, returns null rather than throwing.
        if (images != null && position >= 0 && position < images.getCount()) {
            return GalleryImageFragment.newInstance(createArguments(position));
        }
        return null;
    }

    protected Bundle createArguments(int position) {
        Bundle arguments = new Bundle();
        // The 600x600 size is preferred, and 300x250 is used when it is missing. If both are
        // missing, image stays null when it is wrapped.
        Image image = images.getImage(position, Image.Size.MOBIL_600X600);
        if (image == null) {
            image = images.getImage(position, Image.Size.LARGE_300X250);
        }
        arguments.putParcelable("img", Parcels.wrap(image));
        if (productOffers != null) {
            arguments.putParcelable("productOffers", Parcels.wrap(productOffers));
        }
        // The position is stored alongside the image in the same Bundle.
        arguments.putInt("position", position);

        return arguments;
    }

    @Override
    public int getCount() {
        // There are zero pages when images is null.
        return images != null ? images.getCount() : 0;
    }

}
