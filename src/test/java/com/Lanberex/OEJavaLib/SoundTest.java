/*
 * Drives sound effects and music through NativeLog.call as native code would, with MediaPlayer
 * under Robolectric's shadow, and reads private fields by reflection to reach each MediaPlayer.
 * Time passes only when play advances the main looper, so positions and sound ends are exact.
 */
package com.Lanberex.OEJavaLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Before
    public void setUp() {
        // every sound placeholder plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        // masterVolume is static and SetSFXMasterVolume changes it, so it is reset before each
        // test.
        SoundManager.masterVolume = 1.0f;
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static SoundManager sounds() throws Exception {
        // Follows OEJavaNative's static listener, an OEJavaEngine, to its SoundManager, so
        // renaming either private field breaks these tests.
        return (SoundManager) field(field(null, OEJavaNative.class, "listener"), OEJavaEngine.class, "soundManager");
    }

    private static MediaPlayer playerOf(SoundPlayer sound) throws Exception {
        return (MediaPlayer) field(sound, SoundPlayer.class, "player");
    }

    private static MediaPlayer soundPlayer(int id) throws Exception {
        // A sound id is an index into SoundManager's players array.
        return playerOf(((SoundPlayer[]) field(sounds(), SoundManager.class, "players"))[id]);
    }

    private static boolean playing(int id) throws Exception {
        return (Boolean) NativeLog.call("IsSoundPlaying", id);
    }

    private static boolean paused(int id) throws Exception {
        return (Boolean) NativeLog.call("IsSoundPaused", id);
    }

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void soundEffectsPlayPauseStopLoopAndDestroy() throws Exception {
        int a = (Integer) NativeLog.call("CreateSound", "sounds/a.ogg");
        int b = (Integer) NativeLog.call("CreateSound", "sounds/b.ogg");
        assertTrue(a >= 0 && b >= 0);
        assertNotEquals(a, b);
        // A path with no asset gives -1 instead of an id.
        assertEquals(-1, NativeLog.call("CreateSound", "sounds/missing.ogg"));

        NativeLog.call("PlaySound", a);
        NativeLog.call("PauseSound", a);
        assertFalse(playing(a));
        assertTrue(paused(a));
        NativeLog.call("PlaySound", a);
        // Stop then play restarts from the beginning, so 100 ms later the position is exactly 100.
        NativeLog.call("StopSound", a);
        NativeLog.call("PlaySound", a);
        play(100);
        assertTrue(playing(a));
        assertEquals(State.STARTED, shadowOf(soundPlayer(a)).getState());
        assertEquals(100, soundPlayer(a).getCurrentPosition());

        // at its end a looping sound starts again, the other stops
        NativeLog.call("SetSoundLoop", a, true);
        NativeLog.call("PlaySound", b);
        play(1500);
        assertTrue(playing(a));
        // b, which has ended, reads as paused as well as not playing.
        assertFalse(playing(b));
        assertTrue(paused(b));

        NativeLog.call("SetSoundVolume", a, 0.8f);
        NativeLog.call("SetSFXMasterVolume", 0.5f);
        assertEquals(0.5f, (Float) NativeLog.call("GetSFXMasterVolume"), 0.0f);
        // The player's volume is the sound's own times the SFX master: 0.8 × 0.5 = 0.4.
        assertEquals(0.4f, shadowOf(soundPlayer(a)).getLeftVolume(), 0.001f);

        NativeLog.call("DestroySound", a);
        assertFalse(playing(a));
        // A destroyed id reads neither playing nor paused.
        assertFalse(paused(a));

        // a player that loads again while playing starts its new sound
        SoundPlayer again = new SoundPlayer();
        again.load(RuntimeEnvironment.getApplication(), "sounds/a.ogg");
        again.play();
        again.load(RuntimeEnvironment.getApplication(), "sounds/b.ogg");
        again.play();
        assertEquals(State.STARTED, shadowOf(playerOf(again)).getState());
    }

    @Test
    public void musicPlaysPausesResumesAndStops() throws Exception {
        NativeLog.call("PlayMusic", "sounds/b.ogg", true);
        NativeLog.call("SetMusicVolume", 0.3f);
        assertEquals(0.3f, (Float) NativeLog.call("GetMusicVolume"), 0.0f);
        SoundPlayer music = (SoundPlayer) field(sounds(), SoundManager.class, "music");
        MediaPlayer player = playerOf(music);
        assertEquals(State.STARTED, shadowOf(player).getState());
        // Music takes its volume directly, with no SFX master applied: 0.3 given, 0.3 on the
        // player.
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0.001f);

        NativeLog.call("PauseMusic");
        assertEquals(State.PAUSED, shadowOf(player).getState());
        NativeLog.call("ResumeMusic");
        assertEquals(State.STARTED, shadowOf(player).getState());
        NativeLog.call("StopMusic");
        // StopMusic releases the player, leaving it in END, and clears the music field.
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(field(sounds(), SoundManager.class, "music"));
    }
}
