/*
 * Builds display text for chat notifications and maps numeric sender codes to localized names.
 * formatMessage renders a three-line block: weekday and time, then a from/to line, then the body.
 * isSystemSender picks the direction of the middle line, and getSenderName supplies the name for
 * either side. getMessageHeader and the two flag checks are standalone helpers.
 */
package com.jaldario.taxi.utils;

import android.content.Context;

import app.callback.NotificationItem;
import com.jaldario.taxi.data.ChatRecord;
import com.taptaxi.terminal.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MessageUtils {
    public static String formatMessage(Context context, NotificationItem message) {
        StringBuilder dismessage = new StringBuilder();
        // The calendar uses the device's default time zone, so the weekday and clock fields show
        // local time for the stored millisecond value.
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis( message.getTime() );
        // DAY_OF_WEEK only returns the seven constants listed, so a weekday name always leads the
        // text.
        switch(c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dismessage.append(context.getString(R.string.Sunday));break;
            case Calendar.MONDAY:
                dismessage.append(context.getString(R.string.Monday));break;
            case Calendar.TUESDAY:
                dismessage.append(context.getString(R.string.Tuesday));break;
            case Calendar.WEDNESDAY:
                dismessage.append(context.getString(R.string.Wednesday));break;
            case Calendar.THURSDAY:
                dismessage.append(context.getString(R.string.Thursday));break;
            case Calendar.FRIDAY:
                dismessage.append(context.getString(R.string.Friday));break;
            case Calendar.SATURDAY:
                dismessage.append(context.getString(R.string.Saturday));break;
        }
        dismessage.append(' ');
        // Hour comes from the 24-hour HOUR_OF_DAY field, so 9 p.m. is 21 before padding.
        dismessage.append(NumberFormatUtils.padToTwoDigits(c.get(Calendar.HOUR_OF_DAY)));
        dismessage.append(':');
        dismessage.append(NumberFormatUtils.padToTwoDigits(c.get(Calendar.MINUTE)));
        dismessage.append(':');
        dismessage.append(NumberFormatUtils.padToTwoDigits(c.get(Calendar.SECOND)));
        dismessage.append('\n');
        // A source code of 0, -1, -2 or -666 gives a line naming the sender. Any other source
        // gives a line naming the destination. Both go through getSenderName.
        if(isSystemSender(message)) {
            dismessage.append(context.getString(R.string.Message_from, getSenderName(context, message.getSrc())));
        } else {
            dismessage.append(context.getString(R.string.Message_to, getSenderName(context, message.getDst())));
        }
        dismessage.append('\n');
        dismessage.append(message.getText());
        return dismessage.toString();
    }

    public static String getMessageHeader(Context context, NotificationItem message) {
        // Unlike formatMessage, the header always uses the Message_from format with the source,
        // and isFromTT swaps the sender name for the client label.
        return context.getString(R.string.Message_from, message.isFromTT() ? context.getString(R.string.message_from_client) : getSenderName(context, message.getSrc()));
    }
    
    public static boolean isRecordFlagged(ChatRecord record) {
        // Only a flag of exactly 1 counts; any other value, such as 2, gives false.
        return record.flag == 1;
    }

    public static boolean isClientMessage(NotificationItem message) {
        return message.isClientChat();
    }

    public static boolean isSystemSender(NotificationItem message) {
        // These four codes are exactly the ones getSenderName maps to fixed labels, so every
        // system sender gets a named label.
        return  ( (message.getSrc() == 0) || (message.getSrc() == -666) || (message.getSrc() == -2) || (message.getSrc() == -1 ));
    }

    /**
     * Any code other than 0, -1, -2 and -666 is inserted as a call id, so 1234 becomes
     * message_from_callid filled with "1234".
     */
    public static String getSenderName(Context context, int sender) {
        if (sender == 0 )
            return context.getString(R.string.message_from_operator);
        else if( sender == -1)
            return context.getString(R.string.message_from_system);
        else if( sender == -2)
            return context.getString(R.string.message_from_terminal);
        else if( sender == -666)
            return context.getString(R.string.message_from_programmer);
        else
            return context.getString(R.string.message_from_callid, String.valueOf(sender));
    }
}
