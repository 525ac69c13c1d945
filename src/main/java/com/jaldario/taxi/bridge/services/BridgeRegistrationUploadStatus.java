/*
 * Tracks one registration run: the status of the registration itself, the credentials returned on
 * success, the documents to upload with their own statuses, and a separate progress value that
 * only moves upward. The service changes it as responses arrive and reads it to build the
 * notification. Derived checks such as isFinished, isFailed and isSucceeded combine the
 * registration state with the document states. It is Serializable so it can travel in intent
 * extras, and setInProcess resets only the failed parts, so a retry redoes just those.
 */
package com.jaldario.taxi.bridge.services;

import android.content.Context;

import com.jaldario.taxi.activities.registration.utils.Document;
import com.jaldario.taxi.activities.registration.utils.UploadStatus;
import com.jaldario.utils.ObjectCloner;
import com.jaldario.utils.StringUtils;
import com.taptaxi.terminal.R;

import java.io.Serializable;

public class BridgeRegistrationUploadStatus implements Serializable {


    /**
     * Kept fixed so serialized copies in intent extras stay readable by this class.
     */
    private static final long serialVersionUID = 7327626988645972660L;


    private UploadStatus status = new UploadStatus();

    private String contractNumber;
    private String password;

    /**
     * Empty by default, so loops and length checks never see null.
     */
    private Document[] documents = {};


    private int permanentProgress = 0;


    public BridgeRegistrationUploadStatus() {
    }


    @Override
    public BridgeRegistrationUploadStatus clone() {
        // Returns ObjectCloner.copyOf of this object, cast back to its own class, instead of using
        // Object.clone.
        return ObjectCloner.cast(ObjectCloner.copyOf(this), getClass());
    }


    public BridgeRegistrationUploadStatus(Document[] documents) {
        // A null array becomes an empty one, keeping the no-null rule of the field.
        this.documents = ((documents == null)) ? new Document[]{} : documents;
    }


    public String getContractNumber() {
        return contractNumber;
    }


    public int getCurrentProgress() {

        int result = 0;
        if (status.isSucceeded()) {

            // Registration and each document count as equal parts: with 3 documents, part = 100 /
            // 4 = 25, so registration gives 25, and two uploaded documents make it 75; with no
            // documents, part is 100. Before registration succeeds, the result stays 0.
            double totalDocuments = documents.length + 1;
            double part = 100 / totalDocuments;

            // registration itself counts as the first part
            double percent = part;

            for (Document document : documents) {

                if (document.getStatus().isSucceeded())
                    percent += part;
            }

            // Capped at 100 in case the summed fractions overshoot; the cast drops any fraction.
            result = (percent > 100) ? 100 : (int) percent;
        }

        return result;
    }


    public String getCurrentProgressTitle(Context context) {

        // The checks run in order, so failure wins over success, and a registration still in
        // process shows the started text rather than the uploading one.
        return isFailed() ? context.getString(R.string.Registration_failed) :
                isSucceeded() ? context.getString(R.string.Registration_succeeded) :
                        getStatus().isInProcess() ? context.getString(R.string.Registration_started) :
                                context.getString(R.string.Registration_uploading);
    }


    public Document[] getDocuments() {
        return documents;
    }


    /**
     * Joins the error message of each failed document, each followed by a newline; the result is
     * an empty string when no document failed.
     */
    public String getDocumentsErrorMessage(final Context context) {

        StringBuilder errorMessage = new StringBuilder();

        for (Document doc : documents) {

            if (doc.getStatus().isFailed()) {
                errorMessage.append(doc.getErrorMessage(context));
                errorMessage.append("\n");
            }
        }

        return errorMessage.toString();
    }


    public String getPassword() {
        return password;
    }


    public int getPermanentProgress() {
        return permanentProgress;
    }


    public UploadStatus getStatus() {
        return status;
    }


    public boolean isDocumentsUploadingFailed() {

        // Failure is reported only once every document is finished, and then only if one of them
        // failed.
        if (!isDocumentsUploadingFinished())
            return false;

        boolean result = false;

        for (Document document : documents) {

            if (document.getStatus().isFailed()) {
                result = true;
                break;
            }
        }

        return result;
    }


    public boolean isDocumentsUploadingFinished() {

        // An empty document array counts as not finished, and the loop stops at the first
        // unfinished document.
        boolean result = documents.length > 0;

        for (int i = 0; result && i < documents.length; i++) {

            Document document = documents[i];
            result = document.getStatus().isFinished();
        }

        return result;
    }


    public boolean isDocumentsUploadingSucceeded() {

        // With no documents this is false, so isSucceeded stays false even after registration
        // succeeds.
        boolean result = documents.length > 0;

        for (int i = 0; result && i < documents.length; i++) {

            Document document = documents[i];
            result = document.getStatus().isSucceeded();
        }

        return result;
    }


    public boolean isFailed() {

        // Because && binds tighter than ||, this means a failed registration, or everything
        // finished with at least one failed document.
        return status.isFailed() ||
                isFinished() &&
                        isDocumentsUploadingFailed();
    }


    public boolean isFinished() {

        // A failed registration counts as finished at once, whatever the documents' states.
        return status.isFailed() ||
                status.isFinished() &&
                        isDocumentsUploadingFinished();
    }


    /**
     * Unlike isFinished, this variant and isRegistrationSucceeded look only at registration and
     * ignore documents.
     */
    public boolean isRegistrationFinished() {

        return status.isFailed() || status.isFinished();
    }


    public boolean isSucceeded() {

        return status.isSucceeded() &&
                isDocumentsUploadingSucceeded();
    }


    public boolean isRegistrationSucceeded() {

        return status.isSucceeded();
    }


    public void setInProcess() {

        // Only failed parts are reset; succeeded ones stay as they are, so the service skips them.
        if (status.isFailed())
            status.setInProcess();

        for (Document doc : documents) {

            if (doc.getStatus().isFailed())
                doc.getStatus().setInProcess();
        }
    }


    public void setPermanentProgress(int permanentProgress) {

        // The value only moves upward, except that 0 resets it: after 40, a call with 30 keeps 40,
        // while a call with 0 sets 0.
        if (permanentProgress == 0 || permanentProgress > this.permanentProgress)
            this.permanentProgress = permanentProgress;
    }


    public void setSuccess(String contractNumber, String password) {

        // Both values must be non-empty; otherwise IllegalArgumentException is thrown and the
        // status stays unchanged.
        if (StringUtils.isNotEmpty(contractNumber) &&
                StringUtils.isNotEmpty(password)) {

            status.setSuccess();

            this.contractNumber = contractNumber;
            this.password = password;

        } else {

            throw new IllegalArgumentException("Illegal arguments is upload status");
        }
    }


    @Override
    public String toString() {

        // The output is the status line, then the contract number and password, then one line per
        // document as its index and the document, with no newline after the last.
        StringBuilder result = new StringBuilder(status + "\n");
        result.append(contractNumber);
        result.append(" ");
        result.append(password);
        result.append("\n");

        for (int i = 0; i < documents.length; i++) {

            result.append(i);
            result.append(" ");
            result.append(documents[i]);
            result.append((i == documents.length - 1) ? "" : "\n");
        }

        return result.toString();
    }
}
