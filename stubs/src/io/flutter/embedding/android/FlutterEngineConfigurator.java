// Stand-in for Flutter's FlutterEngineConfigurator: an activity that sets up and cleans up a Flutter engine. Not Flutter's code.
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

public interface FlutterEngineConfigurator {
    void configureFlutterEngine(FlutterEngine flutterEngine);

    void cleanUpFlutterEngine(FlutterEngine flutterEngine);
}
