package com.minovo.glitchvideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Dorririx.LibHelper;

/**
 * Base of the app's screens. An AppCompatActivity, because the ad helpers show an appcompat
 * AlertDialog over it and take its support FragmentManager: each screen starts the ad library.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibHelper.instance().initLib(getSupportFragmentManager(), this);
    }
}
