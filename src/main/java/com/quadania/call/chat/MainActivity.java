/*
 * Inflates the launcher layout, asks for the camera permission on Android 6 and later when it is
 * not yet granted, and wires two buttons that each start one call screen through an explicit
 * intent. The request does not block: the buttons are wired at once, and since no result callback
 * is overridden here, whatever the user answers changes nothing in this class.
 */
package com.quadania.call.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: opens the voice call (Accept_Call) or the video call (Accept_Video).
 */
public class MainActivity extends AppCompatActivity {
    public Button voiceCallButton, videoCallButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Accept_Video opens the front camera without asking, so the permission is asked here
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 only tags the request, and this class reads no result for it; when
            // the permission is already granted the check above skips the request entirely.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }

        voiceCallButton = findViewById(R.id.voice_call);
        voiceCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is not finished here, so it stays beneath the call screen on the
                // back stack.
                startActivity(new Intent(getApplicationContext(), Accept_Call.class));
            }
        });
        videoCallButton = findViewById(R.id.video_call);
        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Accept_Video.class));
            }
        });
    }
}
