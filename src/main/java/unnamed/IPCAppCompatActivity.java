package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The AppCompat activity the activity controllers are written against. {@link BaseActivity} extends
 * it and adds the controller list, the app services and the navigation helpers; controllers that
 * need those cast to BaseActivity.
 */
public abstract class IPCAppCompatActivity extends AppCompatActivity {
}
