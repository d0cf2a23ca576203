/*
 * Builds the search screen in two layouts and routes its input to a SearchViewModel. SearchRoute
 * reads the view model's state and the favourite ids, then picks a layout with isTouchDevice.
 * Touch devices get SearchContent, which has an editable text field. Other devices get an
 * on-screen Keyboard, a Suggestions list and a read-only SearchField beside the results. Both
 * layouts render SearchResults. It shows a spinner, an empty message or a grid filled by
 * searchResultItems, which uses titleOf to turn catalogue items into a SearchTitle and SheetItem
 * pair. A long press stores the title in pendingTitle before opening the details sheet, and the
 * sheet's callback later reads it.
 */
package app.ui2

import app.core.AppServices
import app.viewmodel.SearchTitle
import com.priletia.app.data.LiveStream
import app.nav.openChannel
import app.nav.openTitle
import app.theme.AppColors
import app.ui.ContentDetailsSheet
import app.ui.TvIconButton
import app.ui.rememberDetailsSheetState
import app.ui.util.isTouchDevice
import app.ui.SettingItem
import app.ui.SheetItem
import app.ui.StateHolder
import app.viewmodel.SearchUiState
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import app.viewmodel.SearchViewModel

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Backspace
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.SpaceBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

/**
 * Six rows of six characters each; Keyboard makes one key per character, and equal row lengths
 * keep the key columns aligned. The first character of the first string is the key that takes
 * initial focus, so reordering these rows moves the starting focus.
 */
val keyboardRows = listOf("abcdef", "ghijkl", "mnopqr", "stuvwx", "yz1234", "567890")

/**
 * Fills all available space and centres its content in a column with 10dp gaps; SearchResults uses
 * it for the spinner and the "No results found" text.
 */
@Composable
fun CenteredContent(content: @Composable () -> Unit) {
	Box(
		modifier = Modifier.fillMaxSize(),
		contentAlignment = Alignment.Center
	) {
		Column(
			verticalArrangement = Arrangement.spacedBy(10.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			content()
		}
	}
}

/**
 * Touch layout: the text field is controlled by state.query, so typed text only appears once
 * onQueryChange has updated the state that comes back in. Results use a minimum cell width of
 * 104dp, narrower than the 118dp of the keyboard layout.
 */
@Composable
fun SearchContent(
	state: SearchUiState,
	favorites: Set<String>,
	onBack: () -> Unit,
	onQueryChange: (String) -> Unit,
	onClear: () -> Unit,
	onTitleSelected: (SearchTitle) -> Unit,
	onChannelSelected: (LiveStream) -> Unit
) {
	val focusRequester = remember { FocusRequester() }

	// Keyed on Unit, so this runs once per entry into composition, after the focusRequester below
	// is attached to the text field.
	LaunchedEffect(Unit) {
		focusRequester.requestFocus()
	}

	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(AppColors.Background)
			.systemBarsPadding()
	) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 12.dp, vertical = 8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			TvIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", onBack)

			Spacer(Modifier.width(8.dp))

			OutlinedTextField(
				value = state.query,
				onValueChange = onQueryChange,
				modifier = Modifier
					.weight(1f)
					.focusRequester(focusRequester),
				placeholder = { Text("Search movies, series, channels") },
				leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
				trailingIcon = {
					if (state.query.isNotEmpty()) {
						IconButton(onClick = onClear) {
							Icon(Icons.Default.Close, contentDescription = "Clear search")
						}
					}
				},
				singleLine = true
			)
		}

		Box(
			modifier = Modifier.padding(horizontal = 12.dp)
		) {
			SearchResults(state, favorites, 104, onTitleSelected, onChannelSelected)
		}
	}
}

/**
 * One focusable key. The same interactionSource is handed to the Surface, so `focused` tracks the
 * Surface's own focus. The background colour animates between states, while the content colour
 * switches at once. An icon key uses contentDescription if given, otherwise its text, as its
 * accessibility label.
 */
@Composable
fun KeyboardKey(
	text: String,
	onClick: () -> Unit,
	modifier: Modifier,
	contentDescription: String? = null,
	icon: ImageVector? = null
) {
	val interactionSource = remember { MutableInteractionSource() }
	val focused by interactionSource.collectIsFocusedAsState()

	val background by animateColorAsState(
		if (focused) Color.White else Color.White.copy(alpha = 0.07f),
		label = "keyBackground"
	)
	val contentColor = if (focused) Color.Black else Color.White.copy(alpha = 0.85f)

	// Height is fixed at 32dp; the caller's modifier supplies the width, here a weight(1f) share
	// of the row.
	Surface(
		onClick = onClick,
		modifier = modifier.height(32.dp),
		shape = RoundedCornerShape(3.dp),
		color = background,
		interactionSource = interactionSource
	) {
		Box(
			modifier = Modifier.fillMaxSize(),
			contentAlignment = Alignment.Center
		) {
			if (icon != null) {
				Icon(icon, contentDescription = contentDescription ?: text, tint = contentColor)
			} else {
				Text(
					text,
					color = contentColor,
					fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Normal
				)
			}
		}
	}
}

