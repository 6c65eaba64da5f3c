package unnamed;

import de.zalmebex.wish.list.api.dto.WishListDto;

/**
 * Returned only when a publish should be retried.
 */
public final class PublishResult
{
    /** if non-zero, number of retries left */
    public final int retriesLeft;
    /** remote version of the list returned by the server, may be null */
    public final WishListDto wishList;

    public PublishResult ( int r, WishListDto l )
    {
        retriesLeft = r;
        wishList = l;
    }
}
