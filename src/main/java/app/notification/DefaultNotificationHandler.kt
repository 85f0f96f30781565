/*
 * Turns NotificationData into a notification with a custom collapsed layout and an optional
 * expanded layout, each chosen LTR or RTL, plus delete, click and action intents, and then posts
 * it. buildNotification returns an unbuilt NotificationCompat.Builder. showNotification takes the
 * built Notification together with the same data, from which it rereads the id, vibration and
 * sound. Before posting it checks that notifications, the channel group and the notification's
 * channel are enabled. After posting it vibrates and plays a raw sound itself when the
 * COMMUNICATION channel does not, reusing the shared SoundPlayer pool.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.getSystemService
import app.core.sound.SoundLoadListener
import app.core.sound.SoundPlayer
import app.push.meta.ActionMeta
import app.push.meta.NotificationData
import app.push.meta.color
import app.push.meta.picture
import app.push.meta.style
import app.push.meta.text
import app.push.types.ActionType
import app.push.types.NotificationStyle
import app.push.types.TextDirection
import ir.brilabex.zangemadrese.R

/**
 * Open, as is createPendingIntent, so a subclass can supply its own intents while keeping the
 * layout and posting logic.
 */
open class DefaultNotificationHandler : NotificationHandler {

    override fun buildNotification(context: Context, meta: NotificationData): NotificationCompat.Builder {
        // Reading ChannelType.COMMUNICATION initializes the enum on first use, which registers the
        // channel before the builder refers to its id.
        val builder = NotificationCompat.Builder(context, ChannelType.COMMUNICATION.channelId)
        builder.setSmallIcon(R.drawable.ic_small)

        /*
        * Notification priority. The priority is used as a hint for the UI.
        */
        builder.priority = NotificationCompat.PRIORITY_MAX

        // Set notification small icon background color.
        meta.color?.let {
            builder.color = it.toInt()
        }

        /*
        * Vibration pattern in milliseconds, applied only when it is not empty.
        */
        meta.vibration?.let { points ->
            if (points.isNotEmpty()) {
                // On Android 8.0 and later the channel's settings govern vibration and this
                // pattern is ignored, so showNotification vibrates manually when the channel does
                // not.
                builder.setVibrate(points)
            }
        }

        // Cancel the notification after the given duration, if positive.
        meta.timeout?.let { timeout ->
            if (timeout > 0L) {
                // The timeout is in milliseconds; zero or negative values leave the notification
                // in place until it is dismissed.
                builder.setTimeoutAfter(timeout)
            }
        }

        // Create TemplateStyles
        val styles = NotificationCompat.BigTextStyle()

        // Set the Builder used to construct the TemplateStyle
            // Style and builder must reference each other, the same pairing setStyle makes.
        builder.setStyle(styles)

        var normalRemoteViews: RemoteViews
        // Stays null unless a big-style branch below fills it; in that case only the collapsed
        // view is set.
        var bigRemoteViews: RemoteViews? = null

        // Only an explicit RTL direction picks the mirrored layouts; a null or any other direction
        // uses the LTR ones.
        val rtl = meta.direction == TextDirection.RTL

        normalRemoteViews = RemoteViews(
            context.packageName,
            if (rtl) {
                R.layout.layout_notification_default_rtl
            } else {
                R.layout.layout_notification_default
            }
        )


        // Local helpers fill the same view ids in every layout; the icon view is hidden when no
        // bitmap is loaded, so the layout leaves no empty slot.
        fun loadImage(context: Context, meta: NotificationData, remoteViews: RemoteViews) {
            val bitmap = loadBitmap(context, meta.icon)
            bitmap?.let {
                remoteViews.setImageViewBitmap(R.id.app_icon, bitmap)
            }
            remoteViews.setViewVisibility(R.id.app_icon, if (bitmap == null) View.GONE else View.VISIBLE)
        }

        fun loadTitle(meta: NotificationData, remoteViews: RemoteViews) {
            // A null title passes null text; the title colour overrides the layout's default only
            // when one is given.
            remoteViews.setTextViewText(R.id.app_title, meta.title?.text)
            meta.title?.color?.let { color ->
                remoteViews.setTextColor(R.id.app_title, color.toInt())
            }
        }

        fun loadText(meta: NotificationData, remoteViews: RemoteViews) {
            remoteViews.setTextViewText(R.id.app_text, meta.text?.text)
            meta.text?.color?.let { color ->
                remoteViews.setTextColor(R.id.app_text, color.toInt())
            }
        }

        // Image & Title & Text
        loadImage(context, meta, normalRemoteViews)
        // The collapsed and expanded layouts are filled by the same helpers, so both show the same
        // icon, title and text.
        loadTitle(meta, normalRemoteViews)
        loadText(meta, normalRemoteViews)
        builder.setCustomContentView(normalRemoteViews)

        // A null bigStyle, or a null style inside it, falls to the empty else branch and gives a
        // collapsed-only notification.
        when (meta.bigStyle?.style) {
            NotificationStyle.BIG_TEXT -> {
                val remoteViews = RemoteViews(context.packageName, if (rtl) {
                    R.layout.layout_notification_big_text_rtl
                } else {
                    R.layout.layout_notification_big_text
                })
                loadImage(context, meta, remoteViews)
                loadTitle(meta, remoteViews)
                loadText(meta, remoteViews)
                bigRemoteViews = remoteViews
            }

            NotificationStyle.BIG_PICTURE -> {
                // Create Custom remoteViews for big style notification.
                meta.bigStyle?.let { style ->
                    if (style.style == NotificationStyle.BIG_PICTURE && style.picture != null) {
                        val remoteViews = RemoteViews(
                            context.packageName,
                            if (rtl) {
                                R.layout.layout_notification_big_picture_rtl
                            } else {
                                R.layout.layout_notification_big_picture
                            }
                        )

                        // Load Default Styles
                        loadImage(context, meta, remoteViews)
                        loadTitle(meta, remoteViews)
                        loadText(meta, remoteViews)

                        // Picture
                        remoteViews.setImageViewBitmap(
                            R.id.big_picture_image,
                            loadBitmap(context, style.picture, timeout = 10000)
                        )
                        // If the picture bitmap comes back null, the expanded layout is still
                        // used, but its image view is empty.
                        bigRemoteViews = remoteViews
                    }
                }
            }
            else -> {

            }
        }

        // Assign Big Content Views to builder if has been set before.
        bigRemoteViews?.let {
            builder.setCustomBigContentView(it)
        }

        // Handle notification dismissal
        meta.actionDelete?.let { action ->
            action.notificationMeta = meta
            // The action first receives the whole notification data; if the PendingIntent is null,
            // dismissal gets no callback.
            val pending = createPendingIntent(context, meta.id, ActionType.DELETE, action)
            pending?.let {
                builder.setDeleteIntent(it)
            }
        }

        // Handle notification click
        meta.actionClick?.let { action ->
            action.notificationMeta = meta
            // Works the same as the delete intent, but for taps on the notification body.
            val pending = createPendingIntent(context, meta.id, ActionType.CLICK, action)
            pending?.let {
                builder.setContentIntent(it)
            }
        }

        // Handle notification actions
        meta.actions?.let { actions ->
            actions.forEach { action ->
                val pending = createPendingIntent(context, meta.id, ActionType.ACTION, action)
                // Every button uses the placeholder icon; pending may be null, which gives a
                // button with no intent.
                val actionBuilder = NotificationCompat.Action(
                    R.drawable.placeholder, // icon
                    action.title,
                    pending
                )

                // Appended straight to the builder's public mActions list, so the buttons keep the
                // order of meta.actions.
                builder.mActions.add(actionBuilder)
            }
        }

        // On notification click it'll be cancelled.
        builder.setAutoCancel(true)

        // Returned unbuilt so the caller can adjust it before building and passing the result to
        // showNotification.
        return builder
    }

