package com.appsflyer;

import com.google.android.gms.iid.InstanceIDListenerService;

public class NTggQdao extends InstanceIDListenerService {
}
