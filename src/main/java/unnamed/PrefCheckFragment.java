package unnamed;

import de.zalmebex.android.util.Logger2;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment with check box and button in content area implementing confirmation or informational check.
 */

public abstract class PrefCheckFragment extends BaseFragment2 {

    /**
     * Set only by the check box listener; saveCheckedPreference writes the preference only while
     * this is true.
     */
    protected boolean checked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);
    }

    @Override
    protected final View createView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.pref_check_layout, container, false);

        // Index 0 is the headline text, 1 the explanation text, 2 an icon drawable; an empty array
        // leaves the layout texts untouched.
        int[] resources = getTextResIds();
        if (resources.length > 0) {
            TextView headline = (TextView) rootView.findViewById(R.id.headline);
            headline.setText(resources[0]);

            // The icon is placed at the start of the headline, so a third entry is used only
            // alongside a headline.
            if (resources.length > 2) {
                int iconRes = resources[2];
                headline.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }

            if (resources.length > 1) {
                TextView explanation = (TextView) rootView.findViewById(R.id.explanation);
                explanation.setText(resources[1]);
            }
        }

        // Asked on the host window while the view is built, before the content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    /**
     * It is expected that the layout includes a button with id R.id.button.
     */
    protected final Button bindButton(final View rootView) {
        Button button = (Button) rootView.findViewById(R.id.button);
        button.setText(getButtonTextRes());
        return button;
    }

    /**
     * Keeps the field in step with the box, so a subclass must bind it before saving.
     */
    protected final CheckBox bindCheckBox(final View rootView) {
        CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checked = isChecked);
        return checkBox;
    }

    protected int getButtonTextRes() {
        return R.string.popup_accept;
    }

    /**
     * Returns true only when checked, a key exists and the host is attached; apply writes
     * asynchronously.
     */
    protected final boolean saveCheckedPreference() {
        if (checked) {
            String prefsKey = getPrefsKey();
            if (prefsKey != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    PreferenceManager.getDefaultSharedPreferences(activity)
                            .edit().putBoolean(prefsKey, true).apply();
                    return true;
                }
            } else {
                // A null key is logged and reported as false, so callers can tell nothing was
                // stored.
                Logger2.d("Sorry, but I do not have a prefsKey.");
            }
        }
        return false;
    }

    /**
     * return prefs key to be used to store data permanently in {@link android.content.SharedPreferences}
     * when check was checked. If this is null, nothing happens.
     */
    protected abstract String getPrefsKey();

    /**
     * return int array comprising at least one string resource for headline and at most
     * additional for explanation text and drawable resource for icon header.
     */
    protected abstract int[] getTextResIds();
}
