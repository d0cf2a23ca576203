/*
 * Runs one of ten deferred actions picked by kind, casting the four untyped operands to the types
 * that action expects. Kinds 0, 3 and 6, and any value outside 1 to 8, start an ad load from a
 * Context, a string, a LoadRequest's context and a callback. Each of those catches an
 * IllegalStateException and reports it under an ad-type label instead of throwing it. The other
 * kinds apply a placeholder style and start an animator, check two deques, launch an activity,
 * dispatch to a bound remote service, close a menu presenter and maybe open a submenu, or record a
 * stop for a work item inside database transactions. Each caller must pair a kind with operands of
 * the types its branch casts to.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.a8_2;
import com.google.android.gms.internal.ads.ae0;
import com.google.android.gms.internal.ads.lw;
import com.google.android.gms.internal.ads.ru;
import com.google.android.gms.internal.ads.tf0;
import com.google.android.gms.internal.ads.y90;

import adkit.LoadRequest;

import app.ui.view.PlaceholderItem;
import app.ui.view.PlaceholderStyle;

import content.Episode;

import dao.EmojiMetadataRepo;

import epg.EpgEntryDetailed;

import future.ResultFuture;

import j$.util.Objects;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.UUID;

import menu.CatalogCoroutine;
import menu.CatalogViewModel;
import menu.LazyItemContent;
import menu.PlayerComposables;

import model.CatalogUiState;
import model.SystemIdDao;
import model.WorkRecord;

import progress.ProgressUpdater;

import remote.ServiceBinder;
import remote.ServiceInterface;

import service.ServiceSession;

import storage.BaseDatabase;

import worker.StopInfo;
import worker.WorkLogger;

/** Runnable that runs one of several deferred tasks, chosen by {@code kind}. */
public final class DispatchRunnable implements Runnable {

	/**
	 * Untyped operands whose meaning depends on kind; for kind 4, for example, first is the
	 * Activity, second and third are the strings and fourth is the HashMap passed to
	 * IntentFactory.createIntent.
	 */
	public final Object first;

	public final Object second;

	public final Object third;

	public final Object fourth;

	/**
	 * Selects the branch in run: values 0 to 8 have their own case, and every other value runs the
	 * load reported under "AppOpenAd.load".
	 */
	public final int kind;

