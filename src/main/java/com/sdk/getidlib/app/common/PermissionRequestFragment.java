/*
 * Requests one runtime permission through the Activity Result API and reports the result to a
 * Listener. onCreate reads the permission and the retry limit. onStart reports at once when no
 * permission is named or it is already granted; otherwise it launches the first request. onResult
 * then chooses granted, another request or denied. attemptCount links request, onResult and
 * onStart.
 */
package com.sdk.getidlib.app.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A fragment without a view that asks for one runtime permission (argument "PERMISSION NAME") and
 * tells its listener the outcome. A refusal is asked again while the system still shows the
 * dialog, at most "ATTEMPT_COUNT_MAX" requests in all.
 */
public class PermissionRequestFragment extends Fragment {

    public static final String TAG = "PermissionRequestFragment";
    private static final String PERMISSION_NAME = "PERMISSION NAME";
    private static final String ATTEMPT_COUNT_MAX = "ATTEMPT_COUNT_MAX";

    public interface Listener {
        void permissionGranted(@NonNull String permissionName);

        void permissionDenied(@Nullable String permissionName);
    }

    private Listener permissionListener;
    private String permissionName;
    private int attemptCountMax = 1;
    private int attemptCount = 0;

    /**
     * Registered in a field initializer because a launcher must be registered before the fragment
     * is created; registering later throws.
     */
    private final ActivityResultLauncher<String> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onResult);

    public Listener getPermissionListener() {
        return permissionListener;
    }

    public void setPermissionListener(Listener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments permissionName stays null, so onStart reports permissionDenied(null).
        // A missing limit allows a single request.
        if (arguments != null) {
            permissionName = arguments.getString(PERMISSION_NAME);
            attemptCountMax = arguments.getInt(ATTEMPT_COUNT_MAX, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once a request has been launched, later starts leave the outcome to onResult. Until
        // then, every start checks and reports again.
        if (attemptCount > 0) return;
        if (permissionName == null) {
            if (permissionListener != null) permissionListener.permissionDenied(null);
        } else if (ContextCompat.checkSelfPermission(requireContext(), permissionName)
                == PackageManager.PERMISSION_GRANTED) {
            if (permissionListener != null) permissionListener.permissionGranted(permissionName);
        } else {
            request();
        }
    }

    private void request() {
        attemptCount++;
        launcher.launch(permissionName);
    }

    private void onResult(Boolean granted) {
        // With no listener set, the result is dropped.
        if (permissionListener == null) return;
        // Example with a limit of 2: the first refusal (count 1) asks again if the system still
        // offers the dialog. A second refusal (count 2) reports denied.
        if (Boolean.TRUE.equals(granted)) {
            permissionListener.permissionGranted(permissionName);
        } else if (attemptCount < attemptCountMax && shouldShowRequestPermissionRationale(permissionName)) {
            request();
        } else {
            permissionListener.permissionDenied(permissionName);
        }
    }
}
