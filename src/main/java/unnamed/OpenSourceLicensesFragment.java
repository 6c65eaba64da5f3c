/*
 * Configures the license list shown by the library fragment. onCreate builds a LibsBuilder with
 * auto-detection off, the library ids from a string array resource, two libraries excluded, and
 * licenses and versions shown. It stores the builder in the arguments under the "data" key.
 * onViewCreated sets the host's title.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import android.support.v4.app.FragmentActivity;
import com.mikepenz.aboutlibraries.LibsBuilder;

public final class OpenSourceLicensesFragment extends LibsSupportFragment {

    private HashMap _$_findViewCache;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = new Bundle();
        // Passes every field of R.string to the builder, since auto-detection is turned off.
        LibsBuilder builder = new LibsBuilder().withAutoDetect(false).withFields(R.string.class.getFields());
        Context context = this.getContext();
        Resources resources;
        String[] libraries;
        if (context != null && (resources = context.getResources()) != null) {
            libraries = resources.getStringArray(R.array.opensource_licenses_list);
        } else {
            libraries = null;
        }
        arguments.putSerializable("data",
                (Serializable) builder.withLibraries(Arrays.copyOf(libraries, libraries.length)).withExcludedLibraries("fastadapter", "AndroidIconics")
                .withLicenseShown(true).withVersionShown(true));
        this.setArguments(arguments);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        BaseActivity baseActivity = (BaseActivity) (!(activity instanceof BaseActivity) ? null : activity);
        if (baseActivity != null) {
            // The title is set only when the host is a BaseActivity. Any other host keeps its
            // title.
            baseActivity.setTitle(R.string.opensource_licenses);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this._$_findViewCache != null) {
            // The field may still be null, hence the check.
            this._$_findViewCache.clear();
        }
    }
}
