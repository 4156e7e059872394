/*
 * Makes a bare engine in onCreate and shows no Flutter view, unlike Flutter's activity.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's FlutterActivity: makes the engine and lets the subclass configure it.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
