package com.piclistphotofromgallery.activity;

import android.app.Activity;

public class PickImageExtendsActivity extends Activity {
}
