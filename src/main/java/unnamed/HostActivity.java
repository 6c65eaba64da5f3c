package unnamed;

import android.view.View;

/**
 * The activity a screen is shown in, where the screen looks up views (ItemSummaryFragment finds the
 * picture view through it).
 */
public interface HostActivity {

    <T extends View> T findViewById(int id);
}
