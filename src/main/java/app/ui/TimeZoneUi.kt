/*
 * Shows a settings row with the chosen time-zone mode and the current time in the active zone, and
 * a dialog that lists two special options, "location" and "device", above preset zones sorted by
 * their current UTC offset. Both composables read shared state from TimeZoneManager flows. Picking
 * a row writes that option's id back through setSelection and closes the dialog. A private ticker
 * refreshes the current time every 30 seconds while composed, and opening the picker starts a
 * detection refresh and moves focus to the selected row once.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.core.TimeZoneManager
import app.theme.AccentColor
import androidx.compose.ui.graphics.vector.ImageVector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A row of the picker: [id] is what [TimeZoneManager.setSelection] stores. */
private data class ZoneOption(val id: String, val title: String, val subtitle: String, val zone: TimeZone, val icon: ImageVector)

/** Common IANA zones, ordered west→east. */
private val zoneIds = listOf(
    "Pacific/Honolulu", "America/Anchorage", "America/Los_Angeles", "America/Denver",
    "America/Phoenix", "America/Chicago", "America/New_York", "America/Toronto",
    "America/Halifax", "America/St_Johns", "America/Sao_Paulo", "America/Argentina/Buenos_Aires",
    "Atlantic/Azores", "Atlantic/Reykjavik", "Europe/London", "Europe/Dublin",
    "Europe/Lisbon", "Africa/Lagos", "Europe/Paris", "Europe/Madrid", "Europe/Berlin",
    "Europe/Amsterdam", "Europe/Rome", "Europe/Warsaw", "Europe/Stockholm", "Africa/Johannesburg",
    "Africa/Cairo", "Europe/Athens", "Europe/Bucharest", "Europe/Helsinki", "Europe/Istanbul",
    "Asia/Jerusalem", "Europe/Moscow", "Asia/Riyadh", "Africa/Nairobi", "Asia/Tehran",
    "Asia/Dubai", "Asia/Kabul", "Asia/Karachi", "Asia/Kolkata", "Asia/Kathmandu",
    "Asia/Dhaka", "Asia/Bangkok", "Asia/Jakarta", "Asia/Shanghai", "Asia/Hong_Kong",
    "Asia/Singapore", "Asia/Manila", "Australia/Perth", "Asia/Tokyo", "Asia/Seoul",
    "Australia/Adelaide", "Australia/Brisbane", "Australia/Sydney", "Pacific/Auckland",
)

/**
 * Time-zone picker: automatic zone from the user's location, the device setting,
 * or one of the preset zones.
 */
@Composable
fun TimeZonePicker(use24h: Boolean, onDismiss: () -> Unit) {
    val selection by TimeZoneManager.choice.collectAsState()
    val detected by TimeZoneManager.detected.collectAsState()
    val detecting by TimeZoneManager.refreshing.collectAsState()
    val now = rememberNowMillis()
    /**
     * The Unit key never changes, so this runs once each time the picker enters composition; the
     * detected and refreshing flows it updates then drive the location row's subtitle.
     */
    LaunchedEffect(Unit) { TimeZoneManager.refreshDetectedZone() }

    /**
     * Rebuilt only when detected, detecting or selection change; now is read inside but is not a
     * key, so subtitles and sort order keep the time of the last rebuild rather than each
     * 30-second tick.
     */
    val options = remember(detected, detecting, selection) {
        val deviceZone = TimeZoneManager.deviceZone
        // With no detected zone yet, the location row falls back to the device zone, so its time
        // column still shows a value.
        val detectedZone = detected?.let { TimeZone.getTimeZone(it) } ?: deviceZone
        val top = listOf(
            ZoneOption(
                "location", "Automatic — your location",
                if (detected != null)
                    "${TimeZoneManager.formatZoneName(detectedZone.id)} · " +
                        TimeZoneManager.formatGmtOffset(now, detectedZone.id)
                else if (detecting) "Detecting… (using device setting meanwhile)"
                else "Couldn't detect — using device setting",
                detectedZone, Icons.Filled.MyLocation,
            ),
            ZoneOption(
                "device", "Device setting",
                "${TimeZoneManager.formatZoneName(deviceZone.id)} · " +
                    TimeZoneManager.formatGmtOffset(now, deviceZone.id),
                deviceZone, Icons.Filled.PhoneAndroid,
            ),
        )
        // The current selection is appended so a manually chosen zone outside the preset list
        // still appears; distinct drops it when it is already a preset, and the filter removes any
        // id isKnownZone rejects. Sorting uses getOffset(now), which includes daylight saving,
        // then the id: in northern summer America/Phoenix (UTC−7) comes before America/Denver
        // (UTC−6), while in winter both are UTC−7 and the ids put Denver first.
        val presets = (zoneIds + listOfNotNull(
            selection.takeIf { TimeZoneManager.isKnownZone(it) }
        )).distinct()
            .filter { TimeZoneManager.isKnownZone(it) }
            .sortedWith(compareBy<String>({ TimeZone.getTimeZone(it).getOffset(now) }, { it }))
            .map { id ->
                ZoneOption(
                    id, TimeZoneManager.formatZoneName(id),
                    "${TimeZoneManager.formatGmtOffset(now, id)} · $id", TimeZone.getTimeZone(id),
                    Icons.Filled.Public,
                )
            }
        // The two special options stay first whatever the presets' offsets are.
        top + presets
    }

    /**
     * A selection that matches no option gives -1, coerced to 0, so the first row takes the scroll
     * start and focus; the check mark still appears only on a row whose id equals the selection.
     */
    val selectedIndex = options.indexOfFirst { it.id == selection }.coerceAtLeast(0)
    // Open the list with the current choice near the top.
    val listState = rememberLazyListState((selectedIndex - 2).coerceAtLeast(0))
    val focusRequester = remember { FocusRequester() }
    /**
     * Cleared after the first focus request, so later recompositions of the selected row do not
     * pull focus back to it.
     */
    var focusPending by remember { mutableStateOf(true) }

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    "Timings shown in", style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    "Programme times on EPG and Watchlist are shown in this time zone. " +
                        "Automatic detection uses your public IP location and follows it as you travel.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 2.dp, bottom = 8.dp),
                )
                LazyColumn(state = listState) {
                    itemsIndexed(options) { index, option ->
                        if (index == selectedIndex && focusPending) {
                            // The effect lives inside the item, so it runs only after the
                            // LazyColumn has composed the selected row and attached the requester
                            // to it; the initial scroll position keeps that row among the composed
                            // ones.
                            LaunchedEffect(Unit) {
                                focusRequester.requestFocus()
                                focusPending = false
                            }
                        }
                        // Only the selected index carries the focus requester, and a click stores
                        // the option id before the dialog is dismissed.
                        ZoneRow(
                            option = option,
                            time = formatTime(now, option.zone, use24h),
                            selected = selection == option.id,
                            onClick = {
                                TimeZoneManager.setSelection(option.id)
                                onDismiss()
                            },
                            modifier = if (index == selectedIndex) Modifier.focusRequester(focusRequester)
                                else Modifier,
                        )
                    }
                }
            }
        }
    }
}