/**
 * On-screen keyboard: a top row with Space and Delete at half width each, then one row per
 * keyboardRows string. Space is sent through onKey as ' ', while Delete calls onBackspace. Only
 * the first character key is bound to focusRequester.
 */
@Composable
fun Keyboard(
	focusRequester: FocusRequester,
	onKey: (Char) -> Unit,
	onBackspace: () -> Unit
) {
	Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
		Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
			KeyboardKey(
				"Space",
				onClick = { onKey(' ') },
				modifier = Modifier.weight(1f),
				icon = Icons.Rounded.SpaceBar
			)
			KeyboardKey(
				"Delete",
				onClick = onBackspace,
				modifier = Modifier.weight(1f),
				icon = Icons.AutoMirrored.Rounded.Backspace
			)
		}

		// Each key has weight 1f, so the six keys of a row share its width equally.
		keyboardRows.forEachIndexed { rowIndex, row ->
			Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
				row.forEachIndexed { index, char ->
					// The first letter key receives the initial focus.
					KeyboardKey(
						char.toString(),
						onClick = { onKey(char) },
						modifier = Modifier
							.weight(1f)
							.then(
								if (rowIndex == 0 && index == 0) Modifier.focusRequester(focusRequester)
								else Modifier
							),
						contentDescription = char.toString()
					)
				}
			}
		}
	}
}

/**
 * Display-only query line with no text input. It shows a dimmed placeholder when the query is
 * empty, a green caret bar after the text otherwise, and a trailing spinner or clear button.
 */
