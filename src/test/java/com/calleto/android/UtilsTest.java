/*
 * Covers static helpers inside one Robolectric app. Package lookups and list checks run against
 * the shadow package manager, and manifest facts are read for the app itself. Further checks cover
 * the request envelope with its parameters, body and signed headers, and the install-day counter
 * backed by a file. Ids are stored in shared preferences, switches come from file names in an
 * external folder, and small file and hash helpers are exercised. Several helpers cache state in
 * static fields, so tests null those fields by reflection before relying on a fresh read.
 */
package com.calleto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.Headers;
import unnamed.Signer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Nulls a static field by reflection so the next call rebuilds whatever the class caches
     * there; the name must match exactly or getDeclaredField throws.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Registers a minimal package with the shadow package manager so that lookups by that name
     * succeed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAppListsGateTasks() {
        install("com.other.app");
        assertTrue(PackageUtils.isInstalled(app, app.getPackageName()));
        // Entries in the comma-separated list are compared as written, so a space after the comma
        // stops " com.other.app" from matching.
        assertTrue(PackageUtils.isWhitelisted(app, "com.none,com.other.app"));
        assertFalse(PackageUtils.isWhitelisted(app, "com.none, com.other.app"));
        // An empty whitelist allows everything, while an empty blacklist blocks nothing.
        assertTrue(PackageUtils.isWhitelisted(app, ""));
        assertTrue(PackageUtils.isBlacklisted(app, "com.other.app"));
        assertFalse(PackageUtils.isBlacklisted(app, ""));
        // A null package name gives false rather than an exception.
        assertFalse(PackageUtils.isInstalled(app, null));
    }

    @Test
    public void appFactsComeFromTheManifest() {
        String own = app.getPackageName();
        // Version code 1, name 1.0 and the label come from the test app's own manifest and
        // resources.
        assertEquals(1, PackageUtils.getVersionCode(app, own));
        assertEquals("1.0", PackageUtils.getVersionName(app, own));
        assertEquals("Idle Game", PackageUtils.getAppLabel(app, own));
        // The helper's id must equal the one Resources.getIdentifier gives for the string resource
        // named app_name.
        assertEquals(app.getResources().getIdentifier("app_name", "string", own),
                PackageUtils.getResourceId(app, "app_name", 2));
        // With lastUpdateTime later than firstInstallTime, the package counts as updated.
        PackageInfo updated = new PackageInfo();
        updated.firstInstallTime = 1;
        updated.lastUpdateTime = 2;
        assertTrue(PackageUtils.isUpdatedApp(app, updated));

        // Unknown packages give -1, an empty name and a null label, and a null name also gives -1.
        assertEquals(-1, PackageUtils.getVersionCode(app, "com.unknown"));
        assertEquals("", PackageUtils.getVersionName(app, "com.unknown"));
        assertNull(PackageUtils.getAppLabel(app, "com.unknown"));
        assertEquals(-1, PackageUtils.getVersionCode(app, null));
    }

    @Test
    public void requestEnvelopeCarriesParamsBodyAndSignedHeaders() throws Exception {
        // The positional arguments fill the parameter JSON. install_days is at least 1 because the
        // day count starts at 1.
        JSONObject params = RequestParams.buildParams(app, 7, "ch", "ms", "cp", "as", "ag");
        assertEquals(app.getPackageName(), params.getString("package_name"));
        assertEquals(1, params.getInt("version_code"));
        assertEquals(7, params.getInt("product_id"));
        assertEquals("ms", params.getString("media_source"));
        assertEquals("ag", params.getString("adgroup"));
        assertTrue(params.getInt("install_days") >= 1);

        // The body is a form with one field, request_data, holding the payload unchanged.
        FormBody body = (FormBody) RequestParams.buildRequestBody("payload");
        assertEquals(1, body.size());
        assertEquals("request_data", body.name(0));
        assertEquals("payload", body.value(0));

        // With signing on, the expected signature is rebuilt from the salt placed around the
        // payload and the header's own timestamp, so the check does not depend on the clock.
        Headers signed = RequestParams.buildHeaders("payload", true);
        String salt = RequestParams.signSalt;
        String text = salt + "payload" + salt + signed.get("s-encode-timestamp") + salt;
        assertEquals("s232", signed.get("s-encode-v1"));
        assertEquals(Signer.sign(text.getBytes()), signed.get("s-encode-sign"));
        // With signing off, the sign header holds the fixed default value.
        assertEquals(RequestParams.defaultSign, RequestParams.buildHeaders("payload", false).get("s-encode-sign"));
    }

    @Test
    public void installDaysCountFromTheStoredFirstDay() throws Exception {
        // Both the cached static and the stored file are cleared so the first call starts as a
        // fresh install.
        clearStatic(InstallTracker.class, "info");
        new File(app.getFilesDir(), "app_active_time").delete();
        // A fixed instant; 25 hours later is past one full day, so the count goes from 1 to 2.
        long now = 1_000_000_000L;
        assertEquals(1, InstallTracker.getInstallDays(app, now));
        assertEquals(2, InstallTracker.getInstallDays(app, now + 25 * 3600 * 1000L));
        // The first call stores its timestamp as decimal text in app_active_time.
        assertEquals(String.valueOf(now), FileUtils.readFile(app.getFilesDir().getPath() + File.separator, "app_active_time", false));

        clearStatic(InstallTracker.class, "info");
        // A file holding text that is not a number counts as no stored day: the info reports a
        // first install and the file is rewritten with now.
        FileUtils.writeFile(app.getFilesDir().getPath() + File.separator, "app_active_time", "garbage", false);
        assertTrue(InstallTracker.getInstallInfo(app, now).takeFirstInstall());
        assertEquals(String.valueOf(now), FileUtils.readFile(app.getFilesDir().getPath() + File.separator, "app_active_time", false));
    }

    @Test
    public void storedIdsAndPrefsLiveInTheDefaultPreferences() throws Exception {
        // Clears the cached helper instances so a fresh one is built for each name.
        clearStatic(SpHelperPool.class, "instances");
        // With nothing stored, the id reads back as an empty string.
        assertEquals("", DeviceInfo.getGaId(app));
        DeviceInfo.setGaId(app, "ga");
        DeviceInfo.setAdGrant(app, true);
        SpHelperPool.getInstance("named", app).setInt("k", 1);
        assertEquals("ga", DeviceInfo.getGaId(app));
        // The ad grant flag lands under the key ad_grand_key in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ad_grand_key", false));
        assertEquals(1, SpHelperPool.getInstance("named", app).getInt("k", 0));
        // A named store is kept apart from the default one, so the value set in "named" is not
        // seen there.
        assertEquals(0, SpHelperPool.getDefault(app).getInt("k", 0));
    }

    @Test
    public void devSwitchesComeFromFileNames() throws Exception {
        // Each file name in the dev folder becomes a switch. mode_fast splits into key mode and
        // value fast, and a plain name reads as true. A dotted name reads false, and a_b_c leaves
        // nothing under a.
        File dev = new File(Environment.getExternalStorageDirectory(), "dev");
        dev.mkdirs();
        for (String name : new String[]{"mode_fast", "verbose", "skip.txt", "a_b_c"}) {
            new File(dev, name).createNewFile();
        }
        // The store is built on first use, so it is reset only after the files exist.
        clearStatic(ExternalConfig.class, "store");
        assertEquals("fast", ExternalConfig.getStore().getString("mode"));
        assertTrue(ExternalConfig.getBoolean("verbose"));
        assertFalse(ExternalConfig.getBoolean("skip.txt"));
        assertNull(ExternalConfig.getStore().getString("a"));
    }

    @Test
    public void smallHelpersRoundTrip() {
        String dir = app.getCacheDir().getPath() + File.separator;
        // Writing empty content reports false.
        assertFalse(FileUtils.writeFile(dir, "y", "", false));
        // The MD5 of "abc" is compared as uppercase hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtils.md5("abc"));
    }
}
