// Stand-in for Flutter's FlutterEngine. There is no Flutter runtime here, so no engine can be made; the type
// only lets activities implement FlutterEngineConfigurator. Not Flutter's code.
package io.flutter.embedding.engine;

public final class FlutterEngine {
    private FlutterEngine() {
    }
}
