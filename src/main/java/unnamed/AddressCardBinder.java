/*
 * Fills one address card view holder from an Address: default-address flags, an action button
 * whose label and click target depend on the selection mode, a popup menu with edit, delete and
 * default toggles, and the text fields. Each holder view is checked for null and skipped when
 * absent, so one binder serves layouts that omit some views. Clicks go to the given
 * AddressClickListener; when it is null they do nothing. Listeners and the popup are created anew
 * on each call.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import de.zalmebex.android.feature.address.Address;
import de.zalmebex.android.feature.address.overview.AddressVHolder;

public final class AddressCardBinder {

	/**
	 * Binds a card in one of three modes. selectedAddress wins over enableSelection, so with both
	 * true the button shows the selected state. With both false the button becomes a delete
	 * button.
	 */
	public static final void bindAddressToCard(
			final Context context,
			final AddressVHolder holder,
			final Address item,
			final AddressClickListener addressClickListener,
			final boolean enableSelection,
			final boolean selectedAddress
	) {
		// Objects.equals against true makes any value other than true, including null, count as
		// not default.
		final boolean billing = Objects.equals(item.defaultBilling, true);
		final boolean delivery = Objects.equals(item.defaultDelivery, true);
		item.defaultDelivery = billing;
		item.defaultDelivery = delivery;


		// -- flags --

		View indicator = holder.indicator;
		if (indicator != null) {
			// The shared indicator is shown when the address is default for billing, delivery or
			// both.
			ViewVisibilityKt.setVisible(indicator, billing || delivery);
		}
		// toggle visibilities with default state of address
		TextView billingLabel = holder.billingLabel;
		if (billingLabel != null) {
			ViewVisibilityKt.setVisible(billingLabel, billing);
		}
		TextView deliveryLabel = holder.deliveryLabel;
		if (deliveryLabel != null) {
			ViewVisibilityKt.setVisible(deliveryLabel, delivery);
		}

		// -- buttons --

		// action button
		final TextView actionButton = holder.actionButton;
		if (actionButton != null) {
			// Selected cards get a gray button with a selected label, and tapping it still reports
			// a select click for the same address.
			if (selectedAddress) {
				actionButton.setBackgroundColor(ColorUtils.getColor(
						context,
						R.color.elGray4
				));
				actionButton.setTextColor(ColorUtils.getColor(
						context,
						R.color.elWhite
				));
				actionButton.setText(R.string.adr_selected);
				actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if (addressClickListener != null) {
							addressClickListener.onSelectClick(item);
						}
					}
				});
			} else if (enableSelection) {
				// In selection mode the button is white with a select label, and both the button
				// and the whole card report a select click.
				actionButton.setBackgroundColor(ColorUtils.getColor(
						context,
						R.color.elWhite
				));
				actionButton.setTextColor(ColorUtils.getColor(
						context,
						R.color.elGray1
				));
				actionButton.setText(R.string.adr_select);
				actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if (addressClickListener != null) {
							addressClickListener.onSelectClick(item);
						}
					}
				});
				// complete card should be clickable also
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if (addressClickListener != null) {
							addressClickListener.onSelectClick(item);
						}
					}
				});
			} else {
				// Outside selection mode the button label and its click turn into delete.
				actionButton.setText(R.string.adr_delete);
				actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if (addressClickListener != null) {
							addressClickListener.onDeleteClick(item);
						}
					}
				});
			}
		}

		// menu button
		final ImageView menuButton = holder.menuButton;
		if (menuButton != null) {
			// The popup is built and inflated on every bind, so its checkmarks and delete
			// visibility follow the item being bound.
			final ItemPopupMenu popupMenu = new ItemPopupMenu(context, menuButton);
			popupMenu.inflate(R.menu.address_menu);
			// Only toggles that are currently on get a checkmark icon; the others keep the icon
			// from the menu resource.
			if (billing) {
				MenuItem menuItem = popupMenu.getMenu().findItem(R.id.item_toggle_default_billing);
				if (menuItem != null) {
					menuItem.setIcon(R.drawable.ic_fa_checkmark);
				}
			}
			if (delivery) {
				MenuItem menuItem = popupMenu.getMenu().findItem(R.id.item_toggle_default_delivery);
				if (menuItem != null) {
					menuItem.setIcon(R.drawable.ic_fa_checkmark);
				}
			}
			MenuItem menuItem = popupMenu.getMenu().findItem(R.id.item_delete);
			if (menuItem != null) {
				// The delete entry is visible only while selection mode is enabled.
				menuItem.setVisible(enableSelection);
			}
			popupMenu.setOnMenuItemClickListener(new ItemPopupMenu.OnMenuItemClickListener() {
				@Override
				public final boolean onMenuItemClick(MenuItem it) {
					if (addressClickListener != null) {
						switch (it.getItemId()) {
							case R.id.item_delete:
								addressClickListener.onDeleteClick(item);
								break;
							case R.id.item_edit:
								addressClickListener.onEditClick(item);
								break;
							case R.id.item_toggle_default_billing:
								// Each toggle passes the inverse of the state read at bind time.
								// For example, a default billing address (billing true) reports
								// onDefaultBillingClick(item, false).
								addressClickListener.onDefaultBillingClick(item, !billing);
								break;
							case R.id.item_toggle_default_delivery:
								addressClickListener.onDefaultDeliveryClick(item, !delivery);
								break;
						}
					}
					// Returns true for every item, including ids not handled above, and also when
					// no listener is set.
					return true;
				}
			});
			menuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					popupMenu.show();
				}
			});
		}


		// -- fields --

		final TextView salutationView = holder.salutationView;
		if (salutationView != null) {
			// The salutation string is looked up by name at runtime: for a salutation constant X
			// the string resource addr_salutation_X is searched. The result is 0 when no such
			// resource exists or the salutation is null, which hides the view.
			int resId = item.salutation != null ? context.getResources().getIdentifier(
					"addr_salutation_" + (item.salutation != null ? item.salutation
							.name() : null), "string", context.getPackageName()) : 0;
			// The salutation is shown only when a resource was found and the last name is
			// non-blank, matching the name view's visibility below.
			if (resId != 0 && (((item.lastName == null || StringUtils
					.isBlank(item.lastName)) ? 1 : 0) == 0)) {
				salutationView.setText(context.getString(resId));
				ViewVisibilityKt.setVisible(salutationView, true);
			} else {
				ViewVisibilityKt.setVisible(salutationView, false);
			}
		}

		TextView nameView = holder.nameView;
		if (nameView != null) {
			// The name is formatted from first and last name by addr_name_value. The view is
			// hidden when the last name is null or blank, whatever the first name holds.
			nameView.setText(context.getString(R.string.addr_name_value, item.firstName, item.lastName));
			ViewVisibilityKt.setVisible(nameView, !(item.lastName == null || StringUtils.isBlank(item.lastName)));
		}

		TextView streetView = holder.streetView;
		if (streetView != null) {
			// The street is set as is, with no visibility change.
			streetView.setText(item.street);
		}

		TextView supplementView = holder.supplementView;
		if (supplementView != null) {
			supplementView.setText(item.supplement);
			// A null or blank supplement hides its line instead of leaving an empty row.
			ViewVisibilityKt.setVisible(supplementView, !(item.supplement == null || StringUtils.isBlank(item.supplement)));
		}

		TextView cityView = holder.cityView;
		if (cityView != null) {
			// Postal code and city are combined by the addr_city_value format. This view stays
			// visible even when both are empty.
			cityView.setText(context.getString(R.string.addr_city_value, item.postalCode, item.city));
		}
	}
}