    /**
     * Covers the pre-8.0 Vibrator.vibrate(long[], int) call below.
     */
    @Suppress("DEPRECATION")
    override fun showNotification(context: Context, meta: NotificationData, notification: Notification) {
        // getIdentifier returns 0 for an unknown name rather than throwing, so sound is null only
        // when meta.sound is null or the lookup throws.
        val sound = meta.sound?.let { name -> try {
            context.resources.getIdentifier(name, "raw", context.packageName)
        } catch (error: Exception) {
            null
        } }

        val id = meta.id
        // Holds the vibration pattern from the data, not a Vibrator service.
        val vibrator = meta.vibration

        // Read back from the system so that any change the user made to the channel's sound or
        // vibration is seen.
        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager(context)?.getNotificationChannel(ChannelType.COMMUNICATION.channelId)
        } else {
            null
        }

        // Both flags are false before Android 8.0, so on older versions sound and vibration are
        // always handled manually below.
        val hasSound = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel?.sound != null
        val hasVibration = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null && channel.shouldVibrate()

        // The checks run in order, and the first one that fails returns false through the run
        // label: app notifications off, channel group blocked on 9.0 and later, then channel
        // importance none on 8.0 and later.
        val shouldNotify = run {

            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return@run false
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Uses the channel id carried by the notification, which need not be
                // COMMUNICATION.
                val groupId = notificationManager(context)?.getNotificationChannel(notification.channelId)?.group
                val group = groupId?.let { notificationManager(context)?.getNotificationChannelGroup(it) }
                if (group?.isBlocked == true) {
                    return@run false
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val subChannel = notificationManager(context)?.getNotificationChannel(notification.channelId)
                // A channel the system does not know is not treated as blocked.
                if (subChannel != null && subChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                    return@run false
                }
            }

            true
        }

