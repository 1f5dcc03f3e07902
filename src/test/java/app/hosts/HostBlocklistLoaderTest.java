/*
 * Runs the asset hosts load synchronously by calling doInBackground() directly, then checks the
 * static host set it fills.
 */
package app.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostBlocklistLoaderTest {
    @Test
    public void loadsOneHostALineFromTheAssetKeepingTheLastLine() throws Exception {
        // The set is static, so it is emptied first to make the count reflect this load alone.
        HostBlocklistLoader.hosts.clear();
        new AssetHostsLoadTask(RuntimeEnvironment.getApplication()).doInBackground();
        assertEquals(3, HostBlocklistLoader.hosts.size());
        assertTrue(HostBlocklistLoader.hosts.contains("ads.example.com"));
        // the asset's last line has no newline
        assertTrue(HostBlocklistLoader.hosts.contains("tracker.example.org"));
    }
}
