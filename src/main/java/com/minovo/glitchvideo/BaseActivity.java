package com.minovo.glitchvideo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. An AppCompatActivity, because the ad helpers show an appcompat
 * AlertDialog over it and take its support FragmentManager.
 */
public class BaseActivity extends AppCompatActivity {
}
