/*
 * Reconciles the first local wish list of a user and site with the server's main list, then pushes
 * local changes back. syncFavorites fetches the remote list unless one is passed in, and splits
 * local and remote entries with a ListDiff. Entries on both sides are merged using the change log,
 * remote-only ones are inserted unless a DELETE was logged, and local-only ones are deleted or
 * kept. Each decision is counted in a FavoritesSyncResult. When changes for the server remain,
 * publishWishList PUTs the local list. A 409 or a 404 with retries left makes the loop run another
 * pass, reusing any list returned with the conflict instead of fetching again.
 */
package unnamed;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.ContentResolver;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.AuthorizedWishListRequest;
import de.zalmebex.android.model.WishListRequest;
import de.zalmebex.android.model.auth.AuthTokenType;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.wish.list.api.dto.DbWishListDto;
import de.zalmebex.wish.list.api.dto.WishListDto;
import de.zalmebex.wish.list.api.dto.WishListEntryDto;
import de.zalmebex.wish.list.api.dto.WishListsDto;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;
import android.support.v4.util.ArrayMap;
import de.zalmebex.android.util.Logger2;

/**
 * Stellt einen Sync mit dem Server her.
 */
public final class FavoritesSync {

    enum SyncMode { DEFAULT, MERGE }

    private static final Map<SyncMode, Long> lastSyncTimes = new ArrayMap<>();

