/*
 * A support-library Fragment that holds a FragmentLifecycle and a RequestManager, and forwards its
 * own start, stop and destroy callbacks to that lifecycle so anything registered there follows the
 * fragment's state.
 */
package com.bumptech.glide.load.resource;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.bumptech.glide.RequestManager;

public class SupportViewFragment extends Fragment {
	private FragmentLifecycle lifecycle;
	private RequestManager requestManager;

	public SupportViewFragment() {
		// The no-argument constructor builds its own lifecycle, so a framework-recreated fragment
		// still forwards callbacks.
		this(new FragmentLifecycle());
	}

	@SuppressLint("ValidFragment")
	public SupportViewFragment(FragmentLifecycle lifecycle) {
		this.lifecycle = lifecycle;
	}

	public FragmentLifecycle getGlideLifecycle() {
		return lifecycle;
	}

	public RequestManager getRequestManager() {
		return requestManager;
	}

	public void setRequestManager(RequestManager requestManager) {
		this.requestManager = requestManager;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (lifecycle != null) {
			lifecycle.onStop();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (lifecycle != null) {
			lifecycle.onStart();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (lifecycle != null) {
			lifecycle.onDestroy();
			// Clearing the reference makes later start or stop callbacks skip forwarding, and
			// getGlideLifecycle returns null from then on.
			lifecycle = null;
		}
	}
}
