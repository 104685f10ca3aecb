/*
 * Builds and posts notifications. The constructor takes the notification service and a
 * ChannelBuilder whose id is the default channel. init registers the group and channel on Android
 * 8 and later and sets the channel id that notifyMessage then posts into. On those versions init
 * has to run before notifyMessage, since the system drops a notification aimed at a channel that
 * was never created.
 */
package com.syrorex.gaozhongapp.screenlocker.util.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a message's notification in its own channel. {@link #init} creates the channel (Android 8
 * and later) with the settings of the {@link ChannelBuilder}, in a group named by the logo text;
 * {@link #notifyMessage} posts a notification in it.
 */
public class NotificationUtils {

    private final Context context;
    private final ChannelBuilder channelBuilder;
    private final NotificationManager manager;
    /**
     * The channel notifyMessage posts into: the builder's id at first, then the id given to init,
     * or the builder's id again when init gets null.
     */
    private String channelId;

    public NotificationUtils(Context context, ChannelBuilder channelBuilder) {
        this.context = context;
        this.channelBuilder = channelBuilder;
        // Fetched once; every group, channel and notification goes through this manager.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.channelId = channelBuilder.channelId;
    }

    public void init(String channelId, String channelName, String description, String logo) {
        // A null id falls back to the builder's id, the same id build picks, so notifyMessage
        // posts into the channel created just below.
        this.channelId = channelId != null ? channelId : channelBuilder.channelId;
        // Channels and groups exist only from Android 8 (API 26); below that nothing is registered
        // and the notification's own priority and defaults apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The logo text serves as both the group's id and its visible name, and the channel
            // joins the group through that same id.
            manager.createNotificationChannelGroup(new NotificationChannelGroup(logo, logo));
            NotificationChannel channel = channelBuilder.build(channelId, channelName, description);
            channel.setGroup(logo);
            // Creating a channel whose id already exists leaves its importance, sound and
            // vibration as they were and only updates name and description, so changed
            // ChannelBuilder settings need a new channel id.
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Posts notification {@code notifyId}: a tap sends {@code intent} and removes it; sound,
     * vibration and lights as the three flags say.
     */
    public void notifyMessage(int notifyId, PendingIntent intent, int smallIcon, int largeIcon,
                              String ticker, String subText, String title, String content,
                              int priority, boolean sound, boolean vibrate, boolean lights) {
        // Bit mask of Notification defaults: for example, sound and lights give DEFAULT_SOUND |
        // DEFAULT_LIGHTS = 1 | 4 = 5, and with all three flags off it stays 0.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // Priority and defaults take effect only before Android 8; from then on the channel's
        // importance, sound and vibration decide. The large icon is decoded from its resource on
        // every call.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setTicker(ticker)
                .setSubText(subText)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(priority)
                .setDefaults(defaults)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Posting again with the same notifyId replaces the shown notification instead of adding a
        // second one.
        manager.notify(notifyId, builder.build());
    }

    /** The settings of a notification channel. */
    public static class ChannelBuilder {
        /**
         * Id, description and importance are fixed at construction; the name and the remaining
         * settings change through the chained setters.
         */
        private final String channelId;
        private String channelName;
        private final String description;
        private final int importance;
        private boolean byPassDnd;
        private int lightColor;
        /**
         * Defaults: badge and sound on; lights, vibration and bypassing Do Not Disturb off; light
         * colour 0; lock-screen visibility private, which shows the notification with its contents
         * hidden.
         */
        private boolean showBadge = true;
        private boolean enableLight;
        private boolean enableSound = true;
        private boolean enableVibrate;
        private int visibility = Notification.VISIBILITY_PRIVATE;

        public ChannelBuilder(String channelId, String channelName, String description, int importance) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.description = description;
            this.importance = importance;
        }

        public ChannelBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public ChannelBuilder setByPassDnd(boolean byPassDnd) {
            this.byPassDnd = byPassDnd;
            return this;
        }

        public ChannelBuilder setLightColor(int lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public ChannelBuilder setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public ChannelBuilder setEnableLight(boolean enableLight) {
            this.enableLight = enableLight;
            return this;
        }

        public ChannelBuilder setEnableSound(boolean enableSound) {
            this.enableSound = enableSound;
            return this;
        }

        public ChannelBuilder setEnableVibrate(boolean enableVibrate) {
            this.enableVibrate = enableVibrate;
            return this;
        }

        public ChannelBuilder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        /** The channel with the given id, name and description (or the builder's) and these settings. */
        NotificationChannel build(String id, String name, String desc) {
            // A null id or name falls back to the builder's own, so init can pass nulls to use the
            // constructor values.
            NotificationChannel channel = new NotificationChannel(id != null ? id : channelId,
                    name != null ? name : channelName, importance);
            channel.setDescription(desc != null ? desc : description);
            channel.setBypassDnd(byPassDnd);
            channel.setLightColor(lightColor);
            channel.enableLights(enableLight);
            channel.setShowBadge(showBadge);
            channel.enableVibration(enableVibrate);
            // With sound left on, the channel keeps its default sound; turning it off clears the
            // sound by setting no sound and no audio attributes.
            if (!enableSound) {
                channel.setSound(null, null);
            }
            channel.setLockscreenVisibility(visibility);
            return channel;
        }
    }
}
