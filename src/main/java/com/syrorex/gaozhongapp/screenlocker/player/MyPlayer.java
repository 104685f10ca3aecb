/*
 * Holds a song queue and one reused MediaPlayer behind a lazily made singleton. setQueue copies
 * the songs and calls play, which resets or creates the player, sets the song's URL and prepares
 * it asynchronously. onPrepared then starts playback and onCompletion moves to the next index,
 * wrapping around. pause, resume and release change the same shared player, index and paused flag.
 */
package com.syrorex.gaozhongapp.screenlocker.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.socks.library.KLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one music player: streams a queue of songs with MediaPlayer, one after another and
 * from the start again after the last. A song that cannot be played stops the queue.
 */
public class MyPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static MyPlayer player;

    private final List<Song> queue = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Position of the current song; set only in play, reduced modulo the queue size.
     */
    private int index;
    /**
     * True only between a pause and the next resume, play or release; resume uses it to tell a
     * paused player from one that is stopped or still preparing.
     */
    private boolean paused;

    public static synchronized MyPlayer getPlayer() {
        if (player == null) {
            player = new MyPlayer();
        }
        return player;
    }

    /** Plays songs from position index on. */
    public void setQueue(List<Song> songs, int index) {
        // The songs are copied into queue, so later changes to the caller's list do not affect
        // playback.
        queue.clear();
        queue.addAll(songs);
        play(index);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            // Set only when something was actually playing, so pausing during preparation changes
            // nothing.
            paused = true;
        }
    }

    public void resume() {
        if (paused && mediaPlayer != null) {
            mediaPlayer.start();
            paused = false;
        }
    }

    /** Stops and frees the player; a later setQueue makes a new one. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        queue.clear();
        paused = false;
    }

    private void play(int position) {
        if (queue.isEmpty()) {
            // An empty queue leaves the player untouched, so a song already playing keeps playing.
            return;
        }
        // With 3 songs, finishing the last calls play(3), which gives index 0 and starts again
        // from the first song.
        index = position % queue.size();
        paused = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            // reset puts the reused player back into the idle state that setDataSource requires; a
            // new player is already idle.
            mediaPlayer.reset();
        }
        Song song = queue.get(index);
        try {
            mediaPlayer.setDataSource(song.getUrl());
            // Returns at once; playback starts only in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // After a failure nothing is prepared, so neither onPrepared nor onCompletion runs and
            // the queue does not go on.
            KLog.e("MyPlayer", "cannot play " + song.getName() + ": " + e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        play(index + 1);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KLog.e("MyPlayer", "error " + what + "/" + extra + " playing song " + index);
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion and
        // playback does not move on to the next song.
        return true;
    }
}
