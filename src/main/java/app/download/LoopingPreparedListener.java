/*
 * Puts a MediaPlayer into looping mode once it reports it is prepared, so playback restarts at the
 * end instead of stopping.
 */
package app.download;

import android.media.MediaPlayer;

import io.reactivex.observers.DisposableObserver;

public class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    public LoopingPreparedListener(DisposableObserver<ApiResponse> playback) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }
}
