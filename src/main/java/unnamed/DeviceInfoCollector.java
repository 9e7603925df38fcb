/*
 * Adds device and app details to analytics events, using the host's device parameter store.
 * handleEvent picks a path by the event's shape. Data holding a "basic" or "stats" key gets its
 * "basic" object filled with chosen fields, while other data gets every store value copied onto
 * its top level. addStats writes a stats block between startStats and endStats, and addTimeStamp
 * stamps the current time under "time_stamp". shouldProcess accepts every event.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector extends EventProcessor {

    AppEnvironment host;

    public DeviceInfoCollector(AppEnvironment host) {
        this.host = host;
    }

    /**
     * Reuses the event's existing "basic" object. The org.json getJSONObject call throws when the
     * key is missing or is not an object, and then an empty object is built and attached at the
     * end.
     */
    private void fillBasicInfo(Event raw, ValueStore s) {
        JSONObject basic;
        try {
            basic = raw.getData().getJSONObject("basic");
        } catch (JSONException ex) {
            ex.printStackTrace();
            basic = null;
        }
        if (basic == null) {
            basic = new JSONObject();
        }
        // These keys are copied only when basic lacks them, so values the event already carries
        // win.
        putSourceValue(basic, s, "product_id");
        putSourceValue(basic, s, "package_name");
        putSourceValue(basic, s, "os");
        putSourceValue(basic, s, "phone_model");
        putSourceValue(basic, s, "os_version");

        putSourceValue(basic, s, "imsi");
        putSourceValue(basic, s, "imei");
        try {
            // The store's uuid goes out as android_id and, unlike the keys above, replaces any
            // existing value. Values that are not Strings are skipped.
            Object uuid = s.getValue("uuid");
            if (uuid instanceof String) {
                basic.put("android_id", uuid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Object googleAid = s.getValue("google_aid");
            if (googleAid instanceof String) {
                basic.put("google_aid", googleAid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Stored as a boolean: a stored 1 gives true, while any other number or a missing key
            // (default 0) gives false.
            basic.put("is_upgrade_user", s.getInt("is_upgrade_user", 0) == 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Object ch = s.getValue("channel");
            // Only String or Number values pass; null fails instanceof, so an unset channel adds
            // nothing.
            if (ch instanceof String || ch instanceof Number) {
                basic.put("channel", ch);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Object ms = s.getValue("media_source");
            if (ms instanceof String || ms instanceof Number) {
                basic.put("media_source", ms);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Object campaign = s.getValue("campaign");
            if (campaign instanceof String || campaign instanceof Number) {
                basic.put("campaign", campaign);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        putSourceValue(basic, s, "os_language");
        putSourceValue(basic, s, "country");

        putSourceValue(basic, s, "dpi");
        // Screen size comes from the system display metrics, not the store, and overwrites any
        // width or height already present.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        try {
            basic.put("screen_width", dm.widthPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            basic.put("screen_height", dm.heightPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        putSourceValue(basic, s, "version_name");
        putSourceValue(basic, s, "version_code");
        putSourceValue(basic, s, "stats_sdk_version");

        try {
            // Writing basic back is what attaches a freshly built object; a reused object is the
            // same instance.
            raw.getData().put("basic", basic);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies every store value onto the event data's top level. If the data is null, the fields go
     * into a new object that is not attached to the event.
     */
    private void addSourceFields(Event raw, ValueStore s) {
        JSONObject jsonObject = raw.getData();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        final JSONObject target = jsonObject;
        // Each typed callback adds a key only when the target lacks it, so fields already in the
        // event are never overwritten.
        ValueStore.ValueVisitor visitor = new ValueStore.ValueVisitor() {

            @Override
            public void visitBoolean(String key, Boolean value) {
                try {
                    if (!target.has(key)) {
                        target.put(key, value);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void visitDate(String key, Date value) {
                try {
                    if (!target.has(key)) {
                        target.put(key, value);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void visitNumber(String key, Number value) {
                try {
                    if (!target.has(key)) {
                        target.put(key, value);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void visitString(String key, String value) {
                try {
                    if (!target.has(key)) {
                        target.put(key, value);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        };
        s.toJson(visitor);
        try {
            // Only src 112 gets sign_md5, taken from the global app context. A missing or
            // non-numeric src makes getInt throw, which is caught, so this step is skipped.
            if (jsonObject.getInt("src") == 112 && !jsonObject.has("sign_md5")) {
                jsonObject.put("sign_md5", AppContext.getInstance().getEnvironment().getDeviceInfo().getSignMd5());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Type checks run String, Number, Boolean, then Date, so the first matching type wins. Dates
     * are stored as text from BaseStore.formatDate, and nothing is written when basic already has
     * the key or the store has none.
     */
    private void putSourceValue(JSONObject basic, ValueStore s, String key) {
        if (!basic.has(key)) {
            try {
                if (s.hasString(key)) {
                    basic.put(key, s.getString(key));
                } else if (s.hasNumber(key)) {
                    basic.put(key, s.getNumber(key));
                } else if (s.hasBoolean(key)) {
                    basic.put(key, s.getBoolean(key));
                } else if (s.hasDate(key)) {
                    basic.put(key, BaseStore.formatDate(s.getDate(key)));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void addTimeStamp(EventData r) {
        r.put("time_stamp", new Date());
    }

    @Override
    public boolean shouldProcess(int src, String eventName) {
        return true;
    }

    @Override
    public void handleEvent(Event raw, JSONObject params) {
        // With no parameter store, the event is left unchanged.
        ValueStore s = host.getDeviceInfo().getParams();
        if (s != null) {
            if (raw.getData().has("basic") || raw.getData().has("stats")) {
                //已经式标准埋点格式
                fillBasicInfo(raw, s);
            } else {
                //非标准未封装埋点格式
                addSourceFields(raw, s);
            }
        }
    }

    @Override
    public void addStats(EventData r) {
        // is_upgrade_user is written here as 1 or 0, while the basic block holds a boolean. abtest
        // is left out when the provider returns -1.
        DeviceInfoProvider dip = host.getDeviceInfo();
        r.startStats();
        r.put("is_upgrade_user", dip.isUpgradeUser() ? 1 : 0);
        r.put("version_name", dip.getVersionName());
        r.put("version_code", dip.getVersionCode());
        r.put("stats_sdk_version", "1.0.0" + "." + "1bcab89");
        r.put("net", ContextUtils.getNetworkType(host.getContext()));
        r.put("install_days", dip.getInstallDays());
        int abTest = host.getAbTestProvider().getAbTest();
        if (abTest != -1) {
            r.put("abtest", abTest);
        }
        r.endStats();
    }

}