    /**
     * Runs one sync, possibly over several passes. suppliedRemote, when non-null, replaces the
     * first server fetch, and retries bounds the extra passes a publish conflict can start. A
     * failed fetch returns early with success false. An IOException from publishing is reported
     * through handleSyncError and rethrown. Otherwise the returned result has success set by the
     * last pass.
     */
    static FavoritesSyncResult syncFavorites(
            String authority,
            long siteId,
            long uid,
            Account account,
            AuthTokenType tokenType,
            int retries,
            WishListDto suppliedRemote) throws IOException {

        WishListDto listRemote = suppliedRemote;
        FavoritesSyncResult result;
        boolean success = false;

        // Each pass starts a fresh result. The loop leaves by break after a pass with nothing to
        // publish, or after a publish that asks for no retry. continue happens only when
        // publishWishList returns retries left.
        while (true) {
            Logger2.info("favoritessync start, acc != null : %s", account != null);

            markSync();
            AppUtils.cancelSyncTimer();

            result = new FavoritesSyncResult();

            final IPCApplication application = IPCApplication.getInstance();
            final FavoriteRepository repository = application.favoriteRepository;
            final IPCSearch ipcSearch = application.getSearch();
            long lastModified = 0;

            repository.prepareSync(siteId);

            // get remote version of list, if it was not supplied
            if (listRemote == null) {
                WishListsDto lists;
                try {
                    WishListRequest request = new AuthorizedWishListRequest(account, tokenType);
                    request.setSiteId(siteId);
                    // Only main lists are requested, hence the warnings below when more than one
                    // list comes back.
                    request.setMainListsOnly(true);

                    final ApiResponse<WishListsDto> serverResult = ipcSearch.getWishLists(request);
                    // A null ApiResponse and an HTTP 400 both become IOExceptions. The catch
                    // reports them and ends the sync with success false; other status codes fall
                    // through to the body.
                    if (serverResult == null) {
                        throw new IOException("serverResult was null");
                    } else if (serverResult.response != null &&
                            serverResult.response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        Logger2.error("bad request: %s", serverResult.response);
                        throw new IOException("BadRequest-400");
                    }
                    lists = serverResult.body;
                } catch (Exception e) {
                    handleSyncError(account, authority, "could not get remote wish lists, give up; reason: " + e.getMessage(), e);
                    return result;
                }
                markSync();

                // A null body counts as no lists, which leads into the no-remote-list branch
                // below.
                final List<WishListDto> remoteLists = lists != null ? lists.getWishLists() : new ArrayList<WishListDto>();
                if (remoteLists.size() > 1) {
                    Logger2.warn("mainListsOnly: the size of the remote lists exceeds 1, got %d lists", remoteLists.size());
                }

                // Only the first remote list takes part in the sync.
                listRemote = remoteLists.size() > 0 ? remoteLists.get(0) : null;
            } else {
                Logger2.debug("do not query server, use current remote list already present: %s", listRemote);
            }

            final List<DbWishListDto> dbLists = repository.getWishLists(uid, siteId).getWishLists();
            if (dbLists.size() > 1) {
                Logger2.warn("mainListsOnly: the size of the local lists exceeds 1, got %d lists", dbLists.size());
            }
            // Precondition: at least one local list exists for this user and site, otherwise
            // get(0) throws IndexOutOfBoundsException.
            final DbWishListDto listLocal = dbLists.get(0);

            // With no list on the server, clearRemoteId drops the local list's remote id, and
            // every local entry counts as a change to publish. For example, 3 local entries give
            // changesOnRemote 3 and lead to a publish, while 0 entries end the pass as a success.
            // lastModified stays 0 on this path.
            if (listRemote == null) {
                Logger2.warn("listRemote is NULL");
                // no list on the server: every local entry has to be published
                if (listLocal.getWishListEntryList().size() > 0) {
                    clearRemoteId(repository, listLocal);
                }
                result.changesOnRemote = listLocal.getWishListEntryList().size();
                // The local modification date becomes the stored lastSync, since there is no
                // remote date.
                result.lastSync = listLocal.getLastModifiedDate();
                saveLastSync(repository, result, listLocal.getSiteId());
                markSync();
            } else {
                SyncMode syncMode = SyncMode.MERGE;
                // fine, we have a remote list and a local list. merge them...
                Logger2.debug("remote wishList is: %s", listRemote);

                // A mismatch is only logged, because the local remote id is overwritten with the
                // server's id right after.
                if (listLocal.getRemoteId() != null && listRemote.getId() != null &&
                        !listLocal.getRemoteId().equals(listRemote.getId())) {
                    Logger2.warn("local remoteId [%d] did not match remote id [%d], don't worry, we will reset it anyway",
                            listLocal.getRemoteId(), listRemote.getId());
                }

                // local remoteId is used further down, keep it up-to-date.
                listLocal.setRemoteId(listRemote.getId());
                // Carried into publishWishList, which stamps it on the list it sends.
                lastModified = listRemote.getLastModifiedDate();
                // Persisting the server id before merging matters: publishWishList reloads the
                // list by id and uses its stored remote id to address the update.
                repository.saveWishList(listLocal);

                final List<WishListEntryDto> entriesCurrent = listLocal.getWishListEntryList();
                final List<WishListEntryDto> entriesRemote = listRemote.getWishListEntryList();

                // intersection yields entries on both sides, which the loop treats as local
                // versions. reverseDifference yields remote-only entries and difference yields
                // local-only entries.
                final ListDiff<WishListEntryDto> diff = new ListDiff<>(entriesCurrent, entriesRemote);

                // ////////////////////////////////////////////////////////
                // 1. on remote and current, try to merge.
                syncMode = SyncMode.MERGE;
                for (final WishListEntryDto versionLocal : diff.intersection()) { // CURRENT INTERSECT REMOTE = BOTH
                    Logger2.debug("SYNC onBoth: %s", versionLocal);
                    // Looks up the remote counterpart by the local entry's equals.
                    final WishListEntryDto versionRemote = findEqualEntry(entriesRemote, versionLocal);
                    if (versionLocal == null || versionRemote == null) {
                        Logger2.warn("expected both versions (local + remote) to be not null: %s | %s",
                                versionLocal, versionRemote);
                        continue;
                    }
                    Logger2.debug("found corresponding entries: %s <=> %s", versionLocal, versionRemote);

                    // Finds the stored favorite row by user, result type, site, item id and
                    // cluster query.
                    final FavoriteRow favsDataLocal = repository.findFavorite(uid, WishListMapper.toResultType(versionLocal.getWishListEntryType()),
                            versionLocal.getSiteId(), versionLocal.getItemId(), versionLocal.getClusterQuery());
                    // A missing row for an entry present on both sides aborts the whole sync with
                    // IllegalStateException. This method does not catch it, so nothing is
                    // published and no result is returned.
                    if (favsDataLocal == null) {
                        Logger2.warn("local favorite was deleted in the meantime");
                        final ChangeLogEntry changeLogEntry = repository.getChangeLogEntry(versionRemote.getId(), listLocal.getId());
                        throw new IllegalStateException("local version of remote entry [" + versionRemote.getId() +
                                "] vanished unexpectedly. changeLog entry: " + changeLogEntry);
                    }

                    // Equality here compares content fields one by one; ids and modification dates
                    // are not among them.
                    final boolean versionsEqual;
                    if (versionLocal == versionRemote) {
                        versionsEqual = true;
                    } else if (versionRemote == null || versionLocal.getClass() != versionRemote.getClass()) {
                        versionsEqual = false;
                    } else {
                        final String queryLocal = versionLocal.getClusterQuery();
                        final String queryRemote = versionRemote.getClusterQuery();
                        final Locale locale = AppUtils.getLocaleForSiteId(siteId);
                        // Empty and null cluster queries both count as no query, and two absent
                        // queries are equal.
                        final String nqueryLocal = StringUtils.emptyToNull(queryLocal);
                        final String nqueryRemote = StringUtils.emptyToNull(queryRemote);

                        final boolean queriesEqual;
                        if (nqueryLocal == null && nqueryRemote == null) {
                            queriesEqual = true;
                        } else {
                            // Both queries pass through SearchTermNormalizer with the site's
                            // locale and NFC before the string comparison.
                            Normalizer.Form form = Normalizer.Form.NFC;
                            final String normalizedRemoteQuery = SearchTermNormalizer.normalize(nqueryRemote, locale, form);
                            final String normalizedLocalQuery = SearchTermNormalizer.normalize(nqueryLocal, locale, form);
                            queriesEqual = normalizedLocalQuery.equals(normalizedRemoteQuery);
                        }
                        // Every listed field must match. For example, a changed position or
                        // original price alone makes the versions differ.
                        versionsEqual = queriesEqual &&
                                versionLocal.getCreationDate() == versionRemote.getCreationDate() &&
                                Objects.equals(versionLocal.getItemId(), versionRemote.getItemId()) &&
                                Objects.equals(versionLocal.getOriginalPriceInCent(), versionRemote.getOriginalPriceInCent()) &&
                                Objects.equals(versionLocal.getPosition(), versionRemote.getPosition()) &&
                                Objects.equals(versionLocal.getSiteId(), versionRemote.getSiteId()) &&
                                Objects.equals(versionLocal.getTitle(), versionRemote.getTitle()) &&
                                versionLocal.getWishListEntryType() == versionRemote.getWishListEntryType();
                    }

                    if (!versionsEqual) {
                        Logger2.debug("found differing objects: LOCAL %s, REMOTE %s", versionLocal, versionRemote);
                        final ChangeLogEntry changeLogEntry = repository.getChangeLogEntry(versionRemote.getId(), listLocal.getId());
                        // The local version wins only if the change log holds an UPDATE for this
                        // remote id whose lastSync is at or after the remote modification date.
                        // For example, lastSync 2000 against a remote date of 1500 keeps local and
                        // counts a change to publish. A remote date of 2500, a DELETE or no log
                        // entry applies the remote version to the row and reports it.
                        final boolean useLocalVersion = changeLogEntry != null &&
                                changeLogEntry.action == ChangeLogEntry.ChangeAction.UPDATE &&
                                changeLogEntry.lastSync >= versionRemote.getLastModifiedDate();
                        if (useLocalVersion) {
                            Logger2.debug("USE versionLocal, nothing to do for now");
                            result.recordRemoteChange();
                        } else {
                            Logger2.debug("USE versionRemote, apply changes to versionLocal");
                            WishListMapper.applyToFavorite(versionRemote, favsDataLocal);
                            result.recordLocalChange();
                            result.addRow(favsDataLocal);
                        }
                    } else {
                        Logger2.debug("local + remote versions are identical");
                    }
                    // In every outcome the row is tied to the remote id and saved.
                    favsDataLocal.setRemoteId(versionRemote.getId());
                    repository.saveFavorite(favsDataLocal, true);
                } // END sync (intersection)


                // ////////////////////////////////////////////////////////
                // 2. process remoteOnly: add the remote entries to the local storage, unless they were deleted locally

                syncMode = SyncMode.MERGE;
                // Remote-only entries are added locally unless a DELETE was logged for them.
                for (WishListEntryDto onlyRemoteObject : diff.reverseDifference()) {
                    Logger2.debug("SYNC onRemoteOnly: %s", onlyRemoteObject);
                    final ChangeLogEntry changeLogEntry = repository.getChangeLogEntry(onlyRemoteObject.getId(), listLocal.getId());
                    // A logged DELETE skips the insert and counts a change to publish, so the
                    // local list, which lacks the entry, is sent.
                    if (changeLogEntry != null && changeLogEntry.action == ChangeLogEntry.ChangeAction.DELETE) {
                        result.recordRemoteChange();
                        continue;
                    }

                    Logger2.debug("add remote object to local storage: %s", onlyRemoteObject);
                    // The new favorite takes its fields from the remote entry, including the
                    // remote id logged next. It then gets the user and list, and the inserted row
                    // id builds the row reported in the result.
                    final Favorite newFavs = new Favorite();
                    WishListMapper.applyToFavorite(onlyRemoteObject, newFavs);
                    Logger2.debug("getRemoteId: %d", newFavs.getRemoteId());
                    newFavs.setUserId(uid);
                    newFavs.setListId(listLocal.getId());
                    long rowId = repository.insertFavorite(newFavs);
                    FavoriteRow favoriteRow = WishListMapper.toFavoriteRow(newFavs, rowId);
                    result.recordLocalChange();
                    result.addRow(favoriteRow);
                } // END sync (onRemoteOnly)


                // ////////////////////////////////////////////////////////
                // 3. process localOnly

                // check for deleted endpoints. have we deleted it already on the server?
                // yes => locally delete it aws
                // no => keep it, and sync at the end.

                syncMode = SyncMode.MERGE;
                // Local-only entries whose row cannot be found are ignored and not counted.
                for (WishListEntryDto localFav : diff.difference()) {
                    Logger2.debug("SYNC onLocalOnly: %s", localFav);
                    final FavoriteRow favParsed = repository.findFavorite(uid, WishListMapper.toResultType(localFav.getWishListEntryType()),
                            localFav.getSiteId(), localFav.getItemId(), localFav.getClusterQuery());
                    if (favParsed != null) {

                        // A positive remote id means the entry was synced before, while 0 means it
                        // has never reached the server.
                        if (favParsed.getRemoteId() > 0) {
                            Logger2.debug("object has remoteId: %d", favParsed.getRemoteId());

                            // entry has ID,
                            final ChangeLogEntry changeLogEntry = repository.getChangeLogEntry(favParsed.getRemoteId(), favParsed.getListId());
                            // check CL, has it been deleted remotely?
                            boolean hasBeenDeleted = changeLogEntry == null;
                            if (hasBeenDeleted) {
                                Logger2.debug("delete object already deleted on server: %s", favParsed);
                                repository.deleteFavorite(favParsed.getUserId(), favParsed.getListId(), favParsed.getItemType(), favParsed.getSiteId(), favParsed.getItemId(), favParsed.getClusterQuery());
                                result.recordLocalChange();
                            } else {
                                Logger2.debug("keep local entry with remoteId=%d, changeLogEntry=%s", favParsed.getRemoteId(), changeLogEntry);
                                result.recordRemoteChange();
                            }
                        } else {
                            Logger2.debug("object does not have remote id");
                            // A never-published entry counts as a change to publish.
                            result.recordRemoteChange();
                        }
                    }
                }
            }

            markSync();

            Logger2.debug("SYNC_RESULT-A: %s", result);

            // With nothing to publish, the stored timestamp becomes the remote modification date
            // when a remote list exists. Otherwise it is the local date set in the no-remote
            // branch, and the pass ends with success.
            if (result.changesOnRemote <= 0) {
                Logger2.debug("no remote update necessary");
                if (listRemote != null) {
                    result.lastSync = listRemote.getLastModifiedDate();
                }
                saveLastSync(repository, result, siteId);
                success = true;
                break;
            }

            Logger2.debug("I have %d change(s) to publish on remote", result.changesOnRemote);
            final PublishResult publishResult;
            try {
                publishResult = publishWishList(account, tokenType, uid, lastModified, listLocal.getId(), repository, ipcSearch, result, retries);
            } catch (IOException e) {
                handleSyncError(account, authority, "could not publish wishList, reason: " + e.getMessage(), e);
                throw e;
            }
            // success needs both no retry request and result.success set by publishWishList. A 409
            // or 404 without retries, no response, or another status code returns null without
            // setting it, so success stays false.
            success = publishResult == null && result.success;

            if (publishResult != null) {
                // A returned PublishResult with no retries left ends the loop unsuccessfully. For
                // example, with retries 2, a first 409 yields retriesLeft 1 and another pass, and
                // a second 409 yields 0 and stops.
                if (publishResult.retriesLeft > 0) {
                    Logger2.debug("had a conflict, retry (retries left: %d)", publishResult.retriesLeft);

                    // if we got a remote version back, we can update the
                    // lastSync to the remote lastModifiedDate
                    if (publishResult.wishList != null) {
                        result.lastSync = publishResult.wishList.getLastModifiedDate();
                        saveLastSync(repository, result, siteId);
                    }

                    // this WishListDto has not been committed to our DB,
                    // so the next pass uses it as the remote list
                    // and does not have to do another REQUEST.
                    retries = publishResult.retriesLeft;
                    // After a 404 this is null, so the next pass fetches the server lists again.
                    listRemote = publishResult.wishList;
                    continue;
                }
                Logger2.debug("had a conflict, no more retries left.");
            }

            if (success) {
                Logger2.debug("success. published wishList");
            }
            break;
        }

        // our sync is done. (even if errors have occurred, we don't want to resume).
        markSync();

        // mark the sync as successful
        result.success = success;
        Logger2.debug("SYNC_RESULT-B: %s", result);
        markSync();
        Logger2.info("favoritessync done, success: %s", success);
        return result;
    }

