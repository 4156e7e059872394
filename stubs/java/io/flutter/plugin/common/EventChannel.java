/*
 * EventSink here has only success; Flutter's also has error and endOfStream.
 */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for Flutter's EventChannel: registers its stream handler with the Dart executor.
 */
public class EventChannel {
    private final DartExecutor executor;
    private final String name;

    public EventChannel(DartExecutor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        executor.setStreamHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
