// Stand-in for the RxPermissions library (not served by any registry), written over RxJava 2:
// requestEach emits one Permission per listed name. Names already granted are reported at once;
// the others are asked from the user through Activity.requestPermissions (API 23+) by a headless
// fragment, and reported when the answer comes back.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> pending = new ArrayList<>();
            for (String name : permissions) {
                if (isGranted(name)) {
                    emitter.onNext(new Permission(name, true, false));
                } else if (Build.VERSION.SDK_INT < 23) {
                    // Before runtime permissions, what the manifest does not grant stays denied.
                    emitter.onNext(new Permission(name, false, false));
                } else {
                    pending.add(name);
                }
            }
            if (pending.isEmpty()) {
                emitter.onComplete();
                return;
            }
            ask(pending.toArray(new String[0]), emitter);
        });
    }

    private boolean isGranted(String name) {
        return activity.checkPermission(name, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private void ask(String[] names, ObservableEmitter<Permission> emitter) {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.request(names, emitter);
    }

    /** A view-less fragment that receives onRequestPermissionsResult for each request it makes. */
    public static class RequestFragment extends android.app.Fragment {
        private final android.util.SparseArray<ObservableEmitter<Permission>> waiting = new android.util.SparseArray<>();
        private int nextCode = 1;

        void request(String[] names, ObservableEmitter<Permission> emitter) {
            int code = nextCode++ & 0xff;
            waiting.put(code, emitter);
            requestPermissions(names, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            ObservableEmitter<Permission> emitter = waiting.get(requestCode);
            if (emitter == null) {
                return;
            }
            waiting.remove(requestCode);
            for (int i = 0; i < names.length; i++) {
                boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && getActivity() != null
                        && getActivity().shouldShowRequestPermissionRationale(names[i]);
                emitter.onNext(new Permission(names[i], granted, rationale));
            }
            emitter.onComplete();
        }
    }
}
