/*
 * Runnable that reads the first item of the primary clipboard clip, puts its text into the
 * fragment's link field when the text contains "roposo", and otherwise shows a toast asking for a
 * Roposo link. In both cases it then asks the fragment to fetch the download link.
 */
package app.ui.download;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoFrag1;

public class ClipboardCheckTask implements Runnable{

    public final VD_RopoFrag1 frag;
    public final ClipboardManager clipboard;

    public ClipboardCheckTask(VD_RopoFrag1 frag, ClipboardManager clipboard) {
        this.frag = frag;
        this.clipboard = clipboard;
    }

    @Override
    public void run() {

        String pasteData ;
        try {
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clip.getItemAt(0);
                    CharSequence text = item.getText();
                    pasteData = text.toString();
                }
                ClipData.Item item = clip.getItemAt(0);
                // coerceToText gives a text form for any clip type, so the value set here is the
                // one the check below uses.
                pasteData=item.coerceToText(frag).toString();
                if (!TextUtils.isEmpty(pasteData) && pasteData.contains("roposo")) {
                    frag.linkInput.setText(pasteData);
                }else {
                    Toast.makeText(frag, "Please Copy Roposo Post Link", Toast.LENGTH_SHORT).show();
                }
                // This runs whether or not the text matched, so the fetch sees whatever the link
                // field already held.
                frag.fetchDownloadLink();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
