/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, 0.9.x API).
 * Only the members the app calls.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Runtime permission requests as Observables. Permissions that are already granted answer at
 * once; the others are asked for through a headless fragment added to the activity, and answered
 * from the system's result. Call on the main thread.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private boolean mLogging;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    /**
     * Emits one Permission for all the given permissions, then completes: granted when every one
     * is granted; shouldShowRequestPermissionRationale when a denied one may still be asked again.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                log("already answered: " + TextUtils.join(", ", permissions));
                emitter.onNext(new Permission(TextUtils.join(", ", permissions), missing.isEmpty(), false));
                emitter.onComplete();
                return;
            }
            log("requesting " + missing);
            requestFragment().request(missing.toArray(new String[0]), (names, results) -> {
                boolean granted = true;
                boolean rationale = false;
                for (String permission : missing) {
                    int index = Arrays.asList(names).indexOf(permission);
                    boolean one = index >= 0 && index < results.length && results[index] == PackageManager.PERMISSION_GRANTED;
                    log(permission + (one ? " granted" : " denied"));
                    if (!one) {
                        granted = false;
                        rationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
                    }
                }
                emit(emitter, new Permission(TextUtils.join(", ", permissions), granted, rationale));
            });
        });
    }

    private static void emit(ObservableEmitter<Permission> emitter, Permission permission) {
        if (!emitter.isDisposed()) {
            emitter.onNext(permission);
            emitter.onComplete();
        }
    }

    private RequestFragment requestFragment() {
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    /**
     * Headless fragment that sends the permission requests and hands each result to its listener.
     */
    public static class RequestFragment extends Fragment {
        private final SparseArray<ResultListener> mListeners = new SparseArray<>();
        private int mNextRequestCode = 1;

        void request(String[] permissions, ResultListener listener) {
            int requestCode = mNextRequestCode++;
            mListeners.put(requestCode, listener);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultListener listener = mListeners.get(requestCode);
            if (listener != null) {
                mListeners.remove(requestCode);
                listener.onResult(permissions, grantResults);
            }
        }
    }
}
