/*
 * Concrete item-summary fragment that inflates fragment_item_summary without attaching it to the
 * container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ItemSummaryInflatedFragment extends ItemSummaryFragment
{
    @Override
    protected final View doCreateView(final LayoutInflater layoutInflater, final ViewGroup viewContainer)
    {
        return layoutInflater.inflate(R.layout.fragment_item_summary, viewContainer, false);
    }
}
