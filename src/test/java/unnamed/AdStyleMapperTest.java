package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.internal.def4wl$;
import com.facebook.internal.jdew34c;
import com.facebook.internal.k$g_wieh;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class AdStyleMapperTest {
    private static def4wl$ config(k$g_wieh... entries) {
        return new def4wl$(new ArrayList<>(Arrays.asList(entries)));
    }

    @Test
    public void eachEntryAddsItsVendorsStylesInOrder() {
        assertEquals("[mtg_native, mtg_interstitial, mtg_interstitial_video]",
                AdStyleMapper.buildAdStyles(config(new k$g_wieh("mtg", new jdew34c("native", "interstitial")))).toString());
        assertEquals("[fb_banner, fb_native_banner, mopub_rewards_vedio, mopub_interstitial, unity_rewards_vedio, awk_native]",
                AdStyleMapper.buildAdStyles(config(
                        new k$g_wieh("fb", new jdew34c("banner", "native_banner")),
                        new k$g_wieh("mopub", new jdew34c("interstitial", "reward")),
                        new k$g_wieh("unity", new jdew34c("interstitial", "reward")),
                        new k$g_wieh("vungle", new jdew34c("native")),
                        new k$g_wieh("awk", new jdew34c("native")))).toString());
    }

    @Test
    public void noEntriesGiveNull() {
        assertNull(AdStyleMapper.buildAdStyles(config()));
        assertNull(AdStyleMapper.buildAdStyles(new def4wl$(null)));
    }
}
