/*
 * Keeps one shared MediaPlayer behind a lazily created singleton to stream audio. start resets the
 * player, sets a new source and prepares it asynchronously; the prepared listener set in the
 * constructor then begins playback, so start returns before any sound plays. destroy releases the
 * player and clears the singleton, so the next getMedia call builds a fresh instance.
 */
package com.syrorex.gaozhongapp.rememberwords.Utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MyMedia {


    private static MyMedia myMedia; // 单例
    private MediaPlayer mediaPlayer;


    private MyMedia() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置流媒体类型
            // 监听播放资源是否准备
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        }

    }


    public static MyMedia getMedia() {
        // 懒加载
        if (myMedia == null) {
            synchronized (MyMedia.class) {
                // The second null check under the class lock stops two threads that both saw null
                // from each creating an instance.
                if (myMedia == null) {
                    myMedia = new MyMedia();
                }
            }
        }
        return myMedia;
    }

    /**
     * 判断媒体播放是否
     *
     * @return 返回播放状态
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying() ? true : false;
        }
        return false;
    }


    /**
     * 开始播放音频
     *
     * @param path 音频地址，应该采用异步加载
     */
    public void start(String path) {
        if (mediaPlayer.isPlaying()) { // 重置播放器
            mediaPlayer.stop();
        }
        // reset puts the player in the idle state, the only state in which setDataSource is
        // allowed, whether it was playing, stopped or already idle.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            // On a path that cannot be opened the player stays idle with no source, and nothing
            // plays.
            return;
        }
        mediaPlayer.prepareAsync();
    }


    /**
     * 停止播放音频
     */
    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.reset(); // 重置播放器
    }


    /**
     * 释放播放器资源
     */
    public void destroy() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release(); // 释放播放器单位
        mediaPlayer = null;
        myMedia = null;
    }
}
