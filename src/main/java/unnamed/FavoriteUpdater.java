/*
 * Refreshes stored favorites with current titles, links, images, prices and offer counts from one
 * batched item-summary request. Rows are sent only when stale, forced or missing a url. Results
 * are matched back to rows by type, item id, site and cluster query, then merged and saved. Items
 * the service reports as failed get their prices and offer count zeroed. The result is true only
 * if at least one row was refreshed from a returned item.
 */
package unnamed;

import android.content.Context;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.itemsummary.ItemSummaryRequest;
import de.zalmebex.android.model.itemsummary.ItemSummaryRequestItem;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryResultItem;
import de.zalmebex.android.model.search.SearchItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import de.zalmebex.android.util.Logger2;

public final class FavoriteUpdater {
	
	/**
	 * Loads the current account's favorites for the context's site and runs the row update on
	 * them.
	 */
	public static boolean updateFavorites(Context context, boolean force) {
		long siteId = AppUtils.getSiteId(context);
		
		List<FavoriteRow> favs = IPCApplication.getInstance().favoritesDb.getFavorites(IPCApplication.getInstance().getCurrentAccountId(), siteId, true);
		return FavoriteUpdater.updateFavoriteRows(favs, force);
	}

	public static boolean updateFavoriteRows(List<FavoriteRow> favs, boolean force) {
		boolean updated = false;
		
		Logger2.debug("* doUpdate");
		if (favs != null && favs.size() > 0) {
			Logger2.debug("favs.size(): %d", favs.size());
			
			ItemSummaryRequest req = null;
			List<ItemSummaryRequestItem> items = null;
			for (FavoriteRow row : favs) {
				// only collect entries older than five minutes
				long age = System.currentTimeMillis() - row.getLastMod();
				// Example: a row changed 240000 ms ago is skipped unless forced or its url is
				// null; at 300000 ms or more it is requested.
				if (force || age >= 300000L || row.getUrl() == null) {
					if (items == null) {
						items = new ArrayList<ItemSummaryRequestItem>();
					}
					// build request
					ItemSummaryRequestItem rrow = new ItemSummaryRequestItem();
					// The type is converted by constant name, so valueOf throws
					// IllegalArgumentException if the request enum has no constant of the same
					// name.
					rrow.setType(de.zalmebex.android.model.itemsummary.ItemSummaryRequestItem.ItemType.valueOf(row.getItemType().name()));
					rrow.setSiteId(row.getSiteId());
					rrow.setItemId(row.getItemId());
					if (row.getItemType() == SearchItem.ResultType.CLUSTER) {
						// Only clusters send their query; findMatchingRow treats a missing query
						// as empty, so offers and products still match.
						rrow.setQuery(row.getClusterQuery());
					}					
					items.add(rrow);
				} else {
					Logger2.debug("entry with id [%d] is up to date (age: [%d] ms), skip update", row.getId(), age);
				}
			}
			
			if (items != null) {
				req = new ItemSummaryRequest();
				req.setItems(items);
			
				// get item-summaries
				ItemSummaryResult summaryResults = null;
				// An IOException is logged and leaves the result null, so no row is touched and
				// false is returned.
				try {
					summaryResults = IPCApplication.getInstance().getSearch().getItemSummaries(req);
				} catch (IOException ioe) {
					Logger2.error(ioe, "error while getting item-summaries");
				}

				if (summaryResults != null) {
					if (summaryResults.getItems() != null) {
						Logger2.debug("got items: %d", summaryResults.getItems().size());
						updated = false;

						// update rows with new data
						for (ItemSummaryResultItem res : summaryResults.getItems()) {
							// Rows that no result matches are left unchanged and unsaved.
							FavoriteRow favRow = findMatchingRow(favs, res);
							if (favRow != null) {
								// transfer data from row & result
								String title = favRow.getTitle();
								String url = favRow.getUrl();
								String imageUrl = favRow.getImageUrl();
								// Missing stored prices start at 0, so every row saved here gets
								// numeric prices.
								int minPrice = favRow.getMinPrice() != null ? favRow.getMinPrice() : 0;
								int minTotalPrice = favRow.getMinTotalPrice() != null ? favRow.getMinTotalPrice() : 0;
								int maxPrice = favRow.getMaxPrice() != null ? favRow.getMaxPrice() : 0;
								int offerCount = favRow.getOfferCount();

								// Each summary field replaces the stored value only when present;
								// absent fields keep the row's data.
								if (res.getSummary() != null) {
									ItemSummaryResultItem.Summary summary = res.getSummary();
									if (summary.getTitle() != null) {
										title = summary.getTitle();
									}
									if (summary.getUrl() != null) {
										url = summary.getUrl();
									}
									if (summary.getImages() != null) {
										String img = summary.getImages().get("large");
										if (img != null) {
											imageUrl = img;
										}
									}
									// A single price marks a single offer: the minimum takes it,
									// total and maximum reset to 0 and the count to 1, though a
									// present numOffers below still overrides the count.
									if (summary.getPrice() != null) {
										// special handling when the offer has a price attribute
										minPrice = summary.getPrice();
										minTotalPrice = 0;
										maxPrice = 0;
										offerCount = 1;
									} else {
										if (summary.getMinPrice() != null) {
											minPrice = summary.getMinPrice();
										}
										if (summary.getMinTotalPrice() != null) {
											minTotalPrice = summary.getMinTotalPrice();
										}
										if (summary.getMaxPrice() != null) {
											maxPrice = summary.getMaxPrice();
										}
									}
									if (summary.getNumOffers() != null) {
										offerCount = summary.getNumOffers();
									}
								}
								// put data to row
								favRow.setTitle(title);
								favRow.setUrl(url);
								favRow.setImageUrl(imageUrl);
								favRow.setMinPrice(minPrice);
								favRow.setMinTotalPrice(minTotalPrice);
								favRow.setMaxPrice(maxPrice);
								favRow.setOfferCount(offerCount);

								// update favorite row
								IPCApplication.getInstance().favoritesDb.saveFavorite(favRow, true);

								updated = true;
							}
						}
					}

					// Failed items are saved with zero prices and zero offers but do not make the
					// method return true.
					if (summaryResults.getFailedItems() != null) {
						Logger2.warn("got failed items: %s", summaryResults.getFailedItems());

						// mark failed entries
						for (ItemSummaryRequestItem failedItem : summaryResults.getFailedItems()) {
							FavoriteRow favRow = findMatchingRow(favs, failedItem);
							if (favRow != null) {
								// set output values
								favRow.setMinPrice(0);
								favRow.setMinTotalPrice(0);
								favRow.setMaxPrice(0);
								favRow.setOfferCount(0);

								// update favorite row
								IPCApplication.getInstance().favoritesDb.saveFavorite(favRow, true);
							}
						}
					}
				}
			} else {
				Logger2.debug("nothing to update");
			}
		}
		
		return updated;
	}

	/**
	 * Returns the first row whose type name, item id, site id and cluster query equal the item's,
	 * or null. Null and empty queries count as equal, and a row or item without a type never
	 * matches.
	 */
	private static FavoriteRow findMatchingRow(List<FavoriteRow> favs, ItemSummaryRequestItem res) {
		FavoriteRow ret = null;
		
		if (favs != null && res != null) {
			for (FavoriteRow row : favs) {
				if (row.getItemType() != null && res.getType() != null) {
					if (StringUtils.equals(row.getItemType().name(), res.getType().name())
							&& row.getItemId() == res.getItemId()
							&& row.getSiteId() == res.getSiteId()
							&& StringUtils.equalsSafe(StringUtils.nullToEmpty(row.getClusterQuery()), StringUtils.nullToEmpty(res.getQuery()))) {
						ret = row;
						break;
					}
				}
			}
		}
		
		return ret;
	}

}