@Composable
fun SearchField(
	query: String,
	isUpdating: Boolean,
	onClear: () -> Unit
) {
	Row(
		modifier = Modifier.height(36.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Icon(
			Icons.Default.Search,
			contentDescription = null,
			modifier = Modifier.size(22.dp),
			tint = Color.White.copy(alpha = 0.8f)
		)

		Spacer(Modifier.width(10.dp))

		// weight(1f, fill = false) lets a long query shrink and ellipsize without stretching, so
		// the caret stays right after the text. The weighted Spacer below absorbs the remaining
		// width and pushes the spinner or clear button to the end.
		Text(
			text = if (query.isEmpty()) "Search movies, series, channels" else query,
			modifier = Modifier.weight(1f, fill = false),
			color = if (query.isEmpty()) Color.White.copy(alpha = 0.4f) else Color.White,
			fontWeight = if (query.isEmpty()) FontWeight.Normal else FontWeight.Medium,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1,
			style = MaterialTheme.typography.titleLarge
		)

		// Text cursor after the typed query
		if (query.isNotEmpty()) {
			Box(
				Modifier
					.padding(start = 2.dp)
					.width(2.dp)
					.height(22.dp)
					.background(AppColors.EsportsGreen)
			)
		}

		Spacer(Modifier.weight(1f))

		// The spinner takes precedence: while isUpdating is true, no clear button is shown even if
		// the query is non-empty.
		if (isUpdating) {
			CircularProgressIndicator(
				modifier = Modifier.size(18.dp),
				color = AppColors.EsportsGreen,
				strokeWidth = 2.dp
			)
		} else if (query.isNotEmpty()) {
			TvIconButton(Icons.Default.Close, "Clear search", onClear)
		}
	}
}

/**
 * Branch order matters. isSearching is tested first, so a running search shows the spinner even
 * when earlier results exist. The empty message needs hasSearched, so an untouched screen falls
 * through to the browse grid. The details sheet is composed before the `when`, so it stays in
 * place whichever branch shows.
 */
@Composable
fun SearchResults(
	state: SearchUiState,
	favorites: Set<String>,
	minCellWidth: Int,
	onTitleSelected: (SearchTitle) -> Unit,
	onChannelSelected: (LiveStream) -> Unit
) {
	val titleOptionsState = rememberDetailsSheetState()
	val pendingTitle = remember { mutableStateOf<SearchTitle?>(null) }

	// The callback reads pendingTitle when it fires, not when composed; if no title was stored it
	// does nothing.
	ContentDetailsSheet(titleOptionsState, { pendingTitle.value?.let(onTitleSelected) })

	when {
		state.isSearching -> {
			CenteredContent {
				CircularProgressIndicator(color = AppColors.EsportsGreen)
			}
		}

		state.hasSearched &&
				state.titleResults.isEmpty() &&
				state.liveResults.isEmpty() -> {
			CenteredContent {
				Text("No results found", color = Color.White.copy(alpha = 0.7f))
			}
		}

		else -> {
			// Before a search has run, browse titles are shown instead of results.
			val isBrowsing = !state.hasSearched
			// Browsing shows state.featured and no channels; after a search, both result lists are
			// shown.
			val titles = if (isBrowsing) state.featured else state.titleResults
			val channels = if (isBrowsing) emptyList() else state.liveResults

			LazyVerticalGrid(
				columns = GridCells.Adaptive(minCellWidth.dp),
				modifier = Modifier.fillMaxSize(),
				contentPadding = PaddingValues(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 40.dp),
				verticalArrangement = Arrangement.spacedBy(14.dp),
				horizontalArrangement = Arrangement.spacedBy(10.dp)
			) {
				// Bottom padding of 40dp leaves room below the last row when scrolled to the end.
				searchResultItems(
					isBrowsing,
					titles,
					channels,
					onChannelSelected,
					favorites,
					onTitleSelected,
					titleOptionsState,
					pendingTitle
				)
			}
		}
	}
}

/**
 * Entry point for the search destination. It wires view-model methods to both layouts and maps
 * title and channel selection to navigation.
 */
@Composable
fun SearchRoute(
	navController: NavHostController
) {
	val vm: SearchViewModel = viewModel()

	val state by vm.state.collectAsState()
	// Reduces the favourites to a set of ids; searchResultItems tests each title's watchedId
	// against it. It is rebuilt on every recomposition.
	val favorites = AppServices.library.favoritesState.collectAsState().value.mapTo(HashSet()) { it.id }
	val touchDevice = isTouchDevice()

	val onTitleSelected: (SearchTitle) -> Unit = { navController.openTitle(it) }
	val onChannelSelected: (LiveStream) -> Unit = { navController.openChannel(it) }

	// Touch devices return here, so the focus requester, key handler and keyboard panel below are
	// never composed for them.
	if (touchDevice) {
		SearchContent(
			state = state,
			favorites = favorites,
			onBack = { navController.popBackStack() },
			onQueryChange = vm::updateQuery,
			onClear = vm::clearQuery,
			onTitleSelected = onTitleSelected,
			onChannelSelected = onChannelSelected
		)
		return
	}

	val focusRequester = remember { FocusRequester() }

	// Sends the initial focus to the first character key, because this requester is passed to
	// Keyboard.
	LaunchedEffect(Unit) {
		focusRequester.requestFocus()
	}

	// onKeyEvent on the outer Row catches a hardware Backspace key-down from any focused child
	// that did not consume it, and consumes it itself. Other keys and key-ups return false and
	// pass on.
	Row(
		modifier = Modifier
			.fillMaxSize()
			.background(AppColors.Background)
			.systemBarsPadding()
			.onKeyEvent { event ->
				if (event.type == KeyEventType.KeyDown && event.key == Key.Backspace) {
					vm.backspace()
					true
				} else {
					false
				}
			}
	) {
		Column(
			modifier = Modifier
				.width(264.dp)
				.fillMaxHeight()
				.background(Color.Black.copy(alpha = 0.35f))
				.padding(start = 24.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
		) {
			Row(
				verticalAlignment = Alignment.CenterVertically
			) {
				TvIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", { navController.popBackStack() })

				Spacer(Modifier.width(8.dp))

				Text(
					"Search",
					color = Color.White,
					fontWeight = FontWeight.SemiBold,
					style = MaterialTheme.typography.titleMedium
				)
			}

			Spacer(Modifier.height(12.dp))

			Keyboard(focusRequester, vm::typeCharacter, vm::backspace)

			Spacer(Modifier.height(16.dp))

			// Suggestions are turned into display strings with toString, and the chosen string
			// goes to vm::applySuggestion.
			Suggestions(state.suggestions.map(Any::toString), vm::applySuggestion)
		}

		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight()
				.padding(start = 20.dp, top = 16.dp, end = 24.dp)
		) {
			// The spinner in the field follows state.isIndexing, not state.isSearching;
			// SearchResults shows its own spinner for the latter.
			SearchField(state.query, state.isIndexing, vm::clearQuery)

			Spacer(Modifier.height(12.dp))

			SearchResults(state, favorites, 118, onTitleSelected, onChannelSelected)
		}
	}
}

@Composable
fun Heading(text: String) {
	Text(
		text = text,
		color = Color.White.copy(alpha = 0.9f),
		fontWeight = FontWeight.SemiBold,
		style = MaterialTheme.typography.titleSmall
	)
}

/**
 * Vertical list of tappable suggestion strings. A focused row inverts to black text on white, and
 * clicking passes the row's string to onSuggestion.
 */
@Composable
fun Suggestions(
	items: List<String>,
	onSuggestion: (String) -> Unit
) {
	Column(
		verticalArrangement = Arrangement.spacedBy(2.dp)
	) {
		for (item in items) {
			// Keyed on the item text, so each interaction source belongs to one suggestion string.
			val interactionSource = remember(item) { MutableInteractionSource() }
			val focused by interactionSource.collectIsFocusedAsState()

			Surface(
				onClick = { onSuggestion(item) },
				modifier = Modifier.fillMaxWidth(),
				shape = RoundedCornerShape(3.dp),
				color = if (focused) Color.White else Color.Transparent,
				interactionSource = interactionSource
			) {
				Text(
					text = item,
					color = if (focused) Color.Black else Color.White.copy(alpha = 0.8f),
					fontSize = 15.sp,
					modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp)
				)
			}
		}
	}
}

