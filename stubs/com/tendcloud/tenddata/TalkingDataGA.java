/*
 * Stand-in for the TalkingData analytics SDK: events are written to android.util.Log, not sent.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i("TalkingDataGA", eventId + " " + eventData);
    }
}
