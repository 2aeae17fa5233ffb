/*
 * Opens Accept_Video with the intent from MainActivity's video button after registering one
 * camera, front or back facing, and checks the looping hero_video playback, the camera preview and
 * the screen's two exits. surfaceReady calls every callback registered on the preview's fake
 * holder with a created and a 480 by 640 changed event, after which the camera must be previewing
 * on that holder. Pausing must stop and release the camera. With only a back camera, camera stays
 * null and the activity must still take the surface events and a full pause, stop and destroy
 * without failing.
 */
package com.quadania.call.chat;

import static com.quadania.call.chat.MainActivityTest.assertOpens;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowVideoView;

import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AcceptVideoTest {

    /**
     * The camera is registered at index 0 before the activity is built, so the activity finds
     * exactly one camera whose facing the test chose.
     */
    private static ActivityController<Accept_Video> open(int cameraFacing) {
        // Stands for the phone's camera
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = cameraFacing;
        ShadowCamera.addCameraInfo(0, info);
        return Robolectric.buildActivity(Accept_Video.class, MainActivityTest.startedBy(R.id.video_call)).setup();
    }

    private static FakeSurfaceHolder surfaceReady(Accept_Video activity) {
        FakeSurfaceHolder holder = shadowOf(activity.cameraPreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // Format 0, width 480, height 640: a portrait surface.
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        return holder;
    }

    @Test
    public void opensWithLoopingVideoAndFrontCameraPreview() {
        ActivityController<Accept_Video> controller = open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        Accept_Video activity = controller.get();
        // video_chat2, for Android 8 and later
        assertTrue(shadowOf(activity).getContentView() instanceof FrameLayout);

        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals("android.resource://com.quadania.call.chat/" + R.raw.hero_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // A fresh player goes to the prepared listener as VideoView would pass it; the listener
        // must turn looping on for it.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        ShadowCamera camera = shadowOf(activity.camera);
        assertEquals(surfaceReady(activity), camera.getPreviewDisplay());
        assertTrue(camera.isPreviewing());
        // The preview must be turned 90 degrees, and its size must be the first supported preview
        // size.
        assertEquals(90, camera.getDisplayOrientation());
        Camera.Parameters parameters = activity.camera.getParameters();
        assertEquals(parameters.getSupportedPreviewSizes().get(0), parameters.getPreviewSize());

        // Pausing must stop the preview and release the camera, so no camera stays held while the
        // screen is in the background.
        controller.pause();
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
    }

    @Test
    public void opensWithoutFrontCamera() {
        ActivityController<Accept_Video> controller = open(Camera.CameraInfo.CAMERA_FACING_BACK);
        assertNull(controller.get().camera);
        surfaceReady(controller.get());
        // Runs the rest of the lifecycle with camera null; any step that used the camera would
        // throw here.
        controller.pause().stop().destroy();
    }

    @Test
    public void finishVideoOpensChatRoomClosesAndShowsAd() {
        Accept_Video activity = open(Camera.CameraInfo.CAMERA_FACING_FRONT).get();
        InterstitialAd ad = activity.interstitialAd = spy(activity.interstitialAd);
        doReturn(true).when(ad).isLoaded();
        activity.findViewById(R.id.finish_video).performClick();

        assertOpens(Chat_Room.class, activity);
        assertTrue(activity.isFinishing());
        verify(ad).show();
    }

    @Test
    public void backKeyPausesVideoAndCloses() {
        Accept_Video activity = open(Camera.CameraInfo.CAMERA_FACING_FRONT).get();
        VideoView video = activity.videoView;
        activity.onBackPressed();
        // Back leaves the video PAUSE, not stopped, while the activity finishes.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertTrue(activity.isFinishing());
    }
}
