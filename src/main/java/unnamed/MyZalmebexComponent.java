package unnamed;

import de.zalmebex.android.feature.myzalmebex.MyZalmebexFragment;

/**
 * Component that supplies the My Zalmebex fragment's presenter.
 */
public interface MyZalmebexComponent {
    void inject(MyZalmebexFragment fragment);
}
