/*
 * Holds the helpers the other tests use to reach each screen through MainActivity's real buttons
 * and to check which screen an activity started, and tests MainActivity itself: the package's
 * launch intent must lead to it, it must ask for the camera permission unless already granted, and
 * its two buttons must open the two call screens.
 */
package com.quadania.call.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a phone's launcher does; the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The intent that a button of MainActivity starts, as the app opens its screens. */
    static Intent startedBy(int buttonId) {
        // setup runs create, start and resume, so the camera permission request happens here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears anything started during setup, so the intent returned below is the one the click
        // started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static Intent assertOpens(Class<?> screen, Activity from) {
        // Pops the next started intent; if none was started, next is null and the getComponent
        // call fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherOpensMainActivityWhoseButtonsOpenTheCalls() throws Exception {
        // Robolectric resolves the launch intent from the app's manifest, and the activity is
        // loaded by the class name found there, so the test follows the launcher's path rather
        // than naming MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadania.call.chat");
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(main instanceof MainActivity);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        main.findViewById(R.id.voice_call).performClick();
        assertOpens(Accept_Call.class, main);
        main.findViewById(R.id.video_call).performClick();
        assertOpens(Accept_Video.class, main);
    }

    @Test
    public void cameraPermissionIsNotAskedOnceGranted() {
        // With the permission granted before setup, the check in onCreate passes, and no request
        // may be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }
}
