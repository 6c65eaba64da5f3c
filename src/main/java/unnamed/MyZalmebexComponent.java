package unnamed;

import de.zalmebex.android.feature.myidealo.MyZalmebexFragment;

/**
 * Component that supplies the My Zalmebex fragment's presenter.
 */
public interface MyZalmebexComponent {
    void inject(MyZalmebexFragment fragment);
}
