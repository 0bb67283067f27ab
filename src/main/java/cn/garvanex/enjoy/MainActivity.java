package cn.garvanex.enjoy;

import io.flutter.app.FlutterActivity;

/**
 * The app's Flutter activity, which every widget's tap opens.
 */
public class MainActivity extends FlutterActivity {
}
