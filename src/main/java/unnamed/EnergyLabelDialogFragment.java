/*
 * Shows an energy label's image in a dialog that has no title and a transparent window, and closes
 * it when the user taps anywhere on it. The label is passed in through newInstance and kept across
 * recreation through the saved-state bundle. If the label has an image, the first one is loaded
 * with a progress indicator; if not, a placeholder is shown. A static helper, mergeImages, appends
 * a product's energy label images to its own gallery on tablets.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.search.ProductOffers;

import java.util.List;

public final class EnergyLabelDialogFragment extends BaseFragment2
{
    /**
     * Set by newInstance and restored in createView, which reads it right away, so the fragment
     * has to be created through newInstance.
     */
    private EnergyLabel energyLabel;

    /**
     * The dialog showing the label's image.
     */
    public static EnergyLabelDialogFragment newInstance(EnergyLabel energyLabel)
    {
        EnergyLabelDialogFragment fragment = new EnergyLabelDialogFragment();
        fragment.energyLabel = energyLabel;
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // The label is held only in a field, so after the system recreates the fragment it
            // comes back from the bundle that onSaveInstanceState wrote under this key.
            energyLabel = (EnergyLabel) ParcelUtils.a(savedInstanceState.getParcelable("energyLabel"));
        }

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_energy_label, container, false);
        // A tap anywhere on the root dismisses the dialog through onLabelClicked.
        root.setOnClickListener(this::onLabelClicked);

        ImageView imageView = (ImageView) root.findViewById(R.id.image);
        if (imageView != null)
        {
            // With no images, the placeholder is set directly and no load starts.
            boolean hasImages = energyLabel.getImages() != null && energyLabel.getImages().getCount() > 0;
            if (hasImages)
            {
                final View offerImageProgressBar = root.findViewById(R.id.energy_label_progress);
                // Only the first image is loaded, at the 300x250 size; the progress view is handed
                // to the callback.
                final String url = energyLabel.getImages().getImage(0, Image.Size.LARGE_300X250).getUrl();

                ImageLoader.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.energy_label_placeholder)
                        .into(imageView, new ImageLoadCallback2(offerImageProgressBar));
            } else
            {
                imageView.setImageResource(R.drawable.energy_label_placeholder);
            }
        }
        return root;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, so it is
        // requested right after the superclass creates the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        return dialog;
    }


    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Pairs with the restore in createView, which uses the same key.
        outState.putParcelable("energyLabel", ParcelUtils.a(energyLabel));
        super.onSaveInstanceState(outState);
    }

    public static Images mergeImages(Context context, ProductOffers productOffers)
    {
        // A null context counts as a phone, so the merge is skipped.
        boolean isTabletDevice = context != null ? context.getResources().getBoolean(R.bool.deviceTypeTablet) : false;
        // Merges only on a tablet, and only when the label's images report a count of exactly 1;
        // in every other case the product's own images are returned.
        if (isTabletDevice && productOffers.getEnergyLabel() != null && productOffers.getEnergyLabel().getImages() != null &&
                productOffers.getEnergyLabel().getImages().getCount() == 1)
        {
            Images result = new Images();

            // add the images that already belong to the product offers
            if (productOffers.getImages() != null && productOffers.getImages().getAllImages() != null) {
                //noinspection ConstantConditions
                List<List<Image>> imagesByDomain = productOffers.getImages().getAllImages();
                for (List<Image> images : imagesByDomain) {
                    for (Image image : images) {
                        result.add(image);
                    }
                }
            }

            // determine index value
            int index = result.getCount();

            // replace the size value of the energy label images and add the images
            for (Image image : productOffers.getEnergyLabel().getImages().getImages(0)) {
                // use the most suited image size
                Image.Size imageSize = image.getSize().equals(Image.Size.MEDIUM_168X140) ? Image.Size.LARGE_300X250 : Image.Size.MAX_1500X1500;

                result.add(new Image(imageSize, image.getUrl(), index));
            }
            return result;
        } else
        {
            // The same Images object the product holds, not a copy.
            return productOffers.getImages();
        }
    }


    /**
     * React on label taps - just dismiss.
     *
     * @param view The clicked view.
     */
    private void onLabelClicked(View view)
    {
        // Allowing state loss means a tap that comes after the state is saved still closes the
        // dialog and does not throw.
        dismissAllowingStateLoss();
    }
}
