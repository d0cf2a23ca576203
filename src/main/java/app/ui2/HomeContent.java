/*
 * Renders one of two composable bodies, chosen by caseIndex, which the constructor sets. The first
 * constructor stores what the home screen needs. Its branch shows a progress indicator while the
 * state is loading, or an error message with a retry button bound to viewModel.loadCatalog(), or
 * else the screen for the tab whose title matches the selected NavItem. The second constructor
 * stores playback callbacks in the same eight fields and routes invoke to
 * PlayerScreenKt.PlaybackControls. Each branch casts the shared Object fields back to the types
 * its constructor stored, so a field's meaning depends entirely on which constructor ran.
 */
package app.ui2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import app.core.AppServices;
import app.core.ScheduledTaskCoroutine;
import app.core.TabKey;
import app.viewmodel.MainUiState;
import app.viewmodel.SeriesViewModel;
import app.coroutines.ActionDispatcher;
import app.nav.NavActionHandler;
import app.theme.AppColors;
import app.ui.home2.CatchupKt;
import app.ui.home2.LiveTvComposables;
import app.ui.sports.RewardGateKt;
import app.ui.sports.SportsLockKt;

/**
 * Holds eight captured values in loosely typed fields; caseIndex, fixed at construction, decides
 * how invoke casts and uses them.
 */
public final class HomeContent implements gb.e_2 {
/**
 * 0 from the first constructor and 1 from the second; any value other than 0 reaches the playback
 * branch.
 */
public final int caseIndex;
	/**
	 * Case 0: the list of NavItem tabs from which the selected one is picked; case 1: the
	 * play/pause callback.
	 */
	public final Object categories;
	/**
	 * Case 0: the navigation controller captured by every navigation handler built below; case 1:
	 * the seek-backward callback.
	 */
	public final Object navigator;
	/**
	 * Case 0: the coroutine scope handed to the Home tab's ActionDispatcher; case 1: an a2.z_2
	 * value passed straight through to PlaybackControls.
	 */
	public final Object scope;
	/**
	 * Case 0: the SeriesViewModel whose methods back the retry and tab callbacks; case 1: the
	 * seek-forward callback.
	 */
	public final Object viewModel;
	/**
	 * Case 0: the live flag forwarded to DetectedRegionStore for the TV Guide and Live TV tabs;
	 * case 1: whether playback is running.
	 */
	public final boolean liveEnabled;
	/**
	 * Case 0: state whose value is read as MainUiState on each call; case 1: the skip-next
	 * callback.
	 */
	public final Object screenState;
	/**
	 * Case 0: holder whose g() result is the selected tab index; case 1: the aspect-ratio
	 * callback.
	 */
	public final Object dataState;
	/**
	 * Case 0: state captured only by the Home tab's ActionDispatcher; case 1: the seek callback.
	 */
	public final Object listState;

	/**
	 * Builds the home body renderer; the arguments fill the fields in parameter order, and none of
	 * them is checked for null.
	 */
	public HomeContent(List navItems, g5.a0_2 navController, CoroutineScope coroutineScope, SeriesViewModel seriesViewModel, boolean liveEnabled2, h1.x0_2 mutableState, h1.d1_2 retryCounter, h1.x0_2 mutableState2) {
		this.caseIndex = 0;
		this.categories = navItems;
		this.navigator = navController;
		this.scope = coroutineScope;
		this.viewModel = seriesViewModel;
		this.liveEnabled = liveEnabled2;
		this.screenState = mutableState;
		this.dataState = retryCounter;
		this.listState = mutableState2;
	}

