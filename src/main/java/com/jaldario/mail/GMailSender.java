package com.jaldario.mail;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.activities.registration.utils.Document;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends mail through the Gmail SMTP server (SSL, port 465) unless the settings name another host
 * and port, signed in as the given account.
 */
public class GMailSender {
    private final Session session;

    public GMailSender(final String login, final String password) {
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        SharedPreferences settings = AppSettings.getPreferences(KoinJavaComponent.get(Context.class));
        props.put("mail.smtp.host", settings.getString("mail.smtp.host", "smtp.gmail.com"));
        props.put("mail.smtp.port", settings.getString("mail.smtp.port", "465"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", "true");
        session = Session.getInstance(props, new javax.mail.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(login, password);
            }
        });
    }

    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws MessagingException {
        MimeMessage message = newMessage(subject, sender, recipients);
        message.setText(body, "UTF-8");
        Transport.send(message);
    }

    /** The registration form as text, with each document's photo attached. */
    public synchronized void sendMail(BridgeRegistrationData data, String sender, String recipients) throws MessagingException, IOException {
        MimeMessage message = newMessage("Регистрация " + data.getContractNumber(), sender, recipients);
        MimeMultipart parts = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(data.getSurname() + " " + data.getName() + " " + data.getPatronymic()
                + "\n" + data.getBirthday() + "\n" + data.getPhoneNumber() + "\n" + data.getEmail()
                + "\n" + data.getCarModel() + " " + data.getCarColor() + " " + data.getCarYear() + " " + data.getCarNumber()
                + "\n" + data.getNote(), "UTF-8");
        parts.addBodyPart(text);
        for (Document document : data.getDocuments()) {
            if (document.getFilePath() != null && new File(document.getFilePath()).exists()) {
                MimeBodyPart photo = new MimeBodyPart();
                photo.attachFile(document.getFilePath());
                parts.addBodyPart(photo);
            }
        }
        message.setContent(parts);
        Transport.send(message);
    }

    private MimeMessage newMessage(String subject, String sender, String recipients) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject, "UTF-8");
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        return message;
    }
}
