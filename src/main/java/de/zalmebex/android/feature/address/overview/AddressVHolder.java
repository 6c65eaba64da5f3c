/*
 * Looks up the views of one address card once, when the row is created, and keeps them in final
 * fields, so binding an address to a recycled row needs no further findViewById calls.
 */
package de.zalmebex.android.feature.address.overview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * The views of an address card (R.layout.item_address).
 */
public class AddressVHolder extends RecyclerView.ViewHolder {

    public final View indicator;
    public final TextView billingLabel;
    public final TextView deliveryLabel;
    public final TextView actionButton;
    public final ImageView menuButton;
    public final TextView salutationView;
    public final TextView nameView;
    public final TextView streetView;
    public final TextView supplementView;
    public final TextView cityView;

    /**
     * Each field is whatever findViewById returns for its id in itemView, so a layout without one
     * of these ids leaves that field null. The ids are resolved only here, and the fields never
     * change afterwards.
     */
    public AddressVHolder(View itemView) {
        super(itemView);
        indicator = itemView.findViewById(R.id.address_indicator);
        billingLabel = itemView.findViewById(R.id.address_billing_label);
        deliveryLabel = itemView.findViewById(R.id.address_delivery_label);
        actionButton = itemView.findViewById(R.id.address_action);
        menuButton = itemView.findViewById(R.id.address_menu);
        salutationView = itemView.findViewById(R.id.address_salutation);
        nameView = itemView.findViewById(R.id.address_name);
        streetView = itemView.findViewById(R.id.address_street);
        supplementView = itemView.findViewById(R.id.address_supplement);
        cityView = itemView.findViewById(R.id.address_city);
    }
}
