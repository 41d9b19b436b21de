// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter, not served here): the engine side of the
// channels. A channel registers its handler under its name; the stand-in engine hands calls from the Dart side
// to that handler.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
