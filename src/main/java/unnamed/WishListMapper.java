/*
 * Converts wish-list data in both directions between the local Favorite model and the wish-list
 * DTOs, and builds the JSON mapper for those DTOs. For a single entry, toWishListEntryDto and
 * applyToFavorite are the two directions. They share the item-type translation, with toResultType
 * handling the way back. toFavoriteRow copies a Favorite into a FavoriteRow by reflection, and
 * toWishList copies a stored list DTO into the transport DTO. Every method is static, and no state
 * is kept besides the logger.
 */
package unnamed;

import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.SearchItem.ResultType;
import de.zalmebex.wish.list.api.dto.DbWishListDto;
import de.zalmebex.wish.list.api.dto.WishListDto;
import de.zalmebex.wish.list.api.dto.WishListEntryDto;
import de.zalmebex.wish.list.api.model.WishListEntryType;
import de.zalmebex.wish.list.serializer.WishListEntryDtoSerializer;
import de.zalmebex.wish.list.serializer.WishListEntryTypeDeserializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WishListMapper {
  /**
   * Log output from this class appears under WishListRequest2's logger name.
   */
  private static final Logger logger = LoggerFactory.getLogger(WishListRequest2.class);

  /**
   * Copies each Favorite property into a new DTO. The remote id becomes the DTO id, and the
   * creation minimum price becomes the original price in cents.
   */
  public static WishListEntryDto toWishListEntryDto(final Favorite favorite) {
    final WishListEntryDto wishListEntryDto = new WishListEntryDto();
    wishListEntryDto.setId(favorite.getRemoteId());
    wishListEntryDto.setItemId(favorite.getItemId());
    wishListEntryDto.setSiteId(favorite.getSiteId());
    wishListEntryDto.setTitle(favorite.getTitle());
    wishListEntryDto.setClusterQuery(favorite.getClusterQuery());
    wishListEntryDto.setPosition((int) favorite.getPosition());
    wishListEntryDto.setOriginalPriceInCent(favorite.getCreationMinPrice());
    wishListEntryDto.setLastModifiedDate(favorite.getLastMod());
    wishListEntryDto.setCreationDate(favorite.getDatetime());
    final ResultType itemType = favorite.getItemType();
    WishListEntryType wishListEntry = null;
    // A null item type leaves the DTO type null. So does any ResultType other than CLUSTER, OFFER
    // or PRODUCT, because the switch has no default.
    if (itemType != null) {
      switch (itemType) {
        case CLUSTER:
          wishListEntry = WishListEntryType.CLUSTER;
          break;
        case OFFER:
          wishListEntry = WishListEntryType.OFFER;
          break;
        case PRODUCT:
          wishListEntry = WishListEntryType.PRODUCT;
          break;
      }
    }
    wishListEntryDto.setWishListEntryType(wishListEntry);
    return wishListEntryDto;
  }

  /**
   * Creates a FavoriteRow with the given identifier. It then copies every non-static, non-final,
   * non-synthetic field declared directly on the Favorite's runtime class into the same-named
   * field. Fields that the Favorite class inherits are not visited, because getDeclaredFields
   * returns only the class's own fields.
   */
  public static FavoriteRow toFavoriteRow(final Favorite favorite, final long identifier) {
    final FavoriteRow row = new FavoriteRow(identifier);

    for (final Field field : favorite.getClass().getDeclaredFields()) {
      field.setAccessible(true);
      final String fieldName = field.getName();
      final int modifiers = field.getModifiers();
      // copy only fields that are neither static nor final
      final boolean isCopyable = (modifiers & (Modifier.STATIC | Modifier.FINAL)) == 0;
      if (!field.isSynthetic() && isCopyable) {
        try {
          // Targets are looked up on the superclass of the row's runtime class, not on FavoriteRow
          // itself. A name with no match there is logged at debug level and skipped.
          final Field superField = row.getClass().getSuperclass().getDeclaredField(fieldName);
          superField.setAccessible(true);
          final Object value = field.get(favorite);
          superField.set(row, value);
        } catch (NoSuchFieldException e) {
          logger.debug("did not find field", e);
        } catch (IllegalAccessException | IllegalArgumentException e) {
          logger.debug("could not upcast=", e);
        }
      }
    }
    return row;
  }

  /**
   * Inverse of the type switch in toWishListEntryDto. Null input, or a constant without a
   * counterpart, yields null.
   */
  public static ResultType toResultType(final WishListEntryType wishListEntryType) {
    ResultType resultType = null;
    if (wishListEntryType != null) {
      switch (wishListEntryType) {
        case CLUSTER:
          resultType = ResultType.CLUSTER;
          break;
        case OFFER:
          resultType = ResultType.OFFER;
          break;
        case PRODUCT:
          resultType = ResultType.PRODUCT;
          break;
      }
    }
    return resultType;
  }

  /**
   * Copies the stored list fields one by one. The stored remote id becomes the DTO id.
   */
  public static WishListDto toWishList(final DbWishListDto dbWishListDto) {
    final WishListDto wishList = new WishListDto();
    wishList.setCreationDate(dbWishListDto.getCreationDate());
    wishList.setId(dbWishListDto.getRemoteId());
    wishList.setLastModifiedDate(dbWishListDto.getLastModifiedDate());
    wishList.setName(dbWishListDto.getName());
    wishList.setWishListEntryList(dbWishListDto.getWishListEntryList());
    wishList.setSiteId(dbWishListDto.getSiteId());
    wishList.setMainList(dbWishListDto.isMainList());
    return wishList;
  }

  /**
   * Writes entry values onto an existing Favorite. Item id, position, site id and remote id are
   * overwritten only when present. Cluster query, dates, price, title and item type are set even
   * when null, which clears the Favorite's values.
   */
  public static void applyToFavorite(final WishListEntryDto wishListEntry, final Favorite favorite) {
    favorite.setClusterQuery(wishListEntry.getClusterQuery());
    favorite.setDatetime(wishListEntry.getCreationDate());
    if (wishListEntry.getItemId() != null) {
      favorite.setItemId(wishListEntry.getItemId());
    }

    favorite.setCreationMinPrice(wishListEntry.getOriginalPriceInCent());
    if (wishListEntry.getPosition() != null) {
      favorite.setPosition(wishListEntry.getPosition().intValue());
    }

    if (wishListEntry.getSiteId() != null) {
      favorite.setSiteId(wishListEntry.getSiteId());
    }
    favorite.setTitle(wishListEntry.getTitle());
    // A null entry type, or an unmapped one, sets the Favorite's item type to null.
    favorite.setItemType(WishListMapper.toResultType(wishListEntry.getWishListEntryType()));
    if (wishListEntry.getId() != null) {
      favorite.setRemoteId(wishListEntry.getId());
    }
    favorite.setLastMod(wishListEntry.getLastModifiedDate());
  }

  /**
   * Builds a JsonMapper with ignoreUnknown enabled. It registers a custom serializer for entries
   * and a custom deserializer for entry types.
   */
  public static JsonMapper createSerializer() {
    final JsonMapperBuilder jsonMapperBuilder = new JsonMapperBuilder();
    jsonMapperBuilder.ignoreUnknown = true;
    return jsonMapperBuilder.register(WishListEntryDto.class, new WishListEntryDtoSerializer())
        .register(WishListEntryType.class, new WishListEntryTypeDeserializer()).build();
  }
}
