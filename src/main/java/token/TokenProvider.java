package token;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The device's push token. */
public class TokenProvider {
    /** Calls back with the token, or with "" when it can't be had. */
    public static void requestToken(Function1<String, Unit> callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
                callback.invoke(task.isSuccessful() ? task.getResult() : ""));
    }
}
