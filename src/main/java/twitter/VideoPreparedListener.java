/*
 * Once the player is prepared it is set to loop, so the preview restarts when it ends.
 */
package twitter;

import android.media.MediaPlayer;

import io.reactivex.observers.DisposableObserver;

/**
 * Loops the preview once the player is prepared.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public VideoPreparedListener(DisposableObserver<?> observer) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }
}
