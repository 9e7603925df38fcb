/*
 * Checks that AdStyleMapper.buildAdStyles turns a VendorConfig into a flat list of style names,
 * each prefixed with its vendor and grouped in entry order. A config with an empty or null entry
 * list gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.internal.VendorConfig;
import com.facebook.internal.VendorEntry;
import com.facebook.internal.VendorFormats;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class AdStyleMapperTest {
    private static VendorConfig config(VendorEntry... entries) {
        return new VendorConfig(new ArrayList<>(Arrays.asList(entries)));
    }

    @Test
    public void eachEntryAddsItsVendorsStylesInOrder() {
        // One entry with two formats yields three styles, because interstitial also brings its
        // video variant.
        assertEquals("[mtg_native, mtg_interstitial, mtg_interstitial_video]",
                AdStyleMapper.buildAdStyles(config(new VendorEntry("mtg", new VendorFormats("native", "interstitial")))).toString());
        // Within an entry, the output need not follow format order: mopub's reward style comes
        // first. Unity's interstitial and vungle's native add nothing.
        assertEquals("[fb_banner, fb_native_banner, mopub_rewards_vedio, mopub_interstitial, unity_rewards_vedio, awk_native]",
                AdStyleMapper.buildAdStyles(config(
                        new VendorEntry("fb", new VendorFormats("banner", "native_banner")),
                        new VendorEntry("mopub", new VendorFormats("interstitial", "reward")),
                        new VendorEntry("unity", new VendorFormats("interstitial", "reward")),
                        new VendorEntry("vungle", new VendorFormats("native")),
                        new VendorEntry("awk", new VendorFormats("native")))).toString());
    }

    @Test
    public void noEntriesGiveNull() {
        assertNull(AdStyleMapper.buildAdStyles(config()));
        assertNull(AdStyleMapper.buildAdStyles(new VendorConfig(null)));
    }
}
