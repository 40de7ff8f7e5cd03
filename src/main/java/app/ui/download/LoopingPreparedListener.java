/*
 * MediaPlayer prepared-listener that switches looping on, so the prepared media repeats; the fetch
 * task given to the constructor is not kept.
 */
package app.ui.download;

import android.media.MediaPlayer;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoFrag1;

public class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    public LoopingPreparedListener(VD_RopoFrag1.RoposoFetchTask roposoFetchTask) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
