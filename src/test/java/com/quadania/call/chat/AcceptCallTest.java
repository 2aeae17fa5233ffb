/*
 * Drives Accept_Call under Robolectric, opened with the very intent that MainActivity's voice
 * button starts, and checks its hero details, its ringtone player, its call timer and its
 * interstitial ad. The setup registers a one-second length for the hero_voice resource so the
 * shadow player can prepare and complete, and marks the window visible so the timer ticks. Each
 * test then taps one button or presses back and reads the effects through shadows: started
 * intents, player states, toasts, and timer text after the main looper is advanced.
 */
package com.quadania.call.chat;

import static com.quadania.call.chat.MainActivityTest.assertOpens;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AcceptCallTest {
    private Accept_Call activity;
    /**
     * Holds the player seen at setup, so a test can check it even after the activity has swapped
     * in a new one.
     */
    private MediaPlayer voice;

    @Before
    public void openFromMainActivity() {
        // Stands for the phone's decoder: a clip of one second
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quadania.call.chat/"
                + R.raw.hero_voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(Accept_Call.class, MainActivityTest.startedBy(R.id.voice_call))
                .setup().get();
        // Stands for the phone's window manager, which tells the timer that its window shows
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        voice = activity.ringtonePlayer;
    }

    /**
     * A running timer gains at least two seconds of text over the three-second idle below, so
     * equal text before and after shows it has stopped.
     */
    private void assertTimerStopped() {
        String shown = activity.callTimer.getText().toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(shown, activity.callTimer.getText().toString());
    }

    @Test
    public void opensWithHeroRunningTimerLoopingVoiceAndAd() {
        assertEquals("Hero", activity.heroNameText.getText().toString());
        assertEquals("+1 555 0100", activity.heroNumberText.getText().toString());
        assertEquals(R.drawable.img_chat, shadowOf(activity.heroImage.getBackground()).getCreatedFromResId());
        assertEquals(State.STARTED, shadowOf(voice).getState());
        assertEquals("placeholder-interstitial-unit", activity.interstitialAd.getAdUnitId());

        // After 2.5 s of looper time the timer must show 00:02 (two whole seconds), and the
        // one-second clip has completed at least once.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("00:02", activity.callTimer.getText().toString());
        // the clip looped in a new player and the old one was released
        assertEquals(State.END, shadowOf(voice).getState());
        // Moves voice to the new player so that the recreate check below targets the player now in
        // use.
        assertEquals(State.STARTED, shadowOf(voice = activity.ringtonePlayer).getState());
        // Recreating destroys this instance; once the looper runs the pending work, the current
        // player must have reached END.
        activity.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(State.END, shadowOf(voice).getState());
    }

    @Test
    public void finishCallOpensMainReleasesVoiceClosesAndShowsAd() {
        // The spy is written back into the activity's field, so the click handler acts on it and
        // the calls can be verified.
        InterstitialAd ad = activity.interstitialAd = spy(activity.interstitialAd);
        // Stands for an ad that the SDK has loaded
        doReturn(true).when(ad).isLoaded();
        activity.findViewById(R.id.finish_call).performClick();

        assertOpens(MainActivity.class, activity);
        assertEquals(State.END, shadowOf(voice).getState());
        assertTrue(activity.isFinishing());
        assertTimerStopped();
        verify(ad).show();
        // Calling onAdClosed directly plays the SDK's part when the user dismisses the ad; a fresh
        // AdRequest must be loaded afterwards.
        ad.getAdListener().onAdClosed();
        verify(ad).loadAd(any(AdRequest.class));
    }

    @Test
    public void backKeyClosesAndReleasesVoice() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(State.END, shadowOf(voice).getState());
    }

    @Test
    public void addCallStopsVoiceAndTimerAndOpensChatRoomWithHero() {
        activity.findViewById(R.id.add_call).performClick();
        // Adding a call leaves the player STOPPED, not END as after finishing or pressing back.
        assertEquals(State.STOPPED, shadowOf(voice).getState());
        assertTimerStopped();

        // The chat room is built from exactly the intent that Accept_Call started.
        Intent next = assertOpens(Chat_Room.class, activity);
        Chat_Room room = Robolectric.buildActivity(Chat_Room.class, next).setup().get();
        assertEquals("Hero", room.heroNameText.getText().toString());
        assertEquals(R.drawable.img_chat, shadowOf(room.heroImage.getBackground()).getCreatedFromResId());
    }

    @Test
    public void muteStopsVoice() {
        activity.findViewById(R.id.muet).performClick();
        assertEquals(State.STOPPED, shadowOf(voice).getState());
    }

    @Test
    public void shareSendsStoreLinkOrSaysNoAppCan() {
        // No activity yet resolves a text/plain ACTION_SEND, so nothing may start and a toast must
        // appear instead.
        activity.findViewById(R.id.send_app).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "Share";
        // Registers one resolving activity for the share intent, so the second tap must start it
        // with the store link as its text.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        activity.findViewById(R.id.send_app).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", sent.getType());
        assertEquals("Call Chat ** Install from this link : https://play.google.com/store/apps/details?id="
                + "com.quadania.call.chat", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
