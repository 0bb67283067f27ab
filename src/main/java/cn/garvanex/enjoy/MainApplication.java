/*
 * Application entry point that runs Flutter's base setup first, then passes this application to
 * appinit.Registry's singleton and to PluginInit, in that order.
 */
package cn.garvanex.enjoy;

import android.util.Log;

import io.flutter.app.FlutterApplication;

import plugininit.PluginInit;

public class MainApplication extends FlutterApplication {
    @Override
    public void onCreate() {
        super.onCreate();


        Log.d("initApp", "android---Application----->");
        appinit.Registry.getInstance().init(this);

        PluginInit.init(this);
    }
}
