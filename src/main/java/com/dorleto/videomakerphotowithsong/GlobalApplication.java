/*
 * Process-wide Application subclass that sets up crash reporting, helper libraries, Firebase
 * analytics, StrictMode and the ad library before any activity runs. It exposes itself and the
 * app-specific external files folder through static getters, which return null until onCreate has
 * assigned them.
 */
package com.dorleto.videomakerphotowithsong;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.networklibs.NetworkConfig;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

import cyretix.paradva.niknetwork.NikssAds;

public class GlobalApplication extends Application {

    public static File tempFolder;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        T.init(this.getApplicationContext());

        SharePrefUtils.init(this.getApplicationContext());

        NetworkConfig.init(AppConst.SERVER_ENDPOINT, false);

        L.setDEBUG(false);
        FirebaseUtils.getInstance(this.getApplicationContext());
        FirebaseUtils.setLogCrashEnable(true);

        // A builder with no detect calls gives a VM policy with no checks, replacing any policy
        // set before it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mInstance = this;
        // getExternalFilesDir(null) returns null when shared storage is unavailable, so
        // getTempPath can return null.
        tempFolder = getExternalFilesDir(null);

        NikssAds.init(this);
    }

    private static GlobalApplication mInstance;

    public static synchronized GlobalApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load on devices without native multidex support.
        MultiDex.install(this);
    }

    public static File getTempPath() {
        return tempFolder;
    }
}
