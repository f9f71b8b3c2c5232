/*
 * Only sets activity_temples_video_view as its content and adds no behavior of its own.
 */
package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TemplesVideoView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temples_video_view);
    }
}
