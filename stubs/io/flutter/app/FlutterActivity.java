package io.flutter.app;

import android.app.Activity;

/**
 * Stand-in for the Flutter engine's activity, which no registry reached here serves. The engine
 * is not rebuilt: this is a plain Activity so that MainActivity, the widgets' tap target, starts.
 */
public class FlutterActivity extends Activity {
}