    /**
     * PUTs the local list, reloaded by listId, and returns a PublishResult only to request another
     * pass. That happens after a 409, carrying the server's list from the body, or a 404 for a
     * list that had a remote id, each only while retries > 0, and always with one retry fewer. On
     * success it records the server's timestamp, copies server ids onto the list and entries
     * lacking them, saves the timestamps and sets result.success.
     */
    private static PublishResult publishWishList(
            Account account,
            AuthTokenType tokenType,
            long userId,
            long lastModified,
            long listId,
            FavoriteRepository repository,
            IPCSearch ipcSearch,
            FavoritesSyncResult result,
            int retries) throws IOException {
        final DbWishListDto localList = repository.getWishList(listId);
        WishListRequest request = new AuthorizedWishListRequest(account, tokenType);
        // Only a positive remote id addresses an existing server list, making the request an
        // update.
        if (localList.getRemoteId() != null && localList.getRemoteId() > 0) {
            Logger2.debug("have remote id: %d", localList.getRemoteId());
            request.setWishListId(localList.getRemoteId());
        }

        // mark this list as the the main list.
        localList.setLastModifiedDate(lastModified);
        // The list sent carries the remote modification date seen while merging, which is 0 when
        // there was no remote list.
        localList.setMainList(true);
        final ApiResponse<WishListDto> publishResult = ipcSearch.putWishList(request, localList);
        // Without a response the caller sees null and the sync ends unsuccessfully.
        if (publishResult == null || publishResult.response == null) {
            Logger2.warn("got no result from server, could not cleanup change log");
            return null;
        }

        final Response response = publishResult.response;
        if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
            Logger2.debug("got a 409 response: %s", publishResult.body);

            if (retries > 0) {
                // The conflict body is the server's current list, used as the remote side of the
                // next pass.
                return new PublishResult(retries -1, publishResult.body);
            }

            // we failed.
            return null;
        }

