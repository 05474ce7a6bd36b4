/*
 * An empty activity that only inherits AppCompatActivity's behaviour.
 */
package com.libsticker;

import android.support.v7.app.AppCompatActivity;

public class StickerActivityLibSticker extends AppCompatActivity {
}
