/*
 * Prepares a "clever" upload body. submitRequest keeps its five arguments in fields and runs the
 * callback through the task loader. When the loader reports process id a.a_2.e, uploadMessageWhat
 * is posted to the handler. The callback reads those fields and builds one JSON object with keys
 * p, v, ul, kw and fl. It wraps that object in a one-element array, encodes it under "clever" in
 * fresh uploadParams, and adds is_clever through addParams. It then encodes all of it into
 * postParams as the single value "p".
 */
package com.obsadex.cache;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.core.PayloadEncoder;
import com.obsadex.task.TaskManager;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.e.a;
import com.mintegral.msdk.base.common.net.l;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CleverUploadRequest extends CampaignRequestBase {
    /**
     * Replaced with a new object on each callback run, so parameters never build up across
     * submissions.
     */
    private l uploadParams = new l();
    private String primary;
    private String version;
    private List<String> userList;
    private String kw;
    private String material;

    public final void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public CleverUploadRequest(Context context) {
        super(context);
    }

    /**
     * The callback takes no arguments, so these fields carry the values to it; a later call
     * overwrites them before the callback reads them.
     */
    public final void submitRequest(String primary, String version, List<String> userList, String kw, String material) {
        this.primary = primary;
        this.version = version;
        this.userList = userList;
        this.kw = kw;
        this.material = material;
        TaskManager.getInstance(context).getTaskLoader().execute(callback, new a.b() {
            @Override
            public final void a(int processID) {
                if (processID == a.a_2.e && context != null && handler != null) {
                    handler.sendEmptyMessage(uploadMessageWhat);
                }
            }
        });
    }

    @Override
    protected final void addParams(l params) {
        super.addParams(params);
        // Marks the upload with the flag value from a_2.s on top of the base parameters.
        params.a("is_clever", com.mintegral.msdk.base.common.a_2.s);
    }

    private a callback = new a() {
        @Override
        public final void a() {
            String primary = CleverUploadRequest.this.primary;
            String version = CleverUploadRequest.this.version;
            List userList = CleverUploadRequest.this.userList;
            String kw = CleverUploadRequest.this.kw;
            String material = CleverUploadRequest.this.material;
            try {
                // Null or empty version and primary become "", so "p" and "v" are always present;
                // kw and material are put as given, and org.json drops a key whose value is null.
                if (TextUtils.isEmpty(version)) {
                    version = "";
                }
                if (TextUtils.isEmpty(primary)) {
                    primary = "";
                }
                JSONArray array = new JSONArray();
                JSONObject item = new JSONObject();
                try {
                    item.put("p", primary);
                    item.put("v", version);
                    // Users are copied in list order, and a null list gives an empty "ul" array.
                    JSONArray users = new JSONArray();
                    if (userList != null && userList.size() >= 0) {
                        for (int i = 0; i < userList.size(); i++) {
                            users.put(userList.get(i));
                        }
                    }
                    item.put("ul", users);
                    item.put("kw", kw);
                    item.put("fl", material);
                } catch (Throwable t) {
                    // If a put fails, the partly filled item is still added to the array below.
                    if (MIntegralConstans.DEBUG) {
                        t.printStackTrace();
                    }
                }
                array.put(item);
                // With primary "a", version null and no users, the text encoded here is
                // [{"p":"a","v":"","ul":[],...}].
                String encoded = com.mintegral.msdk.base.utils.b.b(array.toString());
                CleverUploadRequest.this.uploadParams = new l();
                if (CleverUploadRequest.this.uploadParams != null && context != null) {
                    CleverUploadRequest.this.uploadParams.a("clever", encoded);
                }
                // Runs after "clever" is set, so the flag and the base parameters join the same
                // object.
                addParams(CleverUploadRequest.this.uploadParams);
            } catch (Throwable t) {
                if (MIntegralConstans.DEBUG) {
                    t.printStackTrace();
                }
            }
            // postParams is rebuilt on each run and holds only "p", the encoded form of every
            // upload parameter.
            String payload = CleverUploadRequest.this.uploadParams != null ? PayloadEncoder.encode(CleverUploadRequest.this.uploadParams.b()) : "";
            CleverUploadRequest.this.postParams = new l();
            CleverUploadRequest.this.postParams.a("p", payload);
        }

        @Override
        public final void b() {
        }
    };
}
