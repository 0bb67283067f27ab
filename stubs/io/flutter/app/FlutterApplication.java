package io.flutter.app;

import android.app.Application;

/**
 * Stand-in for the Flutter engine's application class, which no registry reached here serves.
 * The engine is not rebuilt: this is a plain Application so that MainApplication starts.
 */
public class FlutterApplication extends Application {
}
