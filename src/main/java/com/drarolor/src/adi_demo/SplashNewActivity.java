/*
 * Shows a splash layout, waits on a background thread for about four seconds, then starts
 * SplashActivity and finishes itself so back does not return to the splash.
 */
package com.drarolor.src.adi_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drarolor.src.R;
import com.drarolor.src.SplashActivity;

public class SplashNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);

        // A plain thread keeps the delay off the UI thread; wait needs the thread's own monitor,
        // which is why the synchronized block is there.
        Thread thread = new Thread() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        // Wait for 4 seconds
                        wait(4000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Then redirect to the next screen
                        Intent i = new Intent(SplashNewActivity.this.getBaseContext(),SplashActivity.class);

                        // Placed in finally so navigation and finish still happen if the wait is
                        // interrupted or throws.
                        startActivity(i);

                        //Remove activity
                        finish();
                    }
                }
            }
        };
        // start thread
        thread.start();
    }

}
