/*
 * Collects a product review in an AlertDialog built around an inflated form. send checks the form
 * through buildReview, disables the send button and publishes the review on the io scheduler,
 * handling the answer on the main thread. On success it keeps the response, shows a toast and
 * dismisses the dialog. On failure it logs, re-enables the button and shows an error line. Each
 * subscription is kept in a CompositeDisposable that is cleared in onDestroy, so an answer
 * arriving after that is not delivered.
 */
package de.zalmebex.android.feature.ratings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.rating.ProductReview;
import de.zalmebex.android.model.rating.ProductReviewCreationResponse;
import de.zalmebex.android.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import unnamed.ProductRatingsRepository;

/**
 * Form for writing a product review: stars (required), title, text and name; "send" publishes it
 * through the ratings repository.
 */
public class ProductReviewDialogFragment extends DialogFragment {

    public static final String TAG = "productReview";
    private static final String ARG_SITE_ID = "reviewSiteId";
    private static final String ARG_PRODUCT_ID = "reviewProductId";
    private static final String ARG_PRODUCT_TITLE = "reviewProductTitle";

    /**
     * clear() disposes the running publish calls but leaves the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    RatingBar ratingBar;
    EditText titleInput;
    EditText textInput;
    EditText nameInput;
    TextView errorView;
    Button sendButton;
    /** The answer of the last successful send. */
    ProductReviewCreationResponse response;

    public static ProductReviewDialogFragment newInstance(final long siteId, final long productId, final String productTitle) {
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_SITE_ID, siteId);
        arguments.putLong(ARG_PRODUCT_ID, productId);
        arguments.putString(ARG_PRODUCT_TITLE, productTitle);
        final ProductReviewDialogFragment fragment = new ProductReviewDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // No parent is passed because the dialog supplies its own container for the form.
        final View form = LayoutInflater.from(getContext()).inflate(R.layout.p13_dialog_product_review, null);
        ratingBar = form.findViewById(R.id.review_rating);
        titleInput = form.findViewById(R.id.review_title);
        textInput = form.findViewById(R.id.review_text);
        nameInput = form.findViewById(R.id.review_name);
        errorView = form.findViewById(R.id.review_error);
        sendButton = form.findViewById(R.id.review_send);
        // The send button is part of the form rather than a dialog button, so tapping it does not
        // close the dialog; only a successful send dismisses it.
        sendButton.setOnClickListener(v -> send());
        final String productTitle = getArguments() != null ? getArguments().getString(ARG_PRODUCT_TITLE) : null;
        return new AlertDialog.Builder(requireContext())
                .setTitle(productTitle != null ? getString(R.string.review_title_for, productTitle) : getString(R.string.review_write))
                .setView(form)
                .create();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** The review of the form; null (with the reason shown) while no stars are given. */
    ProductReview buildReview() {
        // The stars are rounded to a whole number: 0.4 gives 0 and is rejected, 0.5 gives 1, and
        // 4.5 gives 5.
        final int stars = Math.round(ratingBar.getRating());
        if (stars < 1) {
            errorView.setText(R.string.review_stars_missing);
            errorView.setVisibility(View.VISIBLE);
            return null;
        }
        // Without arguments the site and product ids are 0.
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final ProductReview review = new ProductReview();
        review.setSiteId(arguments.getLong(ARG_SITE_ID));
        review.setProductId(arguments.getLong(ARG_PRODUCT_ID));
        review.setValue(stars);
        // Title, text and name are trimmed and may be empty; only the stars are required.
        review.setTitle(titleInput.getText().toString().trim());
        review.setText(textInput.getText().toString().trim());
        review.setName(nameInput.getText().toString().trim());
        return review;
    }

    void send() {
        final ProductReview review = buildReview();
        if (review == null) {
            return;
        }
        // The old error is hidden and the button disabled, so a second tap cannot send the same
        // review again while the call runs.
        errorView.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        // A new repository is created for every send from the application's search component.
        disposables.add(new ProductRatingsRepository(IPCApplication.getInstance().getSearch()).publish(review)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ProductReviewCreationResponse>() {
                    @Override
                    public void onNext(final ProductReviewCreationResponse answer) {
                        response = answer;
                        // The toast uses the application context because the dialog is about to
                        // close. dismissAllowingStateLoss also works after the state has been
                        // saved.
                        Toast.makeText(IPCApplication.getInstance(), R.string.review_sent, Toast.LENGTH_LONG).show();
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Logger2.error(e, "publishing the review failed");
                        // Re-enabling the button lets the user retry with the same form contents.
                        sendButton.setEnabled(true);
                        errorView.setText(R.string.review_failed);
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
