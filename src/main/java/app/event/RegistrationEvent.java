package app.event;

import com.jaldario.mail.MailSender;
import com.jaldario.taxi.bridge.services.BridgeRegistrationUploadStatus;

/** A registration upload step: the mail result and error, or the upload status. */
public class RegistrationEvent extends Event {
    private final MailSender.Result result;
    private final String error;
    private final BridgeRegistrationUploadStatus status;

    public RegistrationEvent(MailSender.Result result, String error, BridgeRegistrationUploadStatus status) {
        super(null);
        this.result = result;
        this.error = error;
        this.status = status;
    }

    public BridgeRegistrationUploadStatus getStatus() {
        return status;
    }
}
