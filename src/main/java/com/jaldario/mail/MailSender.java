/*
 * Sends one email on a background thread that the constructor starts. The mail is either a plain
 * title and body message or a registration message built from BridgeRegistrationData, and both go
 * through GMailSender. run stores the outcome in mResult and error, then runOnComplete passes it
 * to the attached Listener, or publishes it as a RegistrationEvent on EventBus when no listener is
 * attached. attach, detach, stopSend and runOnComplete are synchronized on the instance. A
 * listener attached after the send finished, when mThread is null, gets the stored result replayed
 * at once.
 */
package com.jaldario.mail;

import android.util.Log;

import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;

import app.event.EventBus;
import app.event.RegistrationEvent;

import javax.mail.MessagingException;

public class MailSender implements Runnable {
    private Thread mThread;
    private Result mResult;
    private BridgeRegistrationData data;

    /**
     * Only the catch blocks overwrite this, so a successful send reports the initial "empty" text
     * as its error string.
     */
    private String error = "empty";

    private String mTitle;
    private String mBody;
    private String mReceiver;
    private String mSender;
    private String mEmailLogin;
    private String mEmailPasswd;
    private Listener mListener;
    private boolean reg = false;

    public MailSender(String title, String body, String sender, String receiver, String emailLogin, String emailPasswd, Listener listener) {
        mTitle = title;
        mBody = body;
        mSender = sender;
        mReceiver = receiver;
        mEmailLogin = emailLogin;
        mEmailPasswd = emailPasswd;
        mListener = listener;

        // mThread is assigned before start, so stopSend can interrupt the thread as soon as the
        // constructor returns.
        mThread = new Thread(this, "SendEmail");
        mThread.start();
    }

    public MailSender(BridgeRegistrationData data, String sender, String receiver, String emailPasswd) {
        reg = true;
        this.data = data;
        mSender = sender;
        mReceiver = receiver;
        // The registration variant logs in with the sender address as the account login.
        mEmailLogin = mSender;
        mEmailPasswd = emailPasswd;

        mThread = new Thread(this, "SendRegistrationEmail");
        mThread.start();
    }

    private synchronized void runOnComplete(){
        Log.d("GGG", error);
        if (mListener != null)
            mListener.onComplete(mResult, error);
        else
            EventBus.publish(new RegistrationEvent(mResult, error, null));
        // A null mThread marks the send as finished. attach uses it to replay the result, and
        // stopSend uses it to skip interrupting.
        mThread = null;
    }

    public synchronized void attach(Listener listener) {
        mListener = listener;
        if (mThread == null) runOnComplete();
    }

    public synchronized void detach() {
        mListener = null;
    }

    @Override
    public void run() {
        try {
            // Thread.interrupted also clears the flag. A stopSend call that lands before either
            // check turns into Result.INTERRUPTED without any message being sent.
            if (Thread.interrupted())
                throw new InterruptedException();
            GMailSender sender = new GMailSender(mEmailLogin, mEmailPasswd);
            if (Thread.interrupted())
                throw new InterruptedException();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

            // The reg flag, set only by the registration constructor, chooses between the two
            // GMailSender.sendMail overloads.
            if(reg)
                sender.sendMail(data, mSender, mReceiver);
            else
                sender.sendMail(mTitle, mBody, mSender, mReceiver);

            mResult = Result.SUCCESS;
        } catch (InterruptedException e1) {
            error = e1.toString() + " inter";
            mResult = Result.INTERRUPTED;
        } catch (MessagingException e2) {
            error = e2.toString() + " send";
            mResult = Result.ERROR;
        } catch (Exception e3) {
            error = e3.toString() + " other";
            mResult = Result.ERROR;
        } finally {
            // In the finally block, runOnComplete runs exactly once per send, whatever the
            // outcome.
            runOnComplete();
        }
    }

    public enum Result {
        ERROR,
        SUCCESS,
        INTERRUPTED
    }

    public interface Listener{
        void onComplete(Result result, String err);
    }

    /**
     * After the two checks in run, the interrupt only sets the flag, and what happens mid-send is
     * left to sendMail.
     */
    public synchronized void stopSend() {
        if(mThread != null) {
            mThread.interrupt();
        }
    }
}
