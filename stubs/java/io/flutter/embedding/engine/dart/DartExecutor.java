/*
 * Hands calls and sinks straight to handlers by channel name, with no message encoding or threads,
 * unlike Flutter's binary messenger.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's Dart executor: keeps each channel's handler and lets the host play the
 * Dart side. A Dart listener stays on its channel and is handed to each stream handler set there.
 */
public class DartExecutor {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final Map<String, EventChannel.EventSink> listeners = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
        if (listeners.containsKey(channel)) {
            handler.onListen(null, listeners.get(channel));
        }
    }

    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        methodHandlers.get(channel).onMethodCall(call, result);
    }

    public void listen(String channel, EventChannel.EventSink events) {
        listeners.put(channel, events);
        if (streamHandlers.containsKey(channel)) {
            streamHandlers.get(channel).onListen(null, events);
        }
    }
}
