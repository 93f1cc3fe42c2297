package com.fenvatia.fastfitness.ui.activity.permissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Permissions already granted are answered at once; the others are
 * asked through a headless fragment added to the activity, and the answers are emitted when the
 * system reports them, in the order the permissions were passed. Subscribe on the main thread.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";

    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once if every permission is granted, otherwise false.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /**
     * Emits one Permission per name, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitAll(emitter, permissions, missing, new int[0]);
                return;
            }
            getFragment().request(missing.toArray(new String[0]), grantResults -> emitAll(emitter, permissions, missing, grantResults));
        });
    }

    /**
     * A name not in missing was granted before asking; a missing one is granted if its entry in
     * grantResults (same index as in missing) says so. An empty grantResults (request
     * interrupted) counts as denied.
     */
    private static void emitAll(ObservableEmitter<Permission> emitter, String[] permissions, List<String> missing, int[] grantResults) {
        for (String name : permissions) {
            int index = missing.indexOf(name);
            boolean granted = index < 0
                    || (index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED);
            emitter.onNext(new Permission(name, granted));
        }
        emitter.onComplete();
    }

    private RequestFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(int[] grantResults);
    }

    /**
     * Headless fragment that receives the system's answer. One request is pending at a time.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ResultCallback callback;

        void request(String[] permissions, ResultCallback callback) {
            this.callback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE && callback != null) {
                ResultCallback pending = callback;
                callback = null;
                pending.onResult(grantResults);
            }
        }
    }
}
