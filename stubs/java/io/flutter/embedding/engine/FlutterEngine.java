// Stand-in for the Flutter embedding's FlutterEngine (io.flutter, not served here; the real one needs
// libflutter.so and compiled Dart code): it only holds the executor whose channels native code registers.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
