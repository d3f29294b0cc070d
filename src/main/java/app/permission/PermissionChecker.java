package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Checks and requests runtime permissions. request(...) asks the platform through a headless
 * fragment once subscribed, and hands the subscriber true only when every permission is granted.
 */
public class PermissionChecker {
    public static final String TAG = "PermissionChecker";

    /**
     * Receives the outcome of a request.
     */
    public interface Consumer {
        void accept(Boolean granted) throws Exception;
    }

    /**
     * A permission request that starts when subscribed.
     */
    public interface Request {
        void subscribe(Consumer consumer);
    }

    private FragmentActivity activity;
    private Fragment fragment;
    private Context context;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionChecker(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Checks only, away from a screen (HeadsetConnectionManager's location tracker).
     */
    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean isGranted(String permission) {
        Context context = this.context != null ? this.context : activity != null ? activity : fragment.requireContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Request request(String... permissions) {
        return consumer -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= isGranted(permission);
            }
            if (granted) {
                deliver(consumer, true);
                return;
            }
            FragmentManager fragmentManager = activity != null
                    ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            RequestFragment requestFragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (requestFragment == null) {
                requestFragment = new RequestFragment();
                fragmentManager.beginTransaction().add(requestFragment, TAG).commitNow();
            }
            requestFragment.request(permissions, consumer);
        };
    }

    static void deliver(Consumer consumer, boolean granted) {
        try {
            consumer.accept(granted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Headless fragment that carries one platform permission request and its subscriber.
     */
    public static class RequestFragment extends Fragment {
        private Consumer consumer;

        void request(String[] permissions, Consumer consumer) {
            this.consumer = consumer;
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (consumer == null) {
                return;
            }
            // An empty result means the request was cancelled.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            Consumer done = consumer;
            consumer = null;
            deliver(done, granted);
        }
    }
}
