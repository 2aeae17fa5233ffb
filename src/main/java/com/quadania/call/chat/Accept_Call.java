package com.quadania.call.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Call screen shown after a call is accepted. It loops a voice clip, runs a call timer and offers
 * buttons to end the call, open Chat_Room, mute or share the app.
 */
public class Accept_Call extends AppCompatActivity {
    //Variables
    //for Ad
    public InterstitialAd interstitialAd;

    //UI
    public ImageView finishButton, addCallButton, sendAppButton, muteButton, heroImage;
    public TextView heroNameText, heroNumberText;
    public Chronometer callTimer;

    //////////////RINGTONE//////////
    public MediaPlayer ringtonePlayer;

    public Accept_Call() {
    }

    //To check that some app can handle the share intent
    public boolean canHandleIntent(Intent intent) {
        // True only when at least one activity matches with MATCH_DEFAULT_ONLY. Callers check this
        // before startActivity, because starting an intent with no handler throws
        // ActivityNotFoundException.
        return getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }

    //Media Player
    public void playHeroVoice() {
        // Each pass creates a new player and stores it in the field. The completion listener then
        // calls this method again, so the clip repeats until stop() is called, since a stopped
        // player never completes.
        ringtonePlayer = MediaPlayer.create(getBaseContext(), R.raw.hero_voice);
        try {
            // An exception from prepare is only logged, and start() still runs after it.
            ringtonePlayer.prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ringtonePlayer.start();
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                playHeroVoice();
            }
        });
    }

    //To finish ringtone telephonic with back button
    @Override
    public void onBackPressed() {
        // The player is stopped and released and the field set to null, so this must run only once
        // per player. The finish button also reaches it through onBackPressed().
        super.onBackPressed();
        finish();
        ringtonePlayer.stop();
        ringtonePlayer.release();
        ringtonePlayer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accept_call);

        //to call method of RingTone
        playHeroVoice();

        // The same request built with AdRequest.Builder is issued here and again when the ad closes.
        interstitialAd = new InterstitialAd(Accept_Call.this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_Ad_Unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //to define the id of ImageView's Button
        addCallButton = findViewById(R.id.add_call);
        sendAppButton = findViewById(R.id.send_app);

        ImageView addVideoButton = findViewById(R.id.add_vib);
        muteButton = findViewById(R.id.muet);

        //to define id de chat heroes
        heroImage = findViewById(R.id.img_hero_2);
        heroNameText = findViewById(R.id.name_hero_2);
        heroNumberText = findViewById(R.id.num_hero_2);
        //callTimer
        callTimer = findViewById(R.id.second_cal);
        callTimer.start();

        //to set the img and text for hero
        heroImage.setBackgroundResource(R.drawable.img_chat);
        heroNameText.setText(getString(R.string.Chat_name));
        heroNumberText.setText(getString(R.string.NumberPhone));

        //Button to finish the call and go back to MainActivity
        finishButton = findViewById(R.id.finish_call);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before onBackPressed() releases the player and finishes
                // this screen.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                onBackPressed();
                // The ad call runs only when isLoaded() returns true.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show(); // Display Ad
                }
                callTimer.stop();
            }
        });
        //to redirect to Chat_Room
        addCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is stopped but not released, so onBackPressed() can still release it
                // later.
                ringtonePlayer.stop(); //to stop playing audio before redirect to Chat_Room
                startActivity(new Intent(getApplicationContext(), Chat_Room.class));
                callTimer.stop();
            }
        });
        //Button to Stop Audio
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringtonePlayer.stop();
            }
        });

        //Click Button To share Application with Other
        sendAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) +
                        " ** Install from this link : https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                if (canHandleIntent(shareIntent)) {
                    startActivity(shareIntent);
                } else {   // no app available to handle this intent, let user know!
                    Toast.makeText(Accept_Call.this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
