/*
 * Drives the in-app update flow against a local ApiServer that is started once for the class and
 * reused by every test. openMainScreen opens the main screen with PodsService bound, then picks
 * the update dialog's intent out of the activities it started. tapUpdate binds
 * FileDownloadService, opens that dialog and presses its positive button. The tests check that a
 * newer version downloads an identical APK and closes the dialog at 100 %, that an older or equal
 * version opens nothing, and that a failed or unverifiable download keeps the dialog open with a
 * toast.
 */
package com.zalrelia.fenrilix.view.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.network.appupdate.FileDownloadService;
import com.zalrelia.fenrilix.network.bean.VersionMsg;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import apiserver.ApiServer;
import apiserver.ServerFixture;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Started before the first test and stopped after the last one, so version settings and
     * recorded requests carry over between tests unless a test resets them.
     */
    static ApiServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerFixture.start(true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the main screen and returns the update dialog it starts, if any. */
    Intent openMainScreen() throws Exception {
        // Clearing the recorded requests makes the wait below match only the version query sent by
        // this opening, not one left from an earlier test.
        server.requests.clear();
        PodsService pods = Robolectric.setupService(PodsService.class);
        // The main screen's bind to PodsService is answered with the set-up service's binder, so
        // it binds without a running system.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PodsService.class), pods.binder);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The query carries code 1 in its path, and the code the server holds decides whether an
        // update is offered.
        ServerFixture.await(() -> server.requests.contains("GET /api/queryVerByCode/1"));
        ServerFixture.settle();
        Intent next;
        // Drains the started-activity queue and skips any other screen the main screen opened; it
        // returns the first AppUpdateActivity intent, or null once the queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(AppUpdateActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Opens the update dialog as the main screen does, with the download service bound, and taps "update". */
    AppUpdateActivity tapUpdate(Intent intent) {
        // The service is created here and its onBind binder is handed to the shadow, so the
        // dialog's bindService reaches this instance.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.class), service.onBind(intent));
        // The tap runs with storage read and write already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        // The positive button starts the download; the activity comes back unfinished and the
        // caller waits on it.
        activity.findViewById(R.id.btn_positive).performClick();
        return activity;
    }

    @Test
    public void newerVersionOpensDialogAndDownloadsApkWithProgress() throws Exception {
        // Code 2 is above the code 1 the app queries with, so a dialog is expected; the equal-code
        // test below uses 1 and gets none.
        ServerFixture.setVersion(2, "1.1.0");
        Intent intent = openMainScreen();
        VersionMsg versionMsg = intent.getParcelableExtra("version_msg");
        assertEquals("1.1.0", versionMsg.getV());

        AppUpdateActivity activity = tapUpdate(intent);
        // The name is appended straight to appFilesDir in the pattern Fenrilix_<version>.apk, here
        // Fenrilix_1.1.0.apk.
        File apk = new File(activity.appFilesDir + "Fenrilix_1.1.0.apk");
        ServerFixture.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // A byte-for-byte match with the APK the server serves shows the download is complete and
        // unaltered.
        assertArrayEquals(Files.readAllBytes(ServerFixture.resourceApk().toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals(100, activity.progressBar.getProgress());
        assertTrue(((TextView) activity.findViewById(R.id.tv_status)).getText().toString().endsWith("100%"));
        // A real APK passes the check, so the verify-failed toast is never shown.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.app_update_verify_failed)));
    }

    @Test
    public void olderOrEqualVersionOpensNothing() throws Exception {
        ServerFixture.setVersion(1, "1.0.0");
        assertNull(openMainScreen());
    }

    @Test
    public void failedDownloadShowsToast() throws Exception {
        VersionMsg versionMsg = new VersionMsg();
        versionMsg.setV("9.9.9");
        // The server has no such file, so the download fails.
        versionMsg.setUb(server.getUrl() + "download/missing.apk");
        AppUpdateActivity activity = tapUpdate(new Intent(app, AppUpdateActivity.class).putExtra("version_msg", versionMsg));
        ServerFixture.await(() -> app.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A dialog whose server was down shows no progress of a later download.
        ApiServer down = new ApiServer(0, ServerFixture.VERSION_FILE, null);
        // A server is started only to learn its URL and then stopped at once, so downloads from
        // that URL find nothing listening.
        down.server.start();
        String downUrl = down.getUrl();
        down.server.stop(0);
        versionMsg.setUb(downUrl + "download/9.9.9.apk");
        // The latest toast already reads download_fail from the first part; the reset keeps the
        // next wait from passing at once.
        ShadowToast.reset();
        AppUpdateActivity first = tapUpdate(new Intent(app, AppUpdateActivity.class).putExtra("version_msg", versionMsg));
        ServerFixture.await(() -> app.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        ServerFixture.setVersion(2, "1.1.0");
        versionMsg.setV("1.1.0");
        versionMsg.setUb(server.getUrl() + "download/1.1.0.apk");
        // A second dialog downloads from the live server while the first, failed one stays open.
        AppUpdateActivity second = tapUpdate(new Intent(app, AppUpdateActivity.class).putExtra("version_msg", versionMsg));
        ServerFixture.await(second::isFinishing);
        assertEquals(100, second.progressBar.getProgress());
        // The first bar stays at 0 although the second reached 100, so one download's progress
        // never shows on another dialog.
        assertEquals(0, first.progressBar.getProgress());
    }

    /** A download that is no valid APK is a failure: the dialog stays open and the user is told. */
    @Test
    public void downloadThatFailsTheCheckKeepsTheDialog() throws Exception {
        // A small text file with an .apk name, deleted on exit, becomes the download.
        File notApk = File.createTempFile("fenrilix-not-apk", ".apk");
        notApk.deleteOnExit();
        Files.writeString(notApk.toPath(), "not an apk");
        ServerFixture.setVersion(2, "1.1.0");
        // A separate server is built with the text file and started; the dialog below downloads
        // from it.
        ApiServer other = new ApiServer(0, ServerFixture.VERSION_FILE, notApk);
        other.server.start();
        try {
            VersionMsg versionMsg = new VersionMsg();
            versionMsg.setV("1.1.0");
            versionMsg.setUb(other.getUrl() + "download/1.1.0.apk");
            AppUpdateActivity activity = tapUpdate(new Intent(app, AppUpdateActivity.class).putExtra("version_msg", versionMsg));
            ServerFixture.await(() -> app.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));

            // Both toasts appear: the failed check, then download_fail as the latest, so a failed
            // check ends as a failed download.
            assertTrue(ShadowToast.showedToast(app.getString(R.string.app_update_verify_failed)));
            assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            // Stopping in finally means a failed assertion still shuts this server down.
            other.server.stop(0);
        }
    }
}
