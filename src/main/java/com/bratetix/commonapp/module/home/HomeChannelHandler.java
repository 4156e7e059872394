/*
 * Stores the Dart listener's sink in the activity when Dart starts listening and clears it on
 * cancel, so events are pushed only while Dart is listening.
 */
package com.bratetix.commonapp.module.home;

import io.flutter.plugin.common.EventChannel;

class HomeChannelHandler implements EventChannel.StreamHandler {
    BaseFlutterActivity activity;

    HomeChannelHandler(BaseFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        activity.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        activity.eventSink = null;
    }

}
