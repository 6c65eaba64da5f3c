/*
 * Runs short-link calls built from a factory's link builder straight on the builder's client API.
 * It checks the short link's host, that the same long link yields the same short link, that the
 * last path segment resolves back to the long link, and that a call without a link fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Short dynamic links of the stand-in service as the share dialog builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkStandInTest {

    /**
     * The long link goes under "link" in linkData only when one is given, but the domain prefix
     * option is always set, so null leaves the options with a domain and no link.
     */
    private static DynamicLinkParams.LinkBuilder builder(final String link) {
        final DynamicLinkParams.LinkBuilder builder = DynamicLinkFactory.getInstance().newLinkBuilder();
        if (link != null) {
            builder.linkData.putParcelable("link", Uri.parse(link));
        }
        builder.options.putString("domainUriPrefix", "https://zalmebex.page.link");
        return builder;
    }

    @Test
    public void aLinkGetsOneShortLinkOnTheDomain() {
        final DynamicLinkParams.LinkBuilder first = builder("https://de.pricecompare.example/product/42");
        final Task<ShortLinkResult> task = first.client.api.execute(new ShortLinkCall(first.options));
        assertTrue(task.isSuccessful());
        final Uri shortLink = task.getResult().getShortLink();
        assertEquals("zalmebex.page.link", shortLink.getHost());

        final DynamicLinkParams.LinkBuilder again = builder("https://de.pricecompare.example/product/42");
        // A second builder from the factory gets the same short link, so the mapping outlives a
        // single builder.
        assertEquals(shortLink, again.client.api.execute(new ShortLinkCall(again.options)).getResult().getShortLink());
        // The short link's last path segment is the key that resolve maps back to the original
        // Uri.
        assertEquals(Uri.parse("https://de.pricecompare.example/product/42"), first.client.api.resolve(shortLink.getLastPathSegment()));
    }

    @Test
    public void aCallWithoutLinkFails() {
        final DynamicLinkParams.LinkBuilder builder = builder(null);
        final Task<ShortLinkResult> task = builder.client.api.execute(new ShortLinkCall(builder.options));
        assertFalse(task.isSuccessful());
        // execute reports the missing link as a failed task holding an IllegalArgumentException
        // instead of throwing.
        assertTrue(task.getException() instanceof IllegalArgumentException);
    }
}
