/*
 * Robolectric tests of how AppUtils' platform helpers depend on the API level. Each test moves
 * Build.VERSION.SDK_INT through sdk() and checks the outcome through shadows of the package
 * manager, activity, notification manager and main looper. POST_NOTIFICATIONS is expected to get
 * special handling below API 33, and resolveResult is expected to turn a Play services Status into
 * a finished TaskSource task.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import apierror.ResolvableStatusException;
import apierror.StatusException;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import tasks.TaskSource;

import ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private static final String CAMERA = "android.permission.CAMERA";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Overwrites the static final Build.VERSION.SDK_INT by reflection so code reading it at call
     * time sees this level; it stays set until restore() runs.
     */
    private static void sdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    @After
    public void restore() {
        // Puts back API 35, the level every test starts from, and clears the static isWatch and
        // isCnGoogle so no stored value leaks into the next test.
        sdk(35);
        AppUtils.isWatch = null;
        AppUtils.isCnGoogle = null;
    }

    @Test
    public void setSurroundingTextCopiesTextAndSelectionIntoNewExtras() {
        EditorInfo info = new EditorInfo();
        StringBuilder text = new StringBuilder("hello");
        AppUtils.setSurroundingText(info, text, 1, 3);
        CharSequence stored = info.extras.getCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT");
        // The extras must hold a copy of the text, not the caller's mutable builder, with the
        // selection 1..3 stored as two ints under the EditorInfoCompat keys.
        assertNotSame(text, stored);
        assertEquals("hello", stored.toString());
        assertEquals(1, info.extras.getInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD"));
        assertEquals(3, info.extras.getInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END"));
    }

    @Test
    public void rationaleAsksTheActivityExceptForNotificationsBelow33() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.setShouldShowRequestPermissionRationale(CAMERA, true);
        packageManager.setShouldShowRequestPermissionRationale(NOTIFICATIONS, true);
        assertTrue(AppUtils.shouldShowRequestPermissionRationale(activity, CAMERA));
        assertTrue(AppUtils.shouldShowRequestPermissionRationale(activity, NOTIFICATIONS));
        sdk(31);
        assertTrue(AppUtils.shouldShowRequestPermissionRationale(activity, CAMERA));
        sdk(32);
        // At API 32, one below 33, notifications get false although the shadow says true, while
        // CAMERA at 31 still follows the activity.
        assertFalse(AppUtils.shouldShowRequestPermissionRationale(activity, NOTIFICATIONS));
    }

    @Test
    public void checkSelfPermissionAnswersFromGrantsOrNotificationsBelow33() {
        // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED; a null name is
        // expected to fail with NullPointerException.
        assertEquals(-1, AppUtils.checkSelfPermission(CAMERA, app));
        shadowOf(app).grantPermissions(CAMERA);
        assertEquals(0, AppUtils.checkSelfPermission(CAMERA, app));
        assertThrows(NullPointerException.class, () -> AppUtils.checkSelfPermission(null, app));

        sdk(32);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Below 33 the notification answer is expected to follow whether notifications are
        // enabled, not any grant.
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals(-1, AppUtils.checkSelfPermission(NOTIFICATIONS, app));
        shadowOf(manager).setNotificationsEnabled(true);
        assertEquals(0, AppUtils.checkSelfPermission(NOTIFICATIONS, app));
    }

    @Test
    public void requestPermissionsCompatDropsNotificationsBelow33() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        AppUtils.requestPermissionsCompat(activity, new String[] {CAMERA, NOTIFICATIONS}, 7);
        assertArrayEquals(new String[] {CAMERA, NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        sdk(32);
        AppUtils.requestPermissionsCompat(activity, new String[] {NOTIFICATIONS, CAMERA, "android.permission.RECORD_AUDIO"}, 8);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // At API 32 NOTIFICATIONS is removed, and the rest keep their order and the request code.
        assertArrayEquals(new String[] {CAMERA, "android.permission.RECORD_AUDIO"}, request.requestedPermissions);
        assertEquals(8, request.requestCode);

        AppUtils.requestPermissionsCompat(activity, new String[] {NOTIFICATIONS}, 9);
        // With NOTIFICATIONS the only entry nothing is left, so no request is made and the last
        // one recorded is still code 8.
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        // An empty name among the permissions is expected to raise IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.requestPermissionsCompat(activity, new String[] {CAMERA, ""}, 10));
    }

    @Test
    public void hasRequestedPermissionReadsTheManifest() {
        // INTERNET is expected from the test manifest and CAMERA absent; NOTIFICATIONS must count
        // as requested at API 32.
        assertTrue(AppUtils.hasRequestedPermission("android.permission.INTERNET", app));
        assertFalse(AppUtils.hasRequestedPermission(CAMERA, app));
        sdk(32);
        assertTrue(AppUtils.hasRequestedPermission(NOTIFICATIONS, app));
    }

    @Test
    public void isRestrictedDeviceForCnGoogleOutsideApi26To29() {
        assertFalse(AppUtils.isRestrictedDevice(app));
        // Cleared again because the first call may have stored false, which would hide the system
        // feature set next.
        AppUtils.isCnGoogle = null;
        shadowOf(app.getPackageManager()).setSystemFeature("cn.google", true);
        assertTrue(AppUtils.isRestrictedDevice(app));
        sdk(28);
        // API 28 lies inside 26 to 29, where the same feature is expected not to mark the device
        // as restricted.
        assertFalse(AppUtils.isRestrictedDevice(app));
    }

    @Test
    public void registerReceiverCompatDeliversOnEveryPath() {
        List<String> received = new ArrayList<>();
        // One pass per level, each with its own action, so a broadcast can reach only the receiver
        // registered in that pass.
        for (int level : new int[] {35, 30, 25}) {
            sdk(level);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    received.add(intent.getAction());
                }
            };
            AppUtils.registerReceiverCompat(app, receiver, new IntentFilter("app.util.PING" + level));
            app.sendBroadcast(new Intent("app.util.PING" + level));
            // Robolectric queues broadcasts on the main looper; idling runs them before the next
            // pass changes the level.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("app.util.PING35", "app.util.PING30", "app.util.PING25"), received);
    }

    @Test
    public void resolveResultCompletesOrFailsTheTask() {
        TaskSource success = new TaskSource();
        // Code 0 counts as success in the Status stub, so the task gets the value and no
        // exception.
        AppUtils.resolveResult(new Status(0, null), "done", success);
        assertEquals("done", success.task.result);
        assertNull(success.task.exception);

        TaskSource failed = new TaskSource();
        Status status = new Status(8, null);
        AppUtils.resolveResult(status, "done", failed);
        // Code 8 with no resolution must give a plain StatusException, checked by exact class,
        // that carries the very Status passed in.
        assertEquals(StatusException.class, failed.task.exception.getClass());
        assertSame(status, ((StatusException) failed.task.exception).status);
        assertNull(failed.task.result);

        TaskSource resolvable = new TaskSource();
        PendingIntent resolution = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A resolution PendingIntent turns the failure into a ResolvableStatusException.
        AppUtils.resolveResult(new Status(6, resolution), "done", resolvable);
        assertTrue(resolvable.task.exception instanceof ResolvableStatusException);
    }
}