/** A movie or series of the catalogue as a search title, with the long-press sheet's item for it. */
private fun titleOf(stream: Any): Pair<SearchTitle, SheetItem> = when (stream) {
	is VodStream -> SearchTitle("vod:${stream.streamId}", stream.name, stream.streamIcon, "movie/${stream.streamId}?ext=${stream.containerExtension}", "vod:${stream.streamId}", stream.ratingText) to
		SheetItem("vod:${stream.streamId}", "movie/${stream.streamId}", stream.name, stream.streamIcon, "vod", stream.categoryId)
	else -> (stream as SeriesItem).let {
		// Any element that is not a VodStream must be a SeriesItem, or this cast fails. For
		// seriesId 42, "series:42" is passed twice, and "series/42" is used as the path in both
		// objects.
		SearchTitle("series:${it.seriesId}", it.name, it.cover, "series/${it.seriesId}", "series:${it.seriesId}", it.ratingText) to
			SheetItem("series:${it.seriesId}", "series/${it.seriesId}", it.name, it.cover, "series", it.categoryId)
	}
}

/**
 * The result grid: the matching live channels under "Channels", then the titles under "Movies &
 * Series" (or "Browse" before a search). A title in [favorites] shows its badge; a long press opens
 * its options sheet, whose "More info" opens [pendingTitle].
 */
fun LazyGridScope.searchResultItems(
	isBrowsing: Boolean,
	titles: List<Any>,
	channels: List<Any>,
	onChannelSelected: (LiveStream) -> Unit,
	favorites: Set<String>,
	onTitleSelected: (SearchTitle) -> Unit,
	titleOptionsState: StateHolder,
	pendingTitle: MutableState<SearchTitle?>
) {
	// Each heading spans maxLineSpan, so it fills a whole grid row above its section whatever the
	// column count.
	if (channels.isNotEmpty()) {
		item(span = { GridItemSpan(maxLineSpan) }) { Heading("Channels") }
		// Every element must be a LiveStream. The "live:" prefix keeps channel keys distinct from
		// the "vod:" and "series:" title ids, because lazy-grid keys must be unique across both
		// sections.
		items(channels.map { it as LiveStream }, key = { "live:" + it.streamId }) { channel ->
			SettingItem(channel.streamIcon, channel.name, { onChannelSelected(channel) }, fillWidth = true, isCompact = true)
		}
	}
	if (titles.isNotEmpty()) {
		// The same section serves both modes; only the heading changes between "Browse" and
		// "Movies & Series".
		item(span = { GridItemSpan(maxLineSpan) }) { Heading(if (isBrowsing) "Browse" else "Movies & Series") }
		// pendingTitle is set before the sheet opens, so the sheet's callback sees the title that
		// was long-pressed. Favourite membership is passed as isWatched.
		items(titles.map(::titleOf), key = { it.first.key }) { (title, sheetItem) ->
			SettingItem(
				title.poster, title.name, { onTitleSelected(title) }, fillWidth = true,
				onLongClick = { pendingTitle.value = title; titleOptionsState.open(sheetItem) },
				isWatched = title.watchedId in favorites, rating = title.rating
			)
		}
	}
}
