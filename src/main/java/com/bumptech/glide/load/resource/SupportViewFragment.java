package com.bumptech.glide.load.resource;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.bumptech.glide.RequestManager;

/**
 * Forwards its own start, stop and destroy callbacks to the held lifecycle object, and carries a
 * request manager that stays null until it is set.
 */
public class SupportViewFragment extends Fragment {
	private wOTo2kkN lfW_22h1;
	private RequestManager wOTo2kkN;

	public SupportViewFragment() {
		this(new wOTo2kkN());
	}

	@SuppressLint("ValidFragment")
	public SupportViewFragment(wOTo2kkN lifecycle) {
		this.lfW_22h1 = lifecycle;
	}

	public wOTo2kkN wOTo2kkN() {
		return lfW_22h1;
	}

	public RequestManager lfW_22h1() {
		return wOTo2kkN;
	}

	public void wOTo2kkN(RequestManager requestManager) {
		this.wOTo2kkN = requestManager;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (lfW_22h1 != null) {
			lfW_22h1.lfW_22h1();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (lfW_22h1 != null) {
			lfW_22h1.wOTo2kkN();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (lfW_22h1 != null) {
			lfW_22h1.$__1_PoN();
			// Dropped after the destroy call, so any start or stop arriving later reaches nothing.
			lfW_22h1 = null;
		}
	}
}
