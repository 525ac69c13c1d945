/*
 * Contract for notification entries: shown and read flags, icon and sound resources, text rendered
 * with an Android Context, chat, source and destination ids, and a time.
 */
package app.callback;

import android.content.Context;

public interface NotificationItem {
    /**
     * Negative status codes for the cancelled and failed states.
     */
    int STATUS_CANCELLED = -2;
    int STATUS_FAILED = -1;

    byte ICON_NONE = 0;
    byte ICON_INFO = 1;
    byte ICON_WARNING = 2;
    byte ICON_TAXI = 3;
    byte ICON_PARKING = 4;

    int ACTION_NONE = 0;
    byte ACTION_VIEW = 1;
    byte ACTION_CALL = 2;

    /**
     * Sentinel ids for an unknown source or destination.
     */
    int SRC_UNKNOWN = -999;
    int DST_UNKNOWN = -666;


    boolean isShown();
    boolean isRead();
    /**
     * This overload takes a boolean, so it sets the read flag rather than querying it.
     */
    void isRead(boolean isRead);
    boolean isClientChat();
    boolean isFromTT();

    byte getIcon();
    int getIconRes();
    int getSoundRes();
    String getIconName();

    String toString(Context context);
    String getText();
    String getSrcDescription(Context context);

    byte getAdditionalAction();

    int getChatId();
    int getSrc();
    int getDst();
    long getTime();

    void setShown(boolean shown);
}
