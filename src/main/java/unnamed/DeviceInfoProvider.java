/*
 * Supplies install and build facts about the app, plus a parameter store that putParam adds to.
 */
package unnamed;

public interface DeviceInfoProvider {
    String getChannel();

    int getVersionCode();

    int getInstallDays();

    boolean isUpgradeUser();

    String getVersionName();

    ValueStore getParams();

    void putParam(String key, String value);

    String getSignMd5();
}