        // The new lastSync comes from parseLastModified, which reads a header for updates and the
        // body for new lists.
        if (response.isSuccessful()) {
            // OK
            result.lastSync = parseLastModified(request, publishResult);

            // If we have a result body then the remote has added some new items to the wishlist.
            if (publishResult.body != null) {
                Logger2.debug("RESULT contents: %s", publishResult.body);

                // update remoteId in favorites
                final DbWishListDto listLocalNew = repository.getWishList(listId);
                Logger2.debug("inspecting list for siteId: %d", listLocalNew.getSiteId());

                // Lokale Liste/Site updaten, falls keine RemoteId exisitert
                // Zu diesem punkt, wurde die lokale Site/Liste upgedated auf dem Server,
                // deshalb sollte auch die RemoteId geupdated werden.
                if (listLocalNew.getRemoteId() == null || listLocalNew.getRemoteId() == 0) {
                    Logger2.warn(">> no remoteId for list with siteId %d", listLocalNew.getSiteId());

                    // find the list in the remote returned list.
                    final WishListDto remoteList = publishResult.body;
                    if (remoteList != null) {
                        Logger2.debug("set remote id for site %d to %d", listLocalNew.getSiteId(), remoteList.getId());
                        listLocalNew.setRemoteId(remoteList.getId());
                        repository.saveWishList(listLocalNew);
                    }
                }

                // Entries with remote id 0 were never published. Each is converted to an entry DTO
                // and matched by equals against the returned entries to adopt the server's id, and
                // unmatched entries keep 0.
                for (final FavoriteRow favoritesDataParsed : repository.getFavorites(userId, listLocalNew.getSiteId(), true)) {
                    Logger2.debug("inspecting favorite: %s", favoritesDataParsed);
                    if (favoritesDataParsed.getRemoteId() == 0) {
                        Logger2.warn(">> no remoteId for entry with id %d", favoritesDataParsed.getId());
                        final WishListEntryDto entry = WishListMapper.toWishListEntryDto(favoritesDataParsed);
                        final WishListEntryDto match = findEqualEntry(publishResult.body.getWishListEntryList(), entry);
                        if (match != null) {
                            favoritesDataParsed.setRemoteId(match.getId());
                            repository.saveFavorite(favoritesDataParsed, true);
                        }
                    }
                }
            } else {
                // no new items in remote favorites.
                Logger2.debug("no new items, result was: %s", publishResult);
            }
            // Stores the timestamps only after the ids have been copied.
            saveLastSync(repository, result, localList.getSiteId());
            result.success = true;
            return null;
        }


