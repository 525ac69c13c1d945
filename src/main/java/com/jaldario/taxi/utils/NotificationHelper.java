/*
 * Builds and posts this app's notifications, each on a channel chosen by message type and sound.
 * It also probes the platform's default notification title and text colors and sizes.
 * detectNotificationColors runs once per process: it builds a probe notification with tag strings
 * as title and text, inflates its content view, and scanNotificationViews stores the color and
 * size of the TextViews showing those tags in the static fields the getters return. The build
 * methods get their channel id from ensureChannel and return a builder. showMessagesNotification
 * uses it to post, update or cancel the chat notification from a ChatStore's unread state.
 */
package com.jaldario.taxi.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.data.ChatStore;
import com.taptaxi.terminal.R;

import app.callback.NotificationItem;

import java.util.List;

public class NotificationHelper {

    /**
     * Message types passed to ensureChannel. Silent, order and alert types get low-importance
     * channels; message and urgent types get high importance.
     */
    public static final int TYPE_SILENT =  0;
    public static final int TYPE_ORDER   = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_ALERT   = 3;
    public static final int TYPE_URGENT   = 4;

	
	/**
	 * Set on the first call to detectNotificationColors and never reset, so the probe is tried at
	 * most once even if it fails.
	 */
	private static boolean initialized = false;
	/**
	 * All four detected values stay 0 until the probe finds the matching TextView, so 0 means "not
	 * detected".
	 */
	private static int titleColor = 0;
	private static int textColor = 0;
	private static float titleSize = 0;
	private static float textSize = 0;
	/**
	 * Tag strings written into the probe notification; the view scan finds the title and text
	 * views by comparing their displayed text to these.
	 */
	private static final String TEXT_COLOR_TAG = "COLOR_SEARCH_RECURSE_TEXT";
	private static final String TITLE_COLOR_TAG = "COLOR_SEARCH_RECURSE_TITLE";
	
	public static int getTitleColor() {
		return titleColor;
	}

	public static int getTextColor() {
		return textColor;
	}

	public static float getTitleSize() {
		return titleSize;
	}
	
	public static float getTextSize() {
		return textSize;
	}
	
	/**
	 * True only when all four values were found. A detected color of exactly 0, which is
	 * transparent black, also reads as missing.
	 */
	public static boolean hasNotificationColors() {
		return textColor!=0 && titleColor!=0 && textSize!=0 && titleSize!=0;
	}
	
