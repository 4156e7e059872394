/*
 * Result here lacks notImplemented, which Flutter's Result also declares.
 */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for Flutter's MethodChannel: registers its handler with the Dart executor.
 */
public class MethodChannel {
    private final DartExecutor executor;
    private final String name;

    public MethodChannel(DartExecutor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        executor.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
