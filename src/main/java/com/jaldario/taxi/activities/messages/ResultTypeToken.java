/*
 * Gives Gson the InterviewResponse type: subclassing TypeToken with that argument makes getType
 * return it.
 */
package com.jaldario.taxi.activities.messages;

import com.google.gson.reflect.TypeToken;

class ResultTypeToken extends TypeToken<NewInterviewPushActivity.InterviewResponse> {
    final InterviewSendCallback callback;

    ResultTypeToken(final InterviewSendCallback interviewSendCallback) {
        this.callback = interviewSendCallback;
    }
}