	/**
	 * Casts obj to the composer and obj2 to the changed bits, then renders according to caseIndex;
	 * both branches return the shared unit value pa.z_2.a.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		pa.z_2 unit = pa.z_2.a;
		switch (this.caseIndex) {
			case 0: {
				List categories = (List) this.categories;
				g5.a0_2 navigator = (g5.a0_2) this.navigator;
				CoroutineScope scope = (CoroutineScope) this.scope;
				SeriesViewModel viewModel = (SeriesViewModel) this.viewModel;
				// screenState is stored as h1.x0_2 but read as h1.q2_2, so the object passed in
				// must also be of that type or this cast throws ClassCastException.
				h1.q2_2 screenState = (h1.q2_2) this.screenState;
				h1.d1_2 dataState = (h1.d1_2) this.dataState;
				h1.x0_2 listState = (h1.x0_2) this.listState;
				h1.r_2 composer2 = (h1.r_2) obj;
				// Unboxing obj2 throws NullPointerException if it is null.
				int changed = (Integer) obj2;
				v1.j_2 center = v1.c_2.p;
				// Boxed 6 is the changed argument whenever the sports content is invoked directly.
				Integer six = 6;
				// Nothing is drawn unless this check returns true. Its second argument is false
				// exactly when the low two bits of changed equal 2: changed 6 gives 6 & 3 = 2 and
				// false, while 7 gives 3 and true.
				if (composer2.T(changed & 1, (changed & 3) != 2)) {
					// Loading takes priority, so when isLoading is set the error and tab branches
					// are not reached, even if an error is also present.
					if (((MainUiState) screenState.getValue()).isLoading) {
						// Centered progress indicator while the catalog loads
						composer2.c0(2012899169);
						g0.z_2 fillMaxSize = g0.o1_2.c;
						t2.r0_2 measurePolicy = g0.m.d(center, false);
						long compositeKey = composer2.T;
						// Folds the 64-bit key into an int by XORing its high and low halves; for
						// 0x0000000100000002 the result is 1 ^ 2 = 3.
						int compositionKey = (int) (compositeKey ^ compositeKey >>> 32);
						h1.m1_2 localMap = composer2.l();
						v1.r_2 modifier = v1.a_2.c(composer2, fillMaxSize);
						v2.h_2.l.getClass();
						v2.f_2 nodeFactory = v2.g_2.b;
						composer2.f0();
						// Calls k with the node factory or p0, depending on the flag S; both paths
						// are followed by the same setter calls.
						if (composer2.S) {
							composer2.k(nodeFactory);
						} else {
							composer2.p0();
						}
						h1.s_2.B(v2.g_2.f, composer2, measurePolicy);
						h1.s_2.B(v2.g_2.e, composer2, localMap);
						h1.s_2.p(composer2, compositionKey, v2.g_2.g);
						h1.s_2.x(composer2, v2.g_2.h);
						h1.s_2.B(v2.g_2.d, composer2, modifier);
						// Only the accent color is passed explicitly; the other indicator
						// arguments are null or zero.
						e1.u2_2.a(null, AppColors.accent, 0.0F, 0L, 0, 0.0F, composer2, 48, 61);
						composer2.p(true);
						composer2.p(false);
					} else {
						String error = ((MainUiState) screenState.getValue()).error;
						// Every slot read below is compared against this marker; a slot equal to
						// it gets a freshly built object.
						h1.f_2 emptySlot = h1.m.a;
						// A non-null error shows the retry view; a null error falls through to the
						// tab content.
						if (error != null) {
							// Error message with a button that reloads the catalog
							composer2.c0(2013179409);
							g0.z_2 fillMaxSize = g0.o1_2.c;
							t2.r0_2 measurePolicy3 = g0.m.d(center, false);
							long compositeKey2 = composer2.T;
							int compositionKey2 = (int) (compositeKey2 ^ compositeKey2 >>> 32);
							h1.m1_2 localMap2 = composer2.l();
							v1.r_2 modifier2 = v1.a_2.c(composer2, fillMaxSize);
							v2.h_2.l.getClass();
							v2.f_2 nodeFactory2 = v2.g_2.b;
							composer2.f0();
							if (composer2.S) {
								composer2.k(nodeFactory2);
							} else {
								composer2.p0();
							}
							v2.e_2 setMeasurePolicy = v2.g_2.f;
							h1.s_2.B(setMeasurePolicy, composer2, measurePolicy3);
							v2.e_2 setLocalMap = v2.g_2.e;
							h1.s_2.B(setLocalMap, composer2, localMap2);
							Integer num3 = compositionKey2;
							v2.e_2 setCompositeKeyHash = v2.g_2.g;
							h1.s_2.p(composer2, num3, setCompositeKeyHash);
							v2.d_2 initNode = v2.g_2.h;
							h1.s_2.x(composer2, initNode);
							v2.e_2 setModifier = v2.g_2.d;
							h1.s_2.B(setModifier, composer2, modifier2);
							v1.h_2 centerHorizontally = v1.c_2.y;
							// A column with 12 of spacing between the message and the button,
							// centered horizontally.
							g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.g(12), centerHorizontally, composer2, 54);
							long compositeKey3 = composer2.T;
							// Same XOR folding as above, applied to the column's own key.
							int compositionKey3 = (int) (compositeKey3 ^ compositeKey3 >>> 32);
							h1.m1_2 localMap3 = composer2.l();
							v1.r_2 modifier3 = v1.a_2.c(composer2, v1.o_2.b);
							composer2.f0();
							if (composer2.S) {
								composer2.k(nodeFactory2);
							} else {
								composer2.p0();
							}
							h1.s_2.B(setMeasurePolicy, composer2, columnPolicy);
							h1.s_2.B(setLocalMap, composer2, localMap3);
							a0.r_2.r(compositionKey3, composer2, setCompositeKeyHash, composer2, initNode);
							h1.s_2.B(setModifier, composer2, modifier3);
							String currentError = ((MainUiState) screenState.getValue()).error;
							// The error is read again from the current state, and if that read is
							// null the fixed fallback text is shown instead.
							String message = currentError == null ? "Something went wrong" : currentError;
							g3.p0_2 textStyle = ((e1.s3_2) composer2.j(e1.t3_2.a)).j;
							e1.o3_2.b(message, null, ((e1.e0_2) composer2.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0,
									false, 0, 0, textStyle, composer2, 0, 0, 131066);
							boolean viewModelChanged = composer2.h(viewModel);
							Object nextSlot6 = composer2.Q();
							// The bound loadCatalog reference is rebuilt only when the check on
							// viewModel returns true or the slot holds the empty marker. Otherwise
							// the stored reference is reused, so the button keeps the same
							// callback across calls.
							if (viewModelChanged || nextSlot6 == emptySlot) {
								a0.c1 loadCatalogRef = new a0.c1(0, viewModel, SeriesViewModel.class, "loadCatalog", "loadCatalog()V", 0, 5);
								composer2.m0(loadCatalogRef);
								nextSlot6 = loadCatalogRef;
							}
							gb.a_2 onRetry = (gb.a_2) (nb.g_2) nextSlot6;
							g0.f1_2 buttonPadding = e1.r_2.a;
							// Pressing the button calls viewModel.loadCatalog(); the label comes
							// from HomeComposableSingletons.retryButtonContent.
							e1.p_2.b(onRetry, null, false, null, e1.r_2.a(AppColors.accent, c2.v_2.c, composer2), null, null, null,
									HomeComposableSingletons.retryButtonContent, composer2, 805306368, 494);
							composer2.p(true);
							composer2.p(true);
							composer2.p(false);
						} else {
							// Content of the selected tab
							composer2.c0(2014711801);
							// Picks the NavItem from categories using dataState.g() as the index;
							// the null checks below cover a null result.
							NavItem selected = (NavItem) qa.n_2.k0(dataState.g(), categories);
							gb.a_2 onWatchAd = null;
							String name;
							// A missing item gives a null title, which leads to the empty group at
							// the end of the switch.
							if (selected != null) {
								name = selected.title;
							} else {
								name = null;
							}
							if (name != null) {
								int hashCode = name.hashCode();
								boolean liveEnabled = this.liveEnabled;
								// Switches on the hash and then calls equals, as a Java string
								// switch does: two titles with the same hash reach the same case,
								// and equals sends a mismatch to the empty group.
								switch (hashCode) {
									case -2074553738: {
										// A title with this hash that is not Catchup renders
										// nothing, like the default case.
										if (!name.equals("Catchup")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004798239);
										// The Catchup callback object is rebuilt when the check on
										// navigator or the check on viewModel returns true.
										boolean consume13 = composer2.h(navigator) | composer2.h(viewModel);
										Object nextSlot3 = composer2.Q();
										if (consume13 || nextSlot3 == emptySlot) {
											nextSlot3 = new HomeUiState(navigator, viewModel, 0);
											composer2.m0(nextSlot3);
										}
										CatchupKt.CatchupScreen((gb.e_2) nextSlot3, composer2, 0);
										composer2.p(false);
										break;
									}
									case -1984392349: {
										if (!name.equals("Movies")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004910794);
										// Movies passes the current state, a bound
										// ensureVod(String) reference and a navigator handler to
										// vodSection.
										MainUiState uiState = (MainUiState) screenState.getValue();
										boolean weightedSum = composer2.h(viewModel);
										Object nextSlot4 = composer2.Q();
										if (weightedSum || nextSlot4 == emptySlot) {
											a0.e_2 viewModelOps = new a0.e_2(1, viewModel, SeriesViewModel.class, "ensureVod",
													"ensureVod(Ljava/lang/String;)V", 0, 13);
											composer2.m0(viewModelOps);
											nextSlot4 = viewModelOps;
										}
										gb.c_2 f02 = (gb.c_2) (nb.g_2) nextSlot4;
										boolean weightedSum2 = composer2.h(navigator);
										Object nextSlot5 = composer2.Q();
										if (weightedSum2 || nextSlot5 == emptySlot) {
											// The int given to NavActionHandler differs per use (1
											// for Movies, 2 for Series, 3 and 4 for My List, 5 to
											// 7 for Home), so each tab keeps its own handlers on
											// the same navigator.
											nextSlot5 = new NavActionHandler(navigator, 1);
											composer2.m0(nextSlot5);
										}
										app.ui.home2.HomeContent.vodSection(uiState, f02, (gb.c_2) nextSlot5, composer2, 0);
										composer2.p(false);
										break;
									}
									case -1821971817: {
										if (!name.equals("Series")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004919861);
										MainUiState uiState = (MainUiState) screenState.getValue();
										boolean weightedSum3 = composer2.h(viewModel);
										Object nextSlot6 = composer2.Q();
										if (weightedSum3 || nextSlot6 == emptySlot) {
											a0.e_2 viewModelOps4 = new a0.e_2(1, viewModel, SeriesViewModel.class, "ensureSeries",
													"ensureSeries(Ljava/lang/String;)V", 0, 14);
											composer2.m0(viewModelOps4);
											nextSlot6 = viewModelOps4;
										}
										gb.c_2 f03 = (gb.c_2) (nb.g_2) nextSlot6;
										boolean weightedSum4 = composer2.h(navigator);
										Object nextSlot7 = composer2.Q();
										if (weightedSum4 || nextSlot7 == emptySlot) {
											nextSlot7 = new NavActionHandler(navigator, 2);
											composer2.m0(nextSlot7);
										}
										// Series follows the same pattern as Movies but binds
										// ensureSeries and renders seriesSection.
										app.ui.home2.HomeContent.seriesSection(uiState, f03, (gb.c_2) nextSlot7, composer2, 0);
										composer2.p(false);
										break;
									}
									case -1811893345: {
										if (!name.equals("Sports")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2020137018);
										// The sports content is wrapped on every call with a fresh
										// HomeUiState(navigator, viewModel, 1). Each branch below
										// either shows it directly or hands it to a gate.
										p1.e_2 sportsContent = p1.j_2.c(-1751556465, new HomeUiState(navigator, viewModel, 1), composer2);
										// The cache flag comes from the session's sportsCacheFlow;
										// while that yields null, the stored preference
										// sports_db_cache is used, defaulting to false.
										Boolean bool = (Boolean) nb.b0_2.j(AppServices.getSession().sportsCacheFlow, composer2).getValue();
										boolean booleanValue;
										if (bool != null) {
											booleanValue = bool;
										} else {
											booleanValue = AppServices.getSession().preferences.getBoolean("sports_db_cache", false);
										}
										if (!booleanValue) {
											composer2.c0(2021107349);
											Object cacheTask = composer2.Q();
											// The task is created only when the slot is empty,
											// with no input checks, so the same instance is reused
											// on later calls.
											if (cacheTask == emptySlot) {
												cacheTask = new ScheduledTaskCoroutine(2, null, 6);
												composer2.m0(cacheTask);
											}
											// Started with unit as its key, and only while the
											// cache flag is false.
											h1.j0_2.d((gb.e_2) cacheTask, composer2, unit);
											composer2.p(false);
										} else {
											composer2.c0(2021596498);
											composer2.p(false);
										}
										// There are four outcomes. A cached flag shows the content
										// directly; enabled reward access uses rewardGate;
										// otherwise a true trySportsUnlock() shows sportsLock;
										// otherwise the content is shown directly.
										if (booleanValue) {
											composer2.c0(2004877823);
											sportsContent.invoke(composer2, six);
											composer2.p(false);
										} else if (AppServices.getRewardAccess().enabled) {
											composer2.c0(2004881974);
											TabKey sportsTab = TabKey.SPORTS_TAB;
											// onWatchAd stays null unless tryCompleteUnlock()
											// returns true, so rewardGate can receive a null
											// callback.
											if (AppServices.tryCompleteUnlock()) {
												composer2.c0(2021985021);
												boolean weightedSum5 = composer2.h(navigator);
												Object nextSlot8 = composer2.Q();
												if (weightedSum5 || nextSlot8 == emptySlot) {
													nextSlot8 = new g5.l_2(navigator, 18);
													composer2.m0(nextSlot8);
												}
												onWatchAd = (gb.a_2) nextSlot8;
												composer2.p(false);
											} else {
												composer2.c0(2022105766);
												composer2.p(false);
											}
											RewardGateKt.rewardGate(onWatchAd, sportsContent, composer2, 390);
											composer2.p(false);
										} else if (AppServices.trySportsUnlock()) {
											composer2.c0(2004900242);
											boolean weightedSum6 = composer2.h(navigator);
											Object nextSlot9 = composer2.Q();
											if (weightedSum6 || nextSlot9 == emptySlot) {
												nextSlot9 = new g5.l_2(navigator, 19);
												composer2.m0(nextSlot9);
											}
											SportsLockKt.sportsLock((gb.a_2) nextSlot9, sportsContent, composer2, 48);
											composer2.p(false);
										} else {
											composer2.c0(2004907455);
											sportsContent.invoke(composer2, six);
											composer2.p(false);
										}
										composer2.p(false);
										break;
									}
									case -1180611950: {
										if (!name.equals("My List")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004929049);
										boolean weightedSum7 = composer2.h(navigator);
										Object nextSlot10 = composer2.Q();
										if (weightedSum7 || nextSlot10 == emptySlot) {
											// My List builds two navigator handlers, 3 and 4; each
											// is rebuilt only when its navigator check returns
											// true.
											nextSlot10 = new NavActionHandler(navigator, 3);
											composer2.m0(nextSlot10);
										}
										gb.c_2 f04 = (gb.c_2) nextSlot10;
										boolean weightedSum8 = composer2.h(navigator);
										Object nextSlot11 = composer2.Q();
										if (weightedSum8 || nextSlot11 == emptySlot) {
											nextSlot11 = new NavActionHandler(navigator, 4);
											composer2.m0(nextSlot11);
										}
										app.ui.home2.HomeContent.favoriteItem(f04, (gb.c_2) nextSlot11, composer2, 0);
										composer2.p(false);
										break;
									}
									case 2255103: {
										if (!name.equals("Home")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004648892);
										boolean weightedSum9 = composer2.h(navigator);
										Object nextSlot12 = composer2.Q();
										if (weightedSum9 || nextSlot12 == emptySlot) {
											// The Home item-click handler is a ScreenLambda rather
											// than a NavActionHandler.
											nextSlot12 = new app.screen.ScreenLambda(3, navigator);
											composer2.m0(nextSlot12);
										}
										gb.f_2 onItemClick = (gb.f_2) nextSlot12;
										boolean weightedSum10 = composer2.h(navigator);
										Object nextSlot13 = composer2.Q();
										if (weightedSum10 || nextSlot13 == emptySlot) {
											nextSlot13 = new NavActionHandler(navigator, 5);
											composer2.m0(nextSlot13);
										}
										gb.c_2 navCommand = (gb.c_2) nextSlot13;
										boolean weightedSum11 = composer2.h(navigator);
										Object nextSlot14 = composer2.Q();
										if (weightedSum11 || nextSlot14 == emptySlot) {
											nextSlot14 = new NavActionHandler(navigator, 6);
											composer2.m0(nextSlot14);
										}
										gb.c_2 f05 = (gb.c_2) nextSlot14;
										boolean weightedSum12 = composer2.h(navigator);
										Object nextSlot15 = composer2.Q();
										if (weightedSum12 || nextSlot15 == emptySlot) {
											nextSlot15 = new NavActionHandler(navigator, 7);
											composer2.m0(nextSlot15);
										}
										gb.c_2 f06 = (gb.c_2) nextSlot15;
										// ActionDispatcher captures listState as well, but only
										// the checks on scope and navigator decide whether the
										// stored one is replaced.
										boolean weightedSum13 = composer2.h(scope) | composer2.h(navigator);
										Object nextSlot16 = composer2.Q();
										if (weightedSum13 || nextSlot16 == emptySlot) {
											nextSlot16 = new ActionDispatcher(5, scope, navigator, listState);
											composer2.m0(nextSlot16);
										}
										app.ui.home2.HomeContent.homeScreen(onItemClick, navCommand, f05, f06, (gb.c_2) nextSlot16, composer2, 0);
										composer2.p(false);
										break;
									}
									case 368377790: {
										if (!name.equals("TV Guide")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004767265);
										MainUiState uiState = (MainUiState) screenState.getValue();
										boolean weightedSum14 = composer2.h(viewModel);
										Object nextSlot17 = composer2.Q();
										if (weightedSum14 || nextSlot17 == emptySlot) {
											a0.e_2 viewModelOps2 = new a0.e_2(1, viewModel, SeriesViewModel.class, "selectLiveCategory",
													"selectLiveCategory(Ljava/lang/String;)V", 0, 11);
											composer2.m0(viewModelOps2);
											nextSlot17 = viewModelOps2;
										}
										gb.c_2 f07 = (gb.c_2) (nb.g_2) nextSlot17;
										boolean weightedSum15 = composer2.h(viewModel);
										Object nextSlot18 = composer2.Q();
										if (weightedSum15 || nextSlot18 == emptySlot) {
											nextSlot18 = new a0.e_2(1, viewModel, SeriesViewModel.class, "ensureLive",
													"ensureLive(Ljava/lang/String;)V", 0, 12);
											composer2.m0(nextSlot18);
										}
										gb.c_2 f08 = (gb.c_2) (nb.g_2) nextSlot18;
										// The third handler also depends on liveEnabled, so a
										// change to it rebuilds DetectedRegionStore with the new
										// flag; TV Guide passes 1 as the last argument and Live TV
										// passes 0.
										boolean weightedSum16 = composer2.h(navigator) | composer2.h(viewModel) | composer2.g(liveEnabled);
										Object nextSlot19 = composer2.Q();
										if (weightedSum16 || nextSlot19 == emptySlot) {
											nextSlot19 = new DetectedRegionStore(navigator, viewModel, liveEnabled, 1);
											composer2.m0(nextSlot19);
										}
										// TV Guide and Live TV bind the same two view-model
										// methods but use separate reference objects, since each
										// tab keeps its own slots.
										app.ui.home2.TvGuideKt.GuideScreen(uiState, f07, f08, (gb.c_2) nextSlot19, composer2, 0);
										composer2.p(false);
										break;
									}
									case 1848881686: {
										if (!name.equals("Live TV")) {
											composer2.c0(2024207442);
											composer2.p(false);
											break;
										}
										composer2.c0(2004738539);
										MainUiState uiState = (MainUiState) screenState.getValue();
										boolean consume = composer2.h(viewModel);
										Object nextSlot20 = composer2.Q();
										if (consume || nextSlot20 == emptySlot) {
											nextSlot20 = new a0.e_2(1, viewModel, SeriesViewModel.class, "selectLiveCategory",
													"selectLiveCategory(Ljava/lang/String;)V", 0, 15);
											composer2.m0(nextSlot20);
										}
										gb.c_2 f09 = (gb.c_2) (nb.g_2) nextSlot20;
										boolean consume2 = composer2.h(viewModel);
										Object nextSlot21 = composer2.Q();
										if (consume2 || nextSlot21 == emptySlot) {
											nextSlot21 = new a0.e_2(1, viewModel, SeriesViewModel.class, "ensureLive",
													"ensureLive(Ljava/lang/String;)V", 0, 16);
											composer2.m0(nextSlot21);
										}
										gb.c_2 f010 = (gb.c_2) (nb.g_2) nextSlot21;
										boolean consume3 = composer2.h(navigator) | composer2.h(viewModel) | composer2.g(liveEnabled);
										Object nextSlot22 = composer2.Q();
										if (consume3 || nextSlot22 == emptySlot) {
											nextSlot22 = new DetectedRegionStore(navigator, viewModel, liveEnabled, 0);
											composer2.m0(nextSlot22);
										}
										LiveTvComposables.liveTvScreen(uiState, f09, f010, (gb.c_2) nextSlot22, composer2, 0);
										composer2.p(false);
										break;
									}
									// A title with no case here renders an empty group.
									default:
										composer2.c0(2024207442);
										composer2.p(false);
										break;
								}
							} else {
								// The same empty group is rendered when no title was found.
								composer2.c0(2024207442);
								composer2.p(false);
							}
							composer2.p(false);
						}
					}
				} else {
					// When the check at the top returns false, W is called and nothing is drawn.
					composer2.W();
				}
				return unit;
			}
			// Reached for caseIndex 1, where the fields hold the playback callbacks from the
			// second constructor.
			default: {
				gb.a_2 function0 = (gb.a_2) this.categories;
				gb.a_2 function02 = (gb.a_2) this.navigator;
				a2.z_2 categorySink = (a2.z_2) this.scope;
				gb.a_2 function03 = (gb.a_2) this.viewModel;
				gb.a_2 function04 = (gb.a_2) this.screenState;
				gb.a_2 function05 = (gb.a_2) this.dataState;
				gb.c_2 function1 = (gb.c_2) this.listState;
				h1.r_2 composer = (h1.r_2) obj;
				((Integer) obj2).getClass();
				// The changed bits come from h1.s_2.D with a fixed constant rather than from obj2,
				// whose value is only checked to be a non-null Integer.
				int changedBits = h1.s_2.D(3073);
				// liveEnabled carries the playing flag here and is passed ahead of the callbacks,
				// which keep their field order.
				PlayerScreenKt.PlaybackControls(this.liveEnabled, function0, function02, categorySink, function03, function04, function05, function1, composer, changedBits);
				return unit;
			}
		}
	}

	/**
	 * Builds the playback controls renderer; sampleRate is not stored, and the fields reuse case 0
	 * names for unrelated callbacks.
	 */
	public HomeContent(boolean playing, gb.a_2 onPlayPause, gb.a_2 onSeekBackward, a2.z_2 csvLineCallback, gb.a_2 onSeekForward, gb.a_2 onSkipNext, gb.a_2 onAspectRatio, gb.c_2 onSeek, int sampleRate) {
		// Setting 1 routes invoke to the default branch.
		this.caseIndex = 1;
		this.liveEnabled = playing;
		this.categories = onPlayPause;
		this.navigator = onSeekBackward;
		this.scope = csvLineCallback;
		this.viewModel = onSeekForward;
		this.screenState = onSkipNext;
		this.dataState = onAspectRatio;
		this.listState = onSeek;
	}
}