/** Row showing the current time-zone choice; opens the picker when clicked. */
@Composable
fun TimeZoneSection(use24h: Boolean, modifier: Modifier = Modifier) {
    val selection by TimeZoneManager.choice.collectAsState()
    // zoneId is the zone actually in effect, shown on the second line whatever mode the selection
    // names.
    val zoneId by TimeZoneManager.zoneId.collectAsState()
    val detected by TimeZoneManager.detected.collectAsState()
    val now = rememberNowMillis()
    var showPicker by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Border and background fade in while the row has focus and become transparent otherwise.
    val chipColor by animateColorAsState(
        if (focused) AccentColor else Color.Transparent,
        label = "tzBorder",
    )
    val chipBackground by animateColorAsState(
        if (focused) Color.White.copy(alpha = 0.08f) else Color.Transparent,
        label = "tzBg",
    )
    // Any id other than the two special ones is a preset zone, so it reads as a manual choice.
    val label = when (selection) {
        "location" -> if (detected != null) "Your location" else "Your location (detecting…)"
        "device" -> "Device setting"
        else -> "Set manually"
    }
    Surface(
        onClick = { showPicker = true },
        modifier = modifier.fillMaxWidth()
            .border(2.dp, chipColor, androidx.compose.foundation.shape.RoundedCornerShape(8.dp)),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp),
        color = chipBackground,
        interactionSource = interactionSource,
    ) {
        Row(
            Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.Public, contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(end = 8.dp),
            )
            Column(Modifier.weight(1f)) {
                Text(label, color = MaterialTheme.colorScheme.onSurface)
                Text(
                    formatTime(now, TimeZone.getTimeZone(zoneId), use24h) + " · " + zoneId,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Icon(
                Icons.Filled.ExpandMore, contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    // The dialog exists only while showPicker is true; both dismissal and a selection clear it
    // through onDismiss, so every reopen runs detection and the one-time focus again.
    if (showPicker) {
        TimeZonePicker(use24h = use24h, onDismiss = { showPicker = false })
    }
}

/**
 * Draws one picker row: focus takes precedence over the selected tint for the background, the icon
 * is tinted when selected or focused, and only the selected row gets the check mark.
 */
@Composable
private fun ZoneRow(option: ZoneOption, time: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val color by animateColorAsState(
        if (focused) AccentColor
        else if (selected) Color.White.copy(alpha = 0.1f)
        else Color.Transparent, label = "zoneRowBg",
    )
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(10.dp),
        color = color,
        contentColor = Color.White,
        interactionSource = interactionSource,
    ) {
        Row(
            Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(option.icon, contentDescription = null,
                tint = if (selected || focused) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurfaceVariant)
            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                Text(option.title, fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface)
                Text(option.subtitle, style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Text(
                time,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            if (selected) {
                Icon(Icons.Filled.Check, contentDescription = "Selected",
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

/**
 * Creates a new formatter on each call and sets its zone before formatting; Locale.US fixes the
 * AM/PM marker, so the same instant reads "14:05" with use24h and "2:05 PM" without it.
 */
private fun formatTime(millis: Long, zone: TimeZone, use24h: Boolean): String {
    val fmt = SimpleDateFormat(if (use24h) "HH:mm" else "h:mm a", Locale.US)
    fmt.timeZone = zone
    return fmt.format(Date(millis))
}

/**
 * Supplies the current time to the composables above; the first value is taken when remembered,
 * and each later write to longValue recomposes whichever caller reads it.
 */
@Composable
private fun rememberNowMillis(): Long {
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keeps the clock ticking while composed.
    LaunchedEffect(Unit) {
        // Loops until the caller leaves composition, when the effect's coroutine is cancelled at
        // delay; shown minutes can lag the real clock by up to 30 seconds.
        while (true) {
            now.longValue = System.currentTimeMillis()
            kotlinx.coroutines.delay(30000)
        }
    }
    return now.longValue
}
