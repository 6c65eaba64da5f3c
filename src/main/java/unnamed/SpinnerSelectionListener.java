/*
 * Filters spinner selection callbacks. The caller assigns the public delegate field, and
 * selectedPosition holds the last reported position, with -1 meaning nothing is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

// Forwards selection events to the delegate only when the selected position actually changes.
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public int selectedPosition = -1;
    public AdapterView.OnItemSelectedListener delegate = null;
    public final Spinner spinner;

    /**
     * obj must be a Spinner or null, or the cast throws; when its adapter already has items,
     * selectedPosition starts at 0, so a report of position 0 is not forwarded.
     */
    public SpinnerSelectionListener(Object obj) {
        if (obj != null) {
            this.spinner = (Spinner) obj;
            if (this.spinner.getAdapter() != null && this.spinner.getAdapter().getCount() > 0) {
                this.selectedPosition = 0;
            }
        } else {
            this.spinner = null;
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != this.selectedPosition) {
            this.selectedPosition = position;
            if (this.delegate != null) {
                delegate.onItemSelected(parent, view, position, id);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Repeated nothing-selected calls reach the delegate only once, until a position is
        // selected again.
        if (-1 != this.selectedPosition) {
            this.selectedPosition = -1;
            if (this.delegate != null) {
                delegate.onNothingSelected(parent);
            }
        }
    }
}
