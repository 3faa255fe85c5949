// Stand-in for Crashlytics Answers (not served by any registry here): an analytics event.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    public CustomEvent(String eventName) {
        put("name", eventName);
    }
}
