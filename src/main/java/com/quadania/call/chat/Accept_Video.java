/*
 * Plays a bundled video in a loop beside a live front-camera preview, with an interstitial ad on
 * the side. onCreate picks a layout by SDK level, loads the ad and registers this activity as the
 * surface callback. It then opens the front camera and starts the video. The camera field is
 * shared state: onPause stops, releases and clears it, onResume reopens it, and the surface
 * callbacks attach it to the preview. The finish button opens Chat_Room and finishes this screen,
 * showing the ad only if one has loaded.
 */
package com.quadania.call.chat;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.List;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Accept_Video extends Activity implements android.view.SurfaceHolder.Callback {
    //Variables
    //for Ad
    public InterstitialAd interstitialAd;

    public ImageView finishButton;

    public SurfaceView cameraPreview;
    public Camera camera;
    /**
     * Holds the device's camera count from the most recent openFrontCamera call.
     */
    public int cameraCount;
    //Video View to Display Video
    public VideoView videoView;

    public Accept_Video() {
    }

    public void openFrontCamera() {
        //open Camera Frontal
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        // The loop does not stop at the first match, so camera ends up holding the last
        // front-facing camera whose open succeeded; a failed open leaves camera unchanged, which
        // is null on the first call.
        for (int camID = 0; camID < cameraCount; camID++) {
            Camera.getCameraInfo(camID, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(camID);
                } catch (RuntimeException e) {
                }
            }
        }
    }

    //to play video and to set Loop for Video
    public void playVideo() {
        // An android.resource URI built from the package name and raw resource id lets VideoView
        // read the video packaged with the app.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hero_video));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set here because the MediaPlayer only exists once VideoView has
                // prepared the source.
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    public void setupCameraPreview() {
        this.cameraPreview = findViewById(R.id.surfaceCam);
        // The callback is registered before the camera is opened, and surfaceCreated fires only
        // after layout, so by then camera is set if the open worked.
        cameraPreview.getHolder().addCallback(this);
        cameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        openFrontCamera();
    }

    //To Finish Video with back button
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        videoView.pause();
        videoView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//idea to check version SDK and to change UI between old SDK and new SDK
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setContentView(R.layout.video_chat);
        } else {
            setContentView(R.layout.video_chat2);
        }

        interstitialAd = new InterstitialAd(Accept_Video.this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_Ad_Unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //for Video Call
        finishButton = findViewById(R.id.finish_video);
        ImageView checkVideo = findViewById(R.id.imgCheckvideo);
        videoView = findViewById(R.id.video_play);

        setupCameraPreview();
        playVideo();

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Chat_Room.class));
                finish();
                // When loading has not finished or has failed, no ad is shown; onAdClosed reloads
                // the ad so a later show has one ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show(); // Display Ad
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the front camera may be missing or could not be opened
        if (camera != null) {
            camera.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The camera is released for other apps; onResume opens it again and surfaceChanged
            // starts the preview.
            camera.stopPreview();
            camera.release();
            camera = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate has already opened the camera, so this check keeps the first resume from
        // opening it again; it reopens only after onPause has released it.
        if (camera == null) {
            openFrontCamera();
        }
    }

    /**
     * This method will be called immediately after the surface is first created.
     */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // When no front camera was opened, camera is null and the resulting exception is
            // caught and printed here.
            camera.setPreviewDisplay(cameraPreview.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called immediately before a surface is being destroyed.
     */

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only logs; the camera is released in onPause and onDestroy, not here.
        Log.i("PREVIEW", "surfaceDestroyed");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {

            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            // Takes the first size in the list the camera reports, not one chosen to match the
            // surface's width and height.
            Camera.Size previewSize = previewSizes.get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            // Rotates the preview by a fixed 90 degrees, whatever the current device orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ex) {
        }
    }

}
