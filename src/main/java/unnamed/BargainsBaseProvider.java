/*
 * Supplies the app-name title, a fixed description and the launch action for bargain widgets,
 * leaving the RemoteViewsService class to subclasses.
 */
package unnamed;

import android.content.Context;

public abstract class BargainsBaseProvider extends BaseWidgetProvider {

    @Override
    public final CharSequence getTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    public final CharSequence getDescription(Context context) {
        return context.getString(R.string.w_prov_desc);
    }

    @Override
    public final String getAction() {
        return "de.zalmebex.android.intent.action.SHOW_BARGAINS";
    }

}
