/*
 * Dialog fragment base that adds a search request field for subclasses.
 */
package unnamed;

import de.zalmebex.android.model.search.SearchRequest;

public class SearchRequestDialogFragment extends BaseDialogFragment
{
    protected SearchRequest searchRequest;
}
