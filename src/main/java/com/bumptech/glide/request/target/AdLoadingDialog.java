package com.bumptech.glide.request.target;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.core.R;

/**
 * The loading dialog an ad card shows while a click opens the ad's target: a spinner, no title.
 */
public class AdLoadingDialog extends Dialog {

    public AdLoadingDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_loading_dialog);
        setCancelable(cancelable);
    }
}
