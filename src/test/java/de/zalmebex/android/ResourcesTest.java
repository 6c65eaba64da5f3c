/*
 * Checks that unnamed.R and de.zalmebex.android.R give app_name the same id, and that this id
 * resolves to the app's name.
 */
package de.zalmebex.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void bareAndNamedRShareTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(unnamed.R.string.app_name, R.string.app_name);
        assertEquals("Zalmebex", context.getString(unnamed.R.string.app_name));
    }
}
