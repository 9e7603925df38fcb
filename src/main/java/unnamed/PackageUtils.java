/*
 * Helpers to check whether a service of this app is running, start one by class name, enable a
 * component, and tag intents with a start-origin extra. startServiceIfNotRunning checks with
 * isServiceRunning, then starts through startComponent and startServiceSafely. If startService
 * throws on Android O or later, handlerAndroidO opens ReportActivity with the target component in
 * an extra. markStartedFromKit writes the origin extra and isStartedFromKit checks it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.dalas.support.n.ReportActivity;

import java.util.List;

public class PackageUtils {

	/**
	 * 当前服务是否正在运行
	 *
	 * @param context context
	 * @param serviceName 服务名字
	 * @return  true为运行
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		// A null name and any exception both count as running, so startServiceIfNotRunning starts
		// nothing in those cases.
		if (serviceName == null) {
			return true;
		}
		try {
			String pkName = context.getPackageName();
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo info : serviceList) {
				ComponentName component = info.service;
				// A service matches only when both its package and its class name match.
				if (component != null && pkName.equals(component.getPackageName()) && serviceName.equals
						(component.getClassName())) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Returns true when a start was attempted, not when it succeeded.
	 */
	public static boolean startServiceIfNotRunning(Context context, String name) {
		if (!isServiceRunning(context, name)) {
			startComponent(context, name);
			return true;
		}
		return false;
	}


	public static void enableComponent(Context context, String cls) {
		PackageManager packageManager = context.getPackageManager();
		ComponentName component = new ComponentName(context.getPackageName(), cls);
		try {
			// Enables the named component and then the whole application; DONT_KILL_APP keeps the
			// process alive through the change.
			packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
			packageManager.setApplicationEnabledSetting(context.getPackageName(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 启动服务
	 *
	 * @param context context
	 * @param className 服务全路径
	 */
	public static void startComponent(Context context, String className) {
		// Defaults to tagging the intent with the start-origin extra.
		startComponent(context, className, true);
	}

	public static void startComponent(Context context, String className, boolean flagStartedFrom) {
		if (context == null || className == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), className));
		if (flagStartedFrom) {
			markStartedFromKit(intent);
		}
		startServiceSafely(context, intent);
	}


	public static void markStartedFromKit(Intent intent) {
		if (intent != null) {
			intent.putExtra("kit.start.from", "tik");
		}
	}

	public static boolean isStartedFromKit(Intent intent) {
		// Checks the same key and value that markStartedFromKit writes.
		return "tik".equals(intent.getStringExtra("kit.start.from"));
	}


	/**
	 * 启动服务，捕获所有异常
	 *
	 * @param context context
	 * @param intent intent
	 */
	public static void startServiceSafely(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}

		try {
			if (ReceiverRouter.debug) {
				Log.d("Support", "PackageUtils::startServiceSafely-->");
			}
			context.startService(intent);
		} catch (Throwable e) {
			if (ReceiverRouter.debug) {
				Log.w("Support", "PackageUtils::startServiceSafely-->" + e);
			}
			handlerAndroidO(context, intent);
		}
	}


	@TargetApi(Build.VERSION_CODES.O)
	private static void handlerAndroidO(Context context, Intent intent){
		// Below Android O the failed start is simply dropped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		if (ReceiverRouter.debug) {
			Log.d("Support", "handlerAndroidO: ");
		}

		Intent activityIntent = new Intent(context, ReportActivity.class);
		// NEW_TASK is required because the context may not be an activity.
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent != null) {
			// Passes the target service's ComponentName to ReportActivity as an extra.
			activityIntent.putExtra("SERVICE_COMPONENT_NAME", intent.getComponent());
		}
		context.startActivity(activityIntent);
	}
}
