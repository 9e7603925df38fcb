/*
 * Builds a "clever" campaign request and turns it into a request URL. requestCampaigns stores the
 * id list and runs the callback through the task loader. When the loader reports process id
 * a.a_2.e, campaignMessageWhat is posted to the handler. The callback's a() wraps each id in a
 * JSON object, encodes the array into requestParams under "clever", then adds fixed values through
 * addParams. Finally it encodes every parameter with PayloadEncoder and appends the result to
 * Urls.REQUEST_URL as query "p".
 */
package com.obsadex.cache;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.Urls;
import com.obsadex.core.PayloadEncoder;
import com.obsadex.task.TaskManager;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.e.a;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.utils.i;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 灵巧广告请求
 */
public final class CleverCampaignRequest extends CampaignRequestBase {

    private String tag = "ReqCampaignManager";

    /**
     * Sent as clever_type; the value "2" also makes the callback remember the first id and
     * addParams send it as pkg_source.
     */
    private String cleverType = "1";

    public final void setCleverType(String cleverType) {
        this.cleverType = cleverType;
    }

    /**
     * Sent as clever_update in decimal text, so the default 0 becomes "0".
     */
    private int cleverUpdate = 0;
    private String pkgSource;
    private List<String> campaignIds;
    private String sourceKey;

    public final void setCleverUpdate(int cleverUpdate) {
        this.cleverUpdate = cleverUpdate;
    }

    public CleverCampaignRequest(Context context) {
        super(context);
        // A fresh parameter object that the callback fills before the URL is built from it.
        requestParams = new l();
    }

    /**
     * A null list is ignored and schedules nothing; an empty list is still scheduled, but the
     * callback then skips the JSON step.
     */
    public final void requestCampaigns(List<String> campaignIds) {
        if (campaignIds == null) {
            return;
        }
        this.campaignIds = campaignIds;
        this.sourceKey = null;
        if (callback != null) {
            TaskManager.getInstance(context).getTaskLoader().execute(callback, new a.b() {
                @Override
                public final void a(int processID) {
                    // Only process id a.a_2.e posts the message, and only while both context and
                    // handler are set; other ids are ignored.
                    if (processID == a.a_2.e && context != null && handler != null) {
                        handler.sendEmptyMessage(campaignMessageWhat);
                    }
                }
            });
        }
    }

    @Override
    protected final void addParams(l params) {
        // Base parameters go in first, then the fixed values for this request type.
        super.addParams(params);
        params.a("clever_type", this.cleverType);
        params.a("ad_num", "1");
        params.a("tnum", "0");
        params.a("only_impression", "1");
        params.a("ping_mode", "1");
        params.a("offset", "0");
        i.a(tag, "cleverTypeUpValue:" + cleverUpdate);
        params.a("clever_update", cleverUpdate + "");
        // pkgSource is assigned in the callback before addParams is called, so this order is
        // needed for pkg_source to carry the first id.
        if (cleverType.equals("2")) {
            params.a("pkg_source", com.mintegral.msdk.base.utils.d.a(pkgSource, context));
        }
    }

    private a callback = new a() {
        @Override
        public final void a() {
            try {
                // With a null or empty list, neither "clever" nor the addParams values are added,
                // yet the URL below is still built from requestParams.
                if (campaignIds != null && campaignIds.size() != 0) {
                    String sourceKey = CleverCampaignRequest.this.sourceKey;
                    boolean isSetPkg = false;
                    if (!TextUtils.isEmpty(sourceKey)) {
                        isSetPkg = true;
                    }
                    JSONArray array = new JSONArray();
                    int size = CleverCampaignRequest.this.campaignIds.size();

                    if (cleverType.equals("2")) {
                        pkgSource = CleverCampaignRequest.this.campaignIds.get(0);
                    }
                    // For ids ["x", "y"] this gives [{"p":"x","v":""},{"p":"y","v":""}], one
                    // object per id in list order.
                    for (int i = 0; i < size; i++) {
                        JSONObject item = new JSONObject();
                        item.put("p", CleverCampaignRequest.this.campaignIds.get(i));
                        item.put("v", "");
                        array.put(item);
                    }
                    String encoded = com.mintegral.msdk.base.utils.b.b(array.toString());
                    if (requestParams != null && context != null) {
                        requestParams.a("clever", encoded);
                        addParams(requestParams);
                    }
                }
            } catch (Throwable t) {
                // A failure while building is swallowed, and the stack trace is printed only in
                // debug mode, so URL building still goes on.
                if (MIntegralConstans.DEBUG) {
                    t.printStackTrace();
                }
            }

            String encodeString = "";
            try {
                com.mintegral.msdk.base.common.net.a.d.d(requestParams);
            } catch (Exception ex) {
                // A failure here is only logged by its message and does not stop the encoding
                // below.
                i.a(tag, ex.getMessage());
            }
            if (requestParams != null) {
                encodeString = PayloadEncoder.encode(requestParams.b());
            }
            // requestUrl changes only when encoding gives a non-empty string; otherwise its
            // previous value stays.
            if (!TextUtils.isEmpty(encodeString)) {
                requestUrl = Urls.REQUEST_URL + "?p=" + encodeString;
            }
        }

        @Override
        public final void b() {
        }
    };
}