	// Inflates a probe notification to read the system's default title/text colors and sizes
	public static void detectNotificationColors(Context context){
		if(initialized) {
			return;
		}
		
		// Set before the probe runs, so a probe that throws is not retried on later calls.
		initialized = true;
		
		final String channel = "";
		
		try {
	        final Intent i = new Intent();
	        PendingIntent pendingIntent =  null;
			// From Android 12 on, a PendingIntent must declare its mutability, so the immutable
			// flag is added there; older versions get no flags.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
			}else{
				pendingIntent = PendingIntent.getActivity(context, 0, i, 0);
			}

	        Notification notification = new NotificationCompat.Builder(context, channel)
	        	.setContentTitle(TITLE_COLOR_TAG)
	        	.setContentText(TEXT_COLOR_TAG)
	        	.setContentIntent(pendingIntent)
	        	.build();
	
	        LinearLayout group = new LinearLayout(context);
	        // Inflates the notification's RemoteViews into a real view tree under a throwaway
	        // layout, so the text views can be read.
	        ViewGroup localView = (ViewGroup) notification.contentView.apply(context, group);
	        scanNotificationViews(context, localView);
			group.removeAllViews();
       } catch (Exception e) {
            // Any failure leaves the unfound fields at 0, which hasNotificationColors reports as
            // false.
            AppLogger.error("Can't find notification text color and text size", e);
       }
	}

	/**
	 * Walks the tree depth-first and recurses into each nested ViewGroup. Sizes are stored in sp
	 * by dividing the pixel size by scaledDensity; for example 42 px at scaledDensity 3.0 gives
	 * 14. Display metrics are fetched again at every level of recursion.
	 */
	private static void scanNotificationViews(Context context, ViewGroup group){
		int childs = group.getChildCount();		
		DisplayMetrics dm = new DisplayMetrics();		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		
		for (int i=0; i< childs; i++) {
			if(group.getChildAt(i) instanceof TextView){
				TextView tv=(TextView) group.getChildAt(i);
				String text = tv.getText().toString();
				
				if(TEXT_COLOR_TAG.equals(text)){
					textColor = tv.getTextColors().getDefaultColor();
					textSize = (tv.getTextSize() / dm.scaledDensity);	
				}else if(TITLE_COLOR_TAG.equals(text)){
					titleColor = tv.getTextColors().getDefaultColor();
					titleSize = (tv.getTextSize() / dm.scaledDensity);				
				}
			}else if(group.getChildAt(i) instanceof ViewGroup){
				scanNotificationViews(context, (ViewGroup)group.getChildAt(i));
			}
		}
	}

	/**
	 * Builds a silent notification with no sound on the TYPE_SILENT channel. Both ticker and body
	 * are the "application was started" string formatted with the app name, and the app name is
	 * the title. buildAppStartedNotification produces the same content.
	 */
	public static NotificationCompat.Builder buildFallbackNotification(Context context, NotificationTarget target,
                                                                       String iconName, int appNameId){
		String text = context.getString(R.string.Application_was_started, context.getString(appNameId));
		return buildNotification(context, text, context.getString(appNameId), text, iconName, 0, target.getContentIntent(context), TYPE_SILENT);
	}

	public static NotificationCompat.Builder buildAppStartedNotification(Context context, NotificationTarget target, String iconName, int appNameId){
		String text = context.getString(R.string.Application_was_started, context.getString(appNameId));
		return buildNotification(context, text, context.getString(appNameId), text, iconName, 0, target.getContentIntent(context), TYPE_SILENT);
	}
	
	/**
	 * Returns a builder that has not been posted; the caller builds and notifies. A soundId of 0
	 * means no sound, and also selects a separate channel in ensureChannel.
	 */
	public static NotificationCompat.Builder buildNotification(Context context, @NonNull String ticker, @NonNull String title, @Nullable String text,	String iconName, int soundId, @Nullable PendingIntent intent, int messageType){
		String channel = ensureChannel(context, soundId, messageType);
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channel);
		
		if(soundId != 0){
			notification.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);			
            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId), AudioManager.STREAM_NOTIFICATION);		
		}
		
		// The icon is resolved by drawable name at runtime, and getIdentifier returns 0 when no
		// drawable has that name.
		notification.setSmallIcon(context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));

		if(ticker != null){
			notification.setTicker(ticker);
		}

		if(title != null){
			notification.setContentTitle(title);
		}
		
		notification.setContentText(text);
		notification.setContentIntent(intent);
		notification.setWhen(System.currentTimeMillis());

		return notification;
	}

    /**
     * Supplies what a posted notification needs: the intent opened on tap, whether it should stay
     * ongoing, and the id used both to post it and to cancel it.
     */
    public interface NotificationTarget{
		PendingIntent getContentIntent(Context context);
		boolean isOngoing();
		int getNotificationId();
	}


    @SuppressWarnings("deprecation")
    public static NotificationCompat.Builder buildNotificationWithIcon(Context context, @NonNull String ticker, @NonNull String title, @Nullable String text,	int iconId, int soundId, @Nullable PendingIntent intent){
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, ensureChannel(context, soundId, TYPE_MESSAGE));

        if(soundId != 0){
            notification.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId), AudioManager.STREAM_NOTIFICATION);
        }

        notification.setSmallIcon(iconId);

        if(ticker != null){
            notification.setTicker(ticker);
        }

        if(title != null){
            notification.setContentTitle(title);
        }

        notification.setContentText(text);
        notification.setContentIntent(intent);
        notification.setWhen(System.currentTimeMillis());
        return notification;
    }


	@TargetApi(Build.VERSION_CODES.O)
	@Nullable
	private static synchronized String ensureChannel(Context context, int soundId, int msgType){
		String channelId = null;
	
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		int importance = NotificationManager.IMPORTANCE_HIGH;
						
		if(msgType == TYPE_ORDER || msgType == TYPE_SILENT || msgType == TYPE_ALERT){
			importance = NotificationManager.IMPORTANCE_LOW;
		}
			
		channelId = "push_taxi_service_" + String.valueOf(msgType) + String.valueOf(soundId);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			return channelId;
		}
		// Once a channel exists, the platform keeps its importance and sound, so changing how
		// these are configured only takes effect under a new channel id.
		NotificationChannel mChannel = new NotificationChannel(channelId, "Служба программы Такси", importance);
					
			if(soundId != 0){		
			AudioAttributes audioAttributes = new AudioAttributes.Builder() .setUsage(AudioAttributes.USAGE_NOTIFICATION) .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) .build();   
            mChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId), audioAttributes);
				
			mChannel.setLightColor(Color.BLUE);
			mChannel.enableLights(true);
			mChannel.enableVibration(true);
		}else{
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setSound(null, null);
		}
				
		if(notificationManager != null){
			notificationManager.createNotificationChannel(mChannel);		
		}
		return channelId;
	}
	
	/**
	 * Posts, updates or cancels the chat notification under the target's id. With unread messages,
	 * the newest message in the list supplies the ticker, icon and sound. The body is that
	 * message's source description for one unread message, or the unread-count string for more,
	 * such as 3. With no unread messages, the notification is cancelled.
	 */
	public static void showMessagesNotification(Context context, NotificationTarget target, ChatStore chatStore, boolean needSignal,
                                                String iconName, int appNameId) {

		NotificationManager notificationManager = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notification = null;
		int count = chatStore.getUnreadCount();

	     if(count > 0){
		    	List<NotificationItem> messages = chatStore.getMessages();
		    	// Relies on the store's message list being non-empty whenever the unread count is
		    	// positive; the last element is taken as the newest.
		    	NotificationItem message = messages.get(messages.size() - 1);
		    	String text = message.getText();
	    	    String srcDescription = message.getSrcDescription(context);
	    	    String ticker = srcDescription + ": " + text;
	    	    String title = context.getString(appNameId);
		    	String messageText =  (count == 1) ? srcDescription :
		    								context.getString(R.string.Unread_messages, count);
		    	
		    	notification = buildNotification(context, ticker, title, messageText, message.getIconName(),
		    										 needSignal ? message.getSoundRes() : 0, target.getContentIntent(context), TYPE_ORDER);
		    	// Ongoing targets cannot be swiped away or auto-cancelled on tap.
		    	if(target.isOngoing()){
		    		notification.setAutoCancel(false);
		    		notification.setOngoing(true);
		    	}

		    	AppLogger.debug("ASYNC", "Success message "+messageText+", "+message.getSoundRes() + ", " +needSignal);
			}else{
				AppLogger.debug("ASYNC", "Empty count");
				if (notificationManager != null) {
					notificationManager.cancel(target.getNotificationId());
					return;
				}
			}
		    
		    if(notification == null){
				notification = buildFallbackNotification(context, target, iconName, appNameId);
		    }					
	
			if(notificationManager != null){
				// A failure while posting is logged and swallowed, so callers are not interrupted.
				try{
					notificationManager.notify(target.getNotificationId(), notification.build());
				}catch(Exception e){
					e.printStackTrace();
					AppLogger.error("ASYNC", "Error notify", e);
				}				
			}
			
	}

}
