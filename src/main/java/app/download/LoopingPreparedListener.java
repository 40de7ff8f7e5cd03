package app.download;

import android.media.MediaPlayer;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojFrag1;

public class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    public LoopingPreparedListener(VD_MojFrag1.VideoPlayback playback) {
    }

    /**
     * Turns on looping once the player is prepared, so playback repeats.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }
}
