// Stand-in for the Flutter Android embedding's FlutterView (io.flutter, not served here; the real one needs the
// Flutter engine): only the render mode the app picks.
package io.flutter.embedding.android;

public class FlutterView {

    public enum RenderMode {
        texture
    }
}
