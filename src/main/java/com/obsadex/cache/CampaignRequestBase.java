package com.obsadex.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.base.common.net.l;

/**
 * 广告请求基类: 子类在后台拼好 requestUrl / postParams, 然后向主线程 handler 发消息
 */
public class CampaignRequestBase {
    protected static final int campaignMessageWhat = 1;
    protected static final int uploadMessageWhat = 2;

    protected Context context;
    protected Handler handler;
    protected RequestListener listener;
    protected l requestParams;
    protected l postParams;
    protected String requestUrl;

    public CampaignRequestBase(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected void addParams(l params) {
        params.a("package_name", context.getPackageName());
    }
}
