/*
 * Builds the device activation screen in Compose. ActivationLayout reads WelcomeViewModel state
 * and the ServerConfig server name, then lays out a hero image, a StepCard of three
 * InstructionPanels and the ActivateCodePanel. These sit side by side on wide screens and stack on
 * compact ones. Left/Right key presses and taps in two invisible top corners all feed
 * handleSecretSequence, which updates three remembered state holders owned by ActivationLayout;
 * when it sets the unlocked flag, an OptionBox appears that starts test mode through the view
 * model, and a true isSignedIn in the view model's state then calls onTestModeSignedIn. The
 * builder functions at the end supply the styled hint text for the steps.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.priletia.app.R
import app.connectivity.ServerConfig
import app.ui.theme.AppColors
import app.ui.util.isCompactLayout
import app.viewmodel.WelcomeViewModel

/**
 * Welcome activation screen: hero image, the "how it works" steps, the activate-code card,
 * help / server info and a hidden test-mode section.
 */
val CardBackground = Color(0xFF17090A)
/**
 * Border colour paired with CardBackground on the activate-code card and the "have your code
 * ready" card; StepCard uses a faint white border and a 0.6-alpha CardBackground instead.
 */
val CardBorder = Color(0x33E50914)

/** Card holding the activate-code action. */
@Composable
fun ActivateCodePanel(
    isLoading: Boolean,
    onCodeActivation: () -> Unit,
    focusRequester: FocusRequester,
    isWide: Boolean,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = CardBackground,
        border = BorderStroke(1.dp, CardBorder),
    ) {
        // The caller passes isWide true only in the side-by-side layout, so the card gets 24dp
        // padding there and 16dp when stacked on compact screens.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (isWide) 24.dp else 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Activate Code",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(12.dp))
            // The caller's focusRequester is attached to this button, so ActivationLayout's first
            // requestFocus lands here. While isLoading is true the button is disabled, so
            // onCodeActivation is not invoked, and its label shows the waiting text.
            Button(
                onClick = onCodeActivation,
                enabled = !isLoading,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
            ) {
                Text(if (isLoading) "Please wait\u2026" else "Activate")
            }
        }
    }
}

/** Secondary option card whose border lights up while it is focused. */
@Composable
fun OptionBox(
    icon: ImageVector,
    enabled: Boolean,
    onClick: () -> Unit,
    compact: Boolean,
) {
    // The same interaction source is handed to the Surface below, so focus gained by the Surface
    // drives this focused flag. The border colour then animates from transparent to white on focus
    // and back again when focus leaves.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val borderColor by animateColorAsState(
        if (focused) Color.White else Color.Transparent,
        label = "secondaryOptionBorder",
    )
    // The border modifier uses the same 12dp corner radius as the Surface shape, so the focus
    // highlight follows the card outline. When enabled is false the Surface does not invoke
    // onClick.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, borderColor, RoundedCornerShape(12.dp)),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.08f),
        interactionSource = interactionSource,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Passing null as the content description gives the icon no spoken label; the size is
            // 22dp when compact and 28dp otherwise.
            Icon(
                icon,
                null,
                Modifier.size(if (compact) 22.dp else 28.dp),
                tint = Color.White,
            )
        }
    }
}

/** Short connector bar drawn between two step icons. */
@Composable
fun StepDivider(isMobile: Boolean) {
    // The vertical padding lines the 2dp bar up with the middle of InstructionPanel's circle. On
    // mobile, 28dp plus half the bar's height is 29dp, exactly half of the 58dp circle. Otherwise
    // it is 41dp against half of 84dp, which is 42dp. Horizontally each divider takes 26dp plus
    // 6dp on each side, 38dp in all.
    Box(
        Modifier
            .padding(horizontal = 6.dp, vertical = if (isMobile) 28.dp else 40.dp)
            .width(26.dp)
            .height(2.dp)
            .background(Color.White.copy(alpha = 0.18f), RectangleShape)
    )
}

