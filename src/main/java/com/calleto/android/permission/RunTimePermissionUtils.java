/*
 * Runs a one-shot runtime permission request. request builds a fresh state object, publishes it in
 * the static instance and, from API 23, starts PermissionActivity, which reads that instance to
 * ask the system. When the system answers, each requested permission is checked again and sorted
 * into granted, denied and permanently denied lists. dispatchResults then reports to the listener
 * once and clears the callbacks. Below API 23 the activity is skipped and every permission goes
 * straight to the granted list.
 */
package com.calleto.android.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可用于申请
 */
public class RunTimePermissionUtils {
    /**
     * These lists are only appended to and never cleared, so each request works on its own object.
     */
    private List<String> requestedPermissions;
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;
    private List<String> permanentlyDeniedPermissions;
    /**
     * Distinct requested names; the all-granted test compares this set's size with the granted
     * list's size.
     */
    private Set<String> allPermissions;

    private PermissionCallback permissionCallback;
    private PermissionResultListener resultListener;

    private RationaleCallback rationaleCallback;

    /**
     * This is the only link between request and PermissionActivity. A later call to request
     * replaces it, so the activity serves the most recent request.
     */
    private static RunTimePermissionUtils instance;

    /**
     * Asks for the permissions in a translucent activity of its own; the listener hears which were
     * granted and which denied. Below API 23 all are granted.
     */
    public static void request(Context context, String[] permissions, PermissionResultListener listener) {
        RunTimePermissionUtils utils = new RunTimePermissionUtils();
        // Copied into a new list, so later writes to the caller's array do not reach the request.
        utils.requestedPermissions = new ArrayList<>(Arrays.asList(permissions));
        utils.grantedPermissions = new ArrayList<>();
        utils.deniedPermissions = new ArrayList<>();
        utils.permanentlyDeniedPermissions = new ArrayList<>();
        utils.allPermissions = new HashSet<>(utils.requestedPermissions);
        utils.resultListener = listener;
        // Must be set before the activity starts, because onCreate finishes at once when instance
        // is null.
        instance = utils;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            utils.grantedPermissions.addAll(utils.requestedPermissions);
            utils.dispatchResults();
            return;
        }
        Intent intent = new Intent(context, PermissionActivity.class);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle saved) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (instance == null) {
                super.onCreate(saved);
                finish();
                return;
            } else {
                super.onCreate(saved);
            }
            // A shown rationale ends the activity without asking the system. With no
            // rationaleCallback this returns false and the request goes ahead.
            if (instance.showRationaleIfNeeded(this)) {
                finish();
            } else if (instance.requestedPermissions != null) {
                int length = instance.requestedPermissions.size();
                if (length > 0) {
                    // Request code 1 is never read back; onRequestPermissionsResult handles any
                    // code the same way.
                    requestPermissions(instance.requestedPermissions.toArray(new String[length]),
                            1);
                } else
                    finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The arrays the system passes are ignored. Each permission is checked again through
            // checkSelfPermission, so the result reflects the current grant state.
            instance.checkPermissions(this);
            finish();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Any touch closes the activity and is consumed, so it is not passed on.
            finish();
            return true;
        }
    }

    public interface RationaleCallback {
        interface RationaleResult {
        }

        void show(RationaleResult result);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public interface PermissionResultListener {

        void onGranted(List<String> permissionsGranted);

        /**
         * 拒绝
         *
         * @param permissionsDeniedForever 以后不再询问
         * @param permissionsDenied        拒绝
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);

        void onFinish();
    }

    private void checkPermissions(Activity activity) {
        // Sorting must come first, because dispatchResults decides only from the lists that
        // sortPermissions fills.
        sortPermissions(activity);
        dispatchResults();
    }

    private void notifyFinished() {
        if (resultListener != null) {
            resultListener.onFinish();
        }
    }

    /**
     * 若有权限需要说明理由，则回调 rationaleCallback 并返回 true
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean showRationaleIfNeeded(Activity activity) {
        // Without a rationaleCallback nothing is checked, and the permission request always
        // proceeds.
        if (rationaleCallback != null) {
            boolean needRationale = false;
            for (String permission : requestedPermissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    needRationale = true;
                    break;
                }
            }
            if (needRationale) {
                // The lists are filled before the callback runs. The callback is cleared whether
                // or not it was used, so a rationale is offered at most once per request.
                sortPermissions(activity);
                RationaleCallback.RationaleResult result = new RationaleCallback.RationaleResult() {
                };
                rationaleCallback.show(result);
            }
            rationaleCallback = null;
            return needRationale;
        } else
            return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void sortPermissions(Activity activity) {
        for (String permission : requestedPermissions) {
            if (hasPermission(activity, permission))
                grantedPermissions.add(permission);
            else {
                deniedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {//如果用户拒绝过并且勾选了不再询问，则返回false，否则返回 true， 如果第一次询问 返回的也是 false
                    permanentlyDeniedPermissions.add(permission);
                }
            }
        }
    }

    /**
     * All granted means nothing was requested, or the number of distinct requested names equals
     * the granted count. Example: asking for CAMERA and RECORD_AUDIO with only CAMERA granted
     * gives 2 against 1. onDenied then gets [RECORD_AUDIO] as denied, and also as permanently
     * denied when no rationale is due for it. onFinish follows for the listener either way, and
     * each callback is nulled, so a second dispatch reports nothing.
     */
    private void dispatchResults() {
        if (permissionCallback != null) {
            if (requestedPermissions.size() == 0 ||
                    allPermissions.size() == grantedPermissions.size())
                permissionCallback.onGranted();
            else {
                if (!deniedPermissions.isEmpty())
                    permissionCallback.onDenied();
            }
            permissionCallback = null;
        }
        if (resultListener != null) {
            if (requestedPermissions.size() == 0 ||
                    allPermissions.size() == grantedPermissions.size())
                resultListener.onGranted(grantedPermissions);
            else {
                if (!deniedPermissions.isEmpty())
                    resultListener.onDenied(permanentlyDeniedPermissions, deniedPermissions);
            }
            notifyFinished();
            resultListener = null;
        }
        rationaleCallback = null;
    }

    private static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the check always passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (ContextCompat.checkSelfPermission(context, permission) == PackageManager
                .PERMISSION_GRANTED);
    }
}
