/*
 * Binds the shared widget settings screen to BargainsListProvider, which receives the update
 * broadcast when configuration finishes.
 */
package unnamed;

import android.appwidget.AppWidgetProvider;

import de.zalmebex.android.widget.bargains.BargainsListProvider;

public class BargainsListConfigFragment extends WidgetConfigFragment {

    @Override
    protected final Class<? extends AppWidgetProvider> getProviderClass() {
        return BargainsListProvider.class;
    }

}