/** Numbered step: icon in a circle with a number badge, a title and a hint text. */
@Composable
fun InstructionPanel(
    number: Int,
    icon: ImageVector,
    label: String,
    hint: AnnotatedString,
    isMobile: Boolean,
) {
    // Circle, icon and badge sizes switch together on isMobile: 58/28/20dp on compact layouts and
    // 84/40/26dp otherwise.
    val circleSize = if (isMobile) 58.dp else 84.dp
    val iconSize = if (isMobile) 28.dp else 40.dp
    val badgeSize = if (isMobile) 20.dp else 26.dp
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The outer Box takes the circle's size because the circle is its largest child. The badge
        // is declared after the circle, so it draws on top of the circle's top-left corner.
        Box {
            Box(
                modifier = Modifier
                    .size(circleSize)
                    .background(Color.White.copy(alpha = 0.06f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(icon, null, Modifier.size(iconSize), tint = AppColors.Accent)
            }
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .size(badgeSize)
                    .background(AppColors.Accent, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    number.toString(),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The gap below the circle is 10dp on mobile and 14dp otherwise; the title style steps
        // down from titleMedium to titleSmall in the same case.
        Spacer(Modifier.height(if (isMobile) 10.dp else 14.dp))
        Text(
            label,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = if (isMobile) MaterialTheme.typography.titleSmall else MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(4.dp))
        // The hint keeps any span styles built into the AnnotatedString, such as the
        // accent-coloured words, while the base colour is white at 0.72 alpha.
        Text(
            hint,
            color = Color.White.copy(alpha = 0.72f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Card with the three activation steps. */
@Composable
fun StepCard(isMobile: Boolean, isWide: Boolean) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = CardBackground.copy(alpha = 0.6f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
    ) {
        // Top alignment keeps the three step circles on one line even when their hint texts wrap
        // to different heights.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (isWide) 24.dp else 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each step sits in an equal-weight Box, so the three steps split whatever width
            // remains after the row padding and the two fixed 38dp dividers.
            Box(Modifier.weight(1f)) {
                InstructionPanel(1, Icons.Filled.Search, "Visit the website", openWebsiteText(), isMobile)
            }
            StepDivider(isMobile)
            Box(Modifier.weight(1f)) {
                InstructionPanel(2, Icons.Filled.ShoppingCart, "Complete payment", completePaymentText(), isMobile)
            }
            StepDivider(isMobile)
            Box(Modifier.weight(1f)) {
                InstructionPanel(3, Icons.Filled.CheckCircle, "Get your code", codeGeneratedText(), isMobile)
            }
        }
    }
}

/**
 * The hero image width is capped at 560dp on compact layouts and 720dp otherwise, with a 1.5
 * aspect ratio, so at the 720dp cap it is 480dp tall. Crop fills that box and trims any overflow,
 * and the 18dp rounded clip matches the cards.
 */
@Composable
fun WelcomeHeader(isMobile: Boolean) {
    Image(
        painterResource(R.drawable.welcome_hero),
        "Lumen Stream \u2014 your playlist, every screen. For support visit help.lumenstream.example",
        Modifier
            .widthIn(max = if (isMobile) 560.dp else 720.dp)
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .clip(RoundedCornerShape(18.dp)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Activation screen. Shows the activation steps and the activate-code card, and reveals a
 * test-mode section once the hidden input sequence has been entered.
 */
@Composable
fun ActivationLayout(
    onLoginByCode: () -> Unit,
    onLoginByMac: () -> Unit,
    onCodeActivation: () -> Unit,
    onTestModeSignedIn: () -> Unit,
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same WelcomeViewModel and state flow.
    val vm: WelcomeViewModel = viewModel()
    val uiState by vm.state.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val isMobile = isCompactLayout()
    // Hidden test-mode unlock: three "forward" inputs followed by three "back" inputs.
    val testModeUnlocked = remember { mutableStateOf(false) }
    // These counters and the unlocked flag are remembered here and passed as state objects into
    // handleSecretSequence. Key input and both tap zones therefore advance one shared sequence,
    // which survives recomposition but starts over if this composable leaves the composition.
    val primeCount = remember { mutableIntStateOf(0) }
    val confirmCount = remember { mutableIntStateOf(0) }

    // Keyed on isSignedIn, the effect reruns each time the flag changes. Comparing with true means
    // a null or false value does nothing, and only a true value calls onTestModeSignedIn.
    LaunchedEffect(uiState.isSignedIn) {
        if (uiState.isSignedIn == true) onTestModeSignedIn()
    }
    // Runs once on first composition and moves focus to the Activate button, which holds the
    // shared focusRequester in both layouts.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(Color(0xFF2A0507), AppColors.Background), radius = 1600f))
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown) {
                    // Preview handling runs on this parent before the focused child sees the key,
                    // so Left and Right count toward the sequence whichever element has focus.
                    // Only KeyDown events are counted, so a press and its release advance it once.
                    when (event.key) {
                        Key.DirectionLeft -> handleSecretSequence(testModeUnlocked, confirmCount, primeCount, true)
                        Key.DirectionRight -> handleSecretSequence(testModeUnlocked, confirmCount, primeCount, false)
                    }
                }
                // Returning false leaves the event unconsumed, so the arrow keys still reach the
                // focused child and normal focus movement.
                false
            },
    ) {
        // Invisible corner tap zones for touch devices.
        Box(
            Modifier
                .align(Alignment.TopStart)
                .size(90.dp)
                .pointerInput(Unit) {
                    // The 90dp top-left zone counts as a forward input, the same as the Left key.
                    detectTapGestures(onTap = {
                        handleSecretSequence(testModeUnlocked, confirmCount, primeCount, true)
                    })
                }
        )
        Box(
            Modifier
                .align(Alignment.TopEnd)
                .size(90.dp)
                .pointerInput(Unit) {
                    // The 90dp top-right zone counts as a back input, the same as the Right key.
                    detectTapGestures(onTap = {
                        handleSecretSequence(testModeUnlocked, confirmCount, primeCount, false)
                    })
                }
        )
        // The content scrolls vertically, so the stacked mobile layout stays reachable on short
        // screens. Horizontal padding is 20dp on mobile and 40dp otherwise.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = if (isMobile) 20.dp else 40.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WelcomeHeader(isMobile)
            Spacer(Modifier.height(if (isMobile) 18.dp else 12.dp))
            Text(
                "Activate Your Device",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = if (isMobile) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "Lumen Stream is a premium media player. Activate your device in a few simple steps and start enjoying.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(if (isMobile) 24.dp else 14.dp))
            // Compact layouts stack the step card above the activate-code card. Wider ones place
            // them in a single row instead.
            if (isMobile) {
                StepCard(isMobile = true, isWide = false)
                Spacer(Modifier.height(16.dp))
                ActivateCodePanel(uiState.isLoading, onCodeActivation, focusRequester, false)
            } else {
                // With weights 2.6 to 1 and a 16dp gap, a row at its 1240dp cap leaves 1224dp to
                // split: 340dp for the activate-code card and 884dp for the step card.
                Row(
                    modifier = Modifier.widthIn(max = 1240.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(Modifier.weight(2.6f)) {
                        StepCard(isMobile = false, isWide = true)
                    }
                    Box(Modifier.weight(1f)) {
                        ActivateCodePanel(uiState.isLoading, onCodeActivation, focusRequester, true)
                    }
                }
            }
            Spacer(Modifier.height(if (isMobile) 20.dp else 12.dp))
            // Reminder card using the same colours as the activate-code card, capped at 1000dp
            // wide so it does not stretch across large screens.
            Surface(
                modifier = Modifier.widthIn(max = 1000.dp),
                shape = RoundedCornerShape(14.dp),
                color = CardBackground,
                border = BorderStroke(1.dp, CardBorder),
            ) {
                Text(
                    "Have your activation code ready before you continue.",
                    Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.height(10.dp))
            // A "?" badge in a 22dp circle sits beside a help line whose site name is drawn in the
            // accent colour and bold.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .background(Color.White.copy(alpha = 0.12f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "?",
                        color = Color.White.copy(alpha = 0.8f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                Spacer(Modifier.width(8.dp))
                Text(
                    buildAnnotatedString {
                        append("For help using the app visit ")
                        withStyle(SpanStyle(color = AppColors.Accent, fontWeight = FontWeight.Bold)) {
                            append("help.lumenstream.example")
                        }
                        append(".")
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.height(6.dp))
            // The flow is collected inside the Column, so a server change in ServerConfig
            // recomposes this label. A null name is shown as MAIN.
            val serverName = ServerConfig.serverStateFlow.collectAsState().value.name
            Text(
                "Server: " + (serverName ?: "MAIN"),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                style = MaterialTheme.typography.labelSmall,
            )

            // The test-mode block is composed only after handleSecretSequence has set the unlocked
            // flag. Once set, the flag stays true for the life of this remembered state.
            if (testModeUnlocked.value) {
                Spacer(Modifier.height(18.dp))
                Column(
                    modifier = Modifier.widthIn(max = 480.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    AnimatedVisibility(
                        visible = testModeUnlocked.value,
                        enter = fadeIn() + expandVertically(),
                    ) {
                        // The button is disabled while the view model reports loading. A click
                        // asks the view model to start test mode, and a later isSignedIn of true
                        // is picked up by the effect near the top.
                        OptionBox(
                            icon = Icons.Filled.PlayArrow,
                            enabled = !uiState.isLoading,
                            onClick = { vm.startTestMode() },
                            compact = false,
                        )
                    }
                }
            }

            // Copying the property into a local val lets the null check smart-cast it for the Text
            // call. The message appears at the bottom only while it is non-null.
            val errorMessage = uiState.errorMessage
            if (errorMessage != null) {
                Spacer(Modifier.height(14.dp))
                Text(
                    errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Advances the hidden test-mode sequence. Up to three "forward" inputs prime it; once primed,
 * three "back" inputs in a row unlock test mode. Any out-of-order input restarts the sequence.
 */
fun handleSecretSequence(
    unlocked: MutableState<Boolean>,
    confirmCount: MutableIntState,
    primeCount: MutableIntState,
    forward: Boolean,
) {
    // Once unlocked is true, every call returns without change, so further keys and taps cannot
    // hide the test-mode section again.
    if (!unlocked.value) {
        if (forward) {
            // A forward input during the confirm phase counts as a fresh first forward rather than
            // a full reset. For example, Left×3, Right, Left leaves primeCount at 1 and
            // confirmCount at 0, so two more Left presses are needed before any Right counts.
            if (confirmCount.intValue > 0) {
                primeCount.intValue = 1
                confirmCount.intValue = 0
                return
            }
            // The cap at 3 makes extra forward inputs harmless: Left×5 followed by Right×3 still
            // unlocks, because primeCount stays at 3.
            primeCount.intValue = (primeCount.intValue + 1).coerceAtMost(3)
            return
        }
        // A back input before three forward inputs clears both counters. For example, Left, Left,
        // Right returns to the starting state.
        if (primeCount.intValue < 3) {
            primeCount.intValue = 0
            confirmCount.intValue = 0
            return
        }
        // Traced through Left×3 then Right×3: primeCount reaches 3, and confirmCount then goes 1,
        // 2, 3, which meets the threshold and sets unlocked.
        confirmCount.intValue = confirmCount.intValue + 1
        if (confirmCount.intValue >= 3) {
            unlocked.value = true
            // The counters are cleared on unlock, even though later calls no longer read them once
            // unlocked is true.
            primeCount.intValue = 0
            confirmCount.intValue = 0
        }
    }
}

/**
 * Hint for step 3: the key word is drawn bold in the accent colour, followed by a plain full stop.
 */
fun codeGeneratedText(): AnnotatedString = buildAnnotatedString {
    append("Once payment is confirmed, your activation code is generated ")
    withStyle(SpanStyle(color = AppColors.Accent, fontWeight = FontWeight.Bold)) {
        append("instantly")
    }
    append(".")
}

/**
 * Hint for step 2 has no styled span. It still returns an AnnotatedString so it fits
 * InstructionPanel's hint parameter like the other two.
 */
fun completePaymentText(): AnnotatedString = buildAnnotatedString {
    append("Complete your payment securely on our website.")
}

/**
 * Hint for step 1: the line break puts the bold, accent-coloured site name on its own line under
 * the instruction.
 */
fun openWebsiteText(): AnnotatedString = buildAnnotatedString {
    append("Open your browser and go to\n")
    withStyle(SpanStyle(color = AppColors.Accent, fontWeight = FontWeight.Bold)) {
        append("help.lumenstream.example")
    }
}
