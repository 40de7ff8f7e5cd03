/*
 * Fills a guide screen from the static guideType. The index picks a platform name, which goes into
 * the title and the three step lines. The back control acts like the system back.
 */
package com.ralvalin.videodownload.freedownloader.AppContent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalin.videodownload.freedownloader.R;

/**
 * How to download from one platform; the downloader screens set guideType before opening it.
 */
public class VD_GuideActivity extends AppCompatActivity {
    // Instagram 0, Facebook 1, Mitron 2, Roposo 3, Moj 4, Twitter 5
    public static int guideType;
    /**
     * Positions must follow guideType's numbering. A guideType outside 0 to 5 makes onCreate throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] PLATFORMS = {"Instagram", "Facebook", "Mitron", "Roposo", "Moj", "Twitter"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vd_guide);

        // guideType is static and read only here, so it must be set before this activity starts. A
        // value left from an earlier guide shows that platform again.
        String name = PLATFORMS[guideType];
        TextView title = findViewById(R.id.guide_title);
        TextView steps = findViewById(R.id.guide_steps);
        title.setText(name);
        steps.setText("1. Open " + name + " and copy the post link\n"
                + "2. Paste the link here\n"
                + "3. Tap Download");

        findViewById(R.id.guide_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