        // When blocked, nothing is posted, vibrated or played; otherwise notify with an id that is
        // already showing replaces that notification.
        if (shouldNotify) {
            // Show the notification
            notificationManager(context)?.notify(id, notification)

            // Vibrate manually when the channel does not vibrate.
            if (!hasVibration && vibrator != null && vibrator.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Repeat index -1 plays the pattern once: for example, [0, 200, 100, 200]
                    // starts at once, vibrates 200 ms, pauses 100 ms, then vibrates 200 ms.
                    val vibrationEffect = VibrationEffect.createWaveform(vibrator, -1)
                    context.getSystemService<Vibrator>()?.vibrate(vibrationEffect)
                } else {
                    context.getSystemService<Vibrator>()?.vibrate(vibrator, -1)
                }
            }

            // Play notification sound if not set it in channel
            sound?.let { soundId ->
                // Play sound only is device mode is set to Loud.
                val audioManager = context.getSystemService<AudioManager>()
                // Sound is skipped in silent or vibrate ringer mode and when no AudioManager is
                // available.
                audioManager?.let { manager ->
                    if (manager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        // The channel is registered with no sound, so this holds unless a sound
                        // was later set on it in settings.
                        if (!hasSound) {
                            // Release the previously loaded sound before loading the new one.
                            SoundPlayer.loadedSoundId?.let { previous ->
                                SoundPlayer.soundPool.unload(previous)
                            }
                            // The pool is shared across calls; the listener is replaced and set
                            // before load so that the load-complete callback reaches it.
                            val soundPool = SoundPlayer.soundPool
                            soundPool.setOnLoadCompleteListener(SoundLoadListener(context))
                            try {
                                // Priority 1; loading is asynchronous, and any failure is
                                // swallowed.
                                soundPool.load(context, soundId, 1)
                            } catch (error: Exception) {
                                // Ignore sounds that cannot be loaded.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers treat a null result as no intent and skip the matching builder call.
     */
    open fun createPendingIntent(context: Context, id: Int, type: ActionType, meta: ActionMeta): PendingIntent? {
        val intent = Intent()

        // FLAG_IMMUTABLE exists from Android 6.0, and Android 12 and later require a mutability
        // flag on every PendingIntent.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Triggering the result starts an activity.
        return PendingIntent.getActivity(context, 123456, intent, flags)
    }

}
