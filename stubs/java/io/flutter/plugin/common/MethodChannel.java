// Stand-in for the Flutter embedding's MethodChannel (io.flutter, not served here): a named channel whose
// handler answers the method calls of the Dart side through a Result.
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call: a value, or "not implemented". */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