        // A 404 for a request that named a list id clears the local remote id and returns no list,
        // so a retry pass fetches the server's lists again.
        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND && request.getWishListId() > 0L) {
            // the list was probably not found on the server
            Logger2.warn("got a 404 error on a PUT of a list that actually should exist");
            clearRemoteId(repository, localList);
            saveLastSync(repository, result, localList.getSiteId());

            if (retries > 0) {
                return new PublishResult(retries -1, null);
            }

            return null;
        }

        // Any other status leaves result.success false and asks for no retry.
        Logger2.error("can't continue, received status code: %d", response.code());
        return null;
    }

    /**
     * Removes the list's remote id, persists the list and calls resetListSync for it, so later
     * passes treat it as not yet on the server.
     */
    private static void clearRemoteId(FavoriteRepository repository, DbWishListDto localList) {
        localList.setRemoteId(null);
        repository.saveWishList(localList);
        repository.resetListSync(localList.getId());
    }

    /**
     * Always stores lastSync for the site, but uses it as the last-modified value only when
     * positive. A 0, for example from a missing header, leaves last-modified unset by this call.
     */
    private static void saveLastSync(FavoriteRepository repository, FavoritesSyncResult result, long siteId) {
        repository.setLastSync(result.lastSync, siteId);

        if (result.lastSync > 0L) {
            repository.setLastModified(result.lastSync, siteId);
        } else {
            Logger2.error("lastModified was 0, this should not have happened.");
        }

        Logger2.debug("setting lastSync: %d for site %d", result.lastSync, siteId);
    }

    /**
     * Gibt den letzten Modifizierungszeitstempel aus dem Server-Response zurück.
     */
    private static long parseLastModified(
            WishListRequest request,
            ApiResponse<WishListDto> response) {
        long value = 0;
        // For an update the value is the response's last-modified header parsed as a decimal long,
        // for example "1700" gives 1700. For a new list it is the body's modification date. A
        // missing or non-numeric header, or a null body, leaves 0.
        if (request.getWishListId() > 0L) {
            // this is only a UPDATE request. the API will return a header with the result.
            final String lastModified = response.response.header("zalmebex-Last-Modified");
            if (lastModified != null) {
                try {
                    value = Long.parseLong(lastModified);
                } catch (NumberFormatException e) {
                    // Passing a null account and authority means this error can never disable
                    // sync.
                    handleSyncError(null, null, "error converting date to long", e);
                }
            } else {
                Logger2.error("could not find header [%s] in headers [%s]", "zalmebex-Last-Modified", response.response.headers());
            }
        } else if (response.body != null) {
            value = response.body.getLastModifiedDate();
        }
        if (value > 0) {
            Logger2.debug("found %s header with value %d", "zalmebex-Last-Modified", value);
        }
        return value;
    }

    /**
     * Linear search returning the first element for which obj.equals is true, or null. obj must
     * not be null.
     */
    private static <T> T findEqualEntry(final Collection<T> collection, final T obj) {
        for (T element : collection) {
            if (obj.equals(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Returns the first list whose site id equals needle, or null. needle must not be null, since
     * equals is called on it.
     */
    public static <T extends WishListDto> T findWishListForSite(List<T> haystack, Long needle) {
        Logger2.debug("findWishList for site: %d", needle);
        for (T hay : haystack) {
            if (needle.equals(hay.getSiteId())) {
                return hay;
            }
        }
        return null;
    }

    private synchronized static void markSync() {
        final SyncMode currentSyncMode = SyncMode.DEFAULT;
    }

    /**
     * Logs the failure. Only when the direct cause of e is a MissingAuthorizationException does it
     * set a logger flag, and then it turns off syncability and automatic sync for the account and
     * authority if both are given. It also passes the short reason to the application's
     * missing-authorization handling.
     */
    @SuppressLint("TimberExceptionLogging")
    private static void handleSyncError(
            Account account,
            String authority,
            String message,
            Exception e) {
        Logger2.warnException(e, message);
        if (e.getCause() instanceof MissingAuthorizationException) {
            Logger2.error("MissingAuthorizationException during favs sync");
            CrashlyticsLogger.setFlag("FavoritesSyncMissingAuth");
            if (account != null && authority != null) {
                Logger2.error("disabling sync...");
                ContentResolver.setIsSyncable(account, authority, 0);
                ContentResolver.setSyncAutomatically(account, authority, false);
            }
            MissingAuthorizationException maex;
            maex = (MissingAuthorizationException) e.getCause();
            IPCApplication.getInstance().handleMissingAuthorization(true, maex.getShortReason());
        }
    }
}
