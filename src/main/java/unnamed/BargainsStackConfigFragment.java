/*
 * Binds the shared widget settings screen to BargainsStackProvider, which receives the update
 * broadcast when configuration finishes.
 */
package unnamed;

import android.appwidget.AppWidgetProvider;

import de.zalmebex.android.widget.bargains.BargainsStackProvider;

public class BargainsStackConfigFragment extends WidgetConfigFragment {

    @Override
    protected final Class<? extends AppWidgetProvider> getProviderClass() {
        return BargainsStackProvider.class;
    }

}