	public DispatchRunnable(final Object first,
							final Object second,
							final Object third,
							final Object fourth,
							final int kind) {

		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	/**
	 * Argument order differs from the other constructor: fourth comes first, then first, second
	 * and third, so callers must match this order.
	 */
	public DispatchRunnable(final Object fourth,
							final Object first,
							final Object second,
							final Object third,
							final int kind,
							final boolean ingredient) {

		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public final void run() {

		// Reads each field once into a local, and every branch works from these copies.
		final int kind = this.kind;

		final Object first = this.first;

		final Object second = this.second;

		final Object third = this.third;

		final Object fourth = this.fourth;

		switch(kind) {

			// Interstitial ad load: only an IllegalStateException from building tq or calling c is
			// caught here, and any other exception reaches the thread running this task.
			case 0:
				try {
					Context context = (Context)first;
					new com.google.android.gms.internal.ads.tq(
						context,
						(String)second
					).c(
						((LoadRequest)third).context,
						(AdTaskBase)fourth);
				} catch(IllegalStateException exception) {
					ru.a((Context)first).d("InterstitialAd.load", exception);
				}
				return;
			// The style from second and the y90 value are applied to the view before the
			// ValueAnimator in fourth is started.
			case 1:
				PlaceholderItem.applyStyle(
					(View)first,
					(PlaceholderStyle)second,
					(y90)third);
				((ValueAnimator)fourth).start();
				return;
			// The same EpgEntryDetailed and ae0 check two deques in turn: third under the label
			// "to", then fourth under the label "of".
			case 2:
				((EpgEntryDetailed)first).checkDeque((ae0)second,
													 (ArrayDeque)third,
													 "to");
				((EpgEntryDetailed)first).checkDeque((ae0)second,
													 (ArrayDeque)fourth,
													 "of");
				return;
			// Same pattern as case 0 for a rewarded ad, with failures reported under
			// "RewardedAd.load".
			case 3:
				try {
					Context context = (Context)first;
					new com.google.android.gms.internal.ads.gw(
						context,
						(String)second
					).c(
						((LoadRequest)third).context,
						(AdTaskBase)fourth);
				} catch(IllegalStateException exception) {
					ru.a((Context)first).d("RewardedAd.load", exception);
				}
				return;
			// Builds an intent from two strings and a map and starts it for a result with request
			// code 0, so the result returns to that Activity's onActivityResult with code 0.
			case 4:
				((Activity)first).startActivityForResult(
					intent.IntentFactory.createIntent((String)second,
													  (String)third,
													  (HashMap)fourth),
					0);
				return;
			case 5:
				try {
					ServiceBinder holder =
						(ServiceBinder)((ServiceSession)first).holder.binder;
					// Does nothing while the session's holder has no binder; otherwise it forwards
					// the package name of the session's context, both strings, the bundle and the
					// session callback.
					if(holder != null) {
						((ServiceInterface)holder).dispatch(
							((ServiceSession)first).context.getPackageName(),
							(String)second,
							(String)third,
							(Bundle)fourth,
							((ServiceSession)first).callback);
					}
					return;
				} catch(RemoteException ignore) {
					return;
				}
			// Rewarded interstitial load; unlike cases 0 and 3 it calls b and takes a tf0
			// callback, and failures are reported under "RewardedInterstitialAd.load".
			case 6:
				try {
					Context context = (Context)first;
					new lw(
						context,
						(String)second
					).b(
						((LoadRequest)third).context,
						(tf0)fourth);
				} catch(IllegalStateException exception) {
					ru.a((Context)first).d("RewardedInterstitialAd.load", exception);
				}
				return;
			case 7: {
				LazyItemContent flag =
					(LazyItemContent)((Episode)fourth).menuItem;
				CatalogViewModel item = (CatalogViewModel)second;
				PlayerComposables next = (PlayerComposables)first;
				// When a PlayerComposables is given, suppressed on the episode's menu item content
				// is raised only for the duration of close(false) and cleared right after.
				if(next != null) {
					flag.suppressed = true;
					next.presenter.close(false);
					flag.suppressed = false;
				}
				// Only an enabled item that has a submenu opens it through the CatalogCoroutine
				// with null and 4; a disabled item or one without a submenu ends here.
				if(!item.isEnabled()) {
					return;
				} else {
					if(item.hasSubMenu()) {
						((CatalogCoroutine)third).open(item,
													   null,
													   4);
						return;
					} else {
						return;
					}
				}
			}
			// Records a stop for one work item, using the string form of the UUID to find its
			// record; once inside the try block, any failure is delivered through result rather
			// than thrown.
			case 8: {
				ResultFuture result = (ResultFuture)third;
				final UUID id = (UUID)first;
				final String stringWorkSpecId = id.toString();
				WorkLogger logger = WorkLogger.get();
				int workerClassName =
					ProgressUpdater.TAG;
				StopInfo stopReason =
					(StopInfo)second;
				id.toString();
				Objects.toString(stopReason);
				logger.flush();
				ProgressUpdater database =
					(ProgressUpdater)fourth;
				BaseDatabase workDatabase =
					database.database;
				WorkDatabase database3 =
					database.database;
				// workDatabase and database3 read the same field, so this begin pairs with the
				// setTransactionSuccessful and endTransaction calls made on database3.
				workDatabase.beginTransaction();
				try {
					WorkRecord spec = database3.n()
					.getRecord(stringWorkSpecId);
						boolean nullCheckResult = false;
						// A missing record raises IllegalStateException, and the catch below turns
						// it into an exceptional completion of result.
						if(spec == null) {
							nullCheckResult = true;
						}
						if(nullCheckResult) {
							throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
						}
					int spec1 =
						spec.state;
					// Only a record whose state equals 2 gets a CatalogUiState(id, stopReason)
					// row; any other state is only logged at debug level. Example: state 2 inserts
					// the pair, while state 3 inserts nothing and still completes result with
					// null.
					if(spec1 == 2) {

						CatalogUiState pair
							 = new CatalogUiState(stringWorkSpecId,
												  stopReason);
						EmojiMetadataRepo generatedDao =
							database3.m();
						BaseDatabase workDatabase1 = (WorkDatabase_Impl)generatedDao.database;
						// The insert runs in its own transaction on the DAO's database, which is
						// marked successful only when insert returns normally.
						workDatabase1.prepareTransaction();
						workDatabase1.beginTransaction();
						try {
							((SystemIdDao)generatedDao.dao).insert(pair);
							workDatabase1.setTransactionSuccessful();
						} finally {
							workDatabase1.endTransaction();
						}
					} else {
						WorkLogger logger1 = WorkLogger.get();
						logger1.debug();
					}
					// On success, result completes with null before the outer transaction is
					// marked successful.
					result.complete(null);
					database3.setTransactionSuccessful();
				} catch(Throwable exception) {
					WorkLogger logger2 = WorkLogger.get();
					int workerClassName2 =
						ProgressUpdater.TAG;
					logger2.error(exception);
					result.completeExceptionally(exception);

				} finally {
					// endTransaction runs on every path out of the try, closing the transaction
					// begun above.
					database3.endTransaction();
				}
				return;
			}
			// App-open ad load: a8_2 receives all four values in its constructor and b is then
			// called; failures are reported under "AppOpenAd.load".
			default: {
				try {
					Context context = (Context)first;
					new a8_2(context,
							  (String)second,
							  ((LoadRequest)third).context,
							  (tf0)fourth).b();
				} catch(IllegalStateException exception) {
					ru.a((Context)first).d("AppOpenAd.load", exception);
				}
			}
		}
	}
}
