// Stand-in for Crashlytics Answers (not served by any registry here): an analytics event.
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent<RatingEvent> {

    public RatingEvent putRating(int rating) {
        return put("rating", rating);
    }
}
