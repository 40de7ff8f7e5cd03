/*
 * Makes each MediaPlayer that it is attached to loop its playback once the player is prepared.
 */
package app.video;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitFrag1;

public class LoopOnPreparedListener implements MediaPlayer.OnPreparedListener {
  public LoopOnPreparedListener(@NonNull VD_MitFrag1.VideoFetchTask task) {
  }

  @Override
  public void onPrepared(@NonNull MediaPlayer player) {
    player.setLooping(true);

  }
}
