// Own helper of the TedPermission stand-in (not a TedPermission class): a headless fragment that asks Android
// for permissions, reports the answer to the listener, and removes itself. A fragment restored after its
// activity was recreated has lost its listener, so it only removes itself.
package com.gun0912.tedpermission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TedPermissionFragment extends Fragment {
    private static final String TAG = "com.gun0912.tedpermission.TedPermissionFragment";
    private static final String ARG_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 2000;

    private PermissionListener listener;

    static void request(FragmentActivity activity, String[] permissions, PermissionListener listener) {
        TedPermissionFragment fragment = new TedPermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.listener = listener;
        FragmentManager manager = activity.getSupportFragmentManager();
        try {
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // The manager is running its own transactions just now: add the fragment right after them.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            removeSelf();
            return;
        }
        requestPermissions(requireArguments().getStringArray(ARG_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        String[] asked = requireArguments().getStringArray(ARG_PERMISSIONS);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // An empty answer means the request was cancelled: every permission counts as denied.
            int result = PackageManager.PERMISSION_DENIED;
            for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                if (asked[i].equals(permissions[j])) {
                    result = grantResults[j];
                }
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        PermissionListener reported = listener;
        listener = null;
        removeSelf();
        if (reported != null) {
            if (denied.isEmpty()) {
                reported.onPermissionGranted();
            } else {
                reported.onPermissionDenied(denied);
            }
        }
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
