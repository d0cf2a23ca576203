/*
 * Single-argument callback serving three unrelated jobs, chosen by the tag each constructor sets.
 * Each constructor stores its eight captures in the untyped fields first to eighth. invoke casts
 * them back to the types that constructor accepted, so a branch must read each field with the type
 * its constructor wrote. Tag 0 receives a DrawScope and paints a checkbox box and a partially
 * drawn check mark. Tag 1 forwards its captures to submitProfile. Tag 2 receives a LazyListScope
 * and adds up to three keyed sections.
 */
package app.compose

import app.epg.EpgSectionLive
import app.lazylist.LazyListScope
import app.lazylist.item
import app.profiles.ProfileManager
import app.ui.animation.AnimatedState
import app.ui.compose.MutableState
import app.ui.compose.State
import app.ui.draw.DrawScope
import app.ui.draw.Fill
import app.ui.draw.Stroke
import app.ui.graphics.Color
import app.ui.home2.SectionItemContent
import app.ui.lambda.Function2Lambda
import app.ui2.submitProfile
import app.util.lerp
import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.profiles.Profile
import kotlinx.coroutines.CoroutineScope

 class ListSectionLambda : Function1<Any?, Any?> {
    @JvmField val tag: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val eighth: Any?

    constructor(
        first: State<*>,
        second: State<*>,
        sixth: Stroke,
        third: State<*>,
        fourth: AnimatedState,
        fifth: AnimatedState,
        seventh: Stroke,
        eighth: CheckDrawingCache
    ) {
        // Parameter order differs from field order: the third argument is the border stroke kept
        // in sixth, and the last is the drawing cache kept in eighth.
        tag = 0
        this.first = first
        this.second = second
        this.sixth = sixth
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.seventh = seventh
        this.eighth = eighth
    }

    constructor(first: CoroutineScope, second: MutableState<*>, third: MutableState<*>, fourth: Profile, fifth: ProfileManager, sixth: MutableState<*>, seventh: MutableState<*>, eighth: Function1<Any?, Any?>) {
        tag = 1
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    constructor(second: List<*>, third: List<*>, fourth: List<*>, fifth: Map<*, *>, sixth: Function1<Any?, Any?>, seventh: MutableState<*>, first: MutableState<*>, eighth: Function1<Any?, Any?>) {
        // Here the seventh argument is stored in first, which branch 2 reads as the layout state,
        // while seventh holds the selection state.
        tag = 2
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.first = first
        this.eighth = eighth
    }

    override fun invoke(arg: Any?): Any? {
        when (tag) {
            0 -> {
                val boxColorState = first as State<*>
                val borderColorState = second as State<*>
                val borderStroke = sixth as Stroke
                val checkColorState = third as State<*>
                val checkFractionState = fourth as State<*>
                val crossCenterState = fifth as State<*>
                val checkStroke = seventh as Stroke
                val drawingCache = eighth as CheckDrawingCache
                val drawScope = arg as DrawScope
                val fromColor = (boxColorState.value as Color).value
                val toColor = (borderColorState.value as Color).value
                val cornerRadius = drawScope.toPx(DemoContent.cornerRadius)
                val strokeWidth = borderStroke.width
                val halfStroke = strokeWidth / 2.0F
                // Only the upper 32 bits of the packed size, the width, are read. boxSize fills
                // both halves of each size argument, so the height is never consulted.
                val boxSize = Float.fromBits((drawScope.size() shr 32).toInt())
                val sameColor = Color.equalsValue(fromColor, toColor)
                val fill = Fill
                // Offsets, sizes and radii are two floats packed into one long
                if (sameColor) {
                    gc_2.l(
                        drawScope, fromColor, 0L,
                        (boxSize.toRawBits().toLong() shl 32) or (boxSize.toRawBits().toLong() and 0xffffffffL),
                        (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL),
                        fill,
                        226
                    )
                } else {
                    // With a box of 40, a stroke of 2 and a corner radius of 6, the interior gets
                    // offset 2, size 36 and radius 4. The max keeps the radius at 0 when the
                    // stroke is wider than the corner radius.
                    val innerSize = boxSize - 2 * strokeWidth
                    val innerRadius = Math.max(0.0F, cornerRadius - strokeWidth)
                    gc_2.l(
                        drawScope, fromColor,
                        (strokeWidth.toRawBits().toLong() shl 32) or (strokeWidth.toRawBits().toLong() and 0xffffffffL),
                        (innerSize.toRawBits().toLong() shl 32) or (innerSize.toRawBits().toLong() and 0xffffffffL),
                        (innerRadius.toRawBits().toLong() shl 32) or (innerRadius.toRawBits().toLong() and 0xffffffffL),
                        fill, 224
                    )
                    // The border call uses half the stroke as its offset, so the same numbers give
                    // offset 1, size 38 and radius 5, with borderStroke as the style instead of
                    // fill.
                    val borderSize = boxSize - strokeWidth
                    val borderRadius = cornerRadius - halfStroke
                    gc_2.l(
                        drawScope, toColor,
                        (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL),
                        (borderSize.toRawBits().toLong() shl 32) or (borderSize.toRawBits().toLong() and 0xffffffffL),
                        (borderRadius.toRawBits().toLong() shl 32) or (borderRadius.toRawBits().toLong() and 0xffffffffL),
                        borderStroke,
                        224
                    )
                }
                val checkColor = (checkColorState.value as Color).value
                val checkFraction = (checkFractionState.value as Number).toFloat()
                val crossCenter = (crossCenterState.value as Number).toFloat()
                val width = Float.fromBits((drawScope.size() shr 32).toInt())
                // cornerX, cornerY and rightY move between their two bounds as crossCenter
                // changes, while leftY has equal bounds and stays at 0.5. With the first bounds
                // and a width of 20, the points are (4,10), (8,14) and (16,6). With the second
                // bounds every y is 0.5, which gives a flat line at y 10.
                val cornerX = lerp(0.4F, 0.5F, crossCenter)
                val cornerY = lerp(0.7F, 0.5F, crossCenter)
                val leftY = lerp(0.5F, 0.5F, crossCenter)
                val rightY = lerp(0.3F, 0.5F, crossCenter)
                val checkPath = drawingCache.checkPath
                val pathToDraw = drawingCache.pathToDraw
                // The cached path is rewound before new points are added, so segments from the
                // previous draw do not pile up in the reused object.
                checkPath.path.rewind()
                val cachedPath = drawingCache.checkPath
                val androidPath = cachedPath.path
                androidPath.moveTo(0.2F * width, leftY * width)
                androidPath.lineTo(cornerX * width, cornerY * width)
                androidPath.lineTo(0.8F * width, width * rightY)
                val pathMeasure = drawingCache.pathMeasure
                pathMeasure.measure.setPath(cachedPath.path, false)
                pathToDraw.path.rewind()
                // Only a prefix of the measured length is copied into the rewound pathToDraw:
                // checkFraction 0 gives an empty path, 0.5 the first half and 1 the whole mark.
                pathMeasure.getSegment(0.0F, pathMeasure.measure.length * checkFraction, pathToDraw)
                drawScope.drawPath(pathToDraw, checkColor, checkStroke)
                return Unit
            }
            1 -> {
                submitProfile(
                    first as CoroutineScope,
                    second as MutableState<*>,
                    third as MutableState<*>,
                    fourth as Profile,
                    fifth as ProfileManager,
                    sixth as MutableState<*>,
                    seventh as MutableState<*>,
                    eighth as Function1<Any?, Any?>
                )
                return Unit
            }
            else -> {
                val liveList: Collection<*> = second as List<*>
                val movieList = third as List<*>
                val seriesList = fourth as List<*>
                val liveDetails = fifth as Map<*, *>
                val onLiveClick = sixth as Function1<Any?, Any?>
                val selectedState = seventh as MutableState<*>
                val layoutState = first as State<*>
                val onItemClick = eighth as Function1<Any?, Any?>
                val scope = arg as LazyListScope
                // A section is added only when its list is non-empty, and each section has a fixed
                // key, so an empty list removes its item rather than showing an empty section.
                if (liveList.isNotEmpty()) {
                    item(scope, "live", Function2Lambda(-1025306121, true, EpgSectionLive(liveList, liveDetails, onLiveClick, selectedState, 2)))
                }
                if (movieList.isNotEmpty()) {
                    // Movies and series both use SectionItemContent and differ only in its first
                    // argument and the list passed. Both get the same click callback, selection
                    // state and layout state.
                    val movieItem = SectionItemContent(0, onItemClick, selectedState, layoutState, movieList)
                    item(scope, "movies", Function2Lambda(-1605887058, true, movieItem))
                }
                if (seriesList.isNotEmpty()) {
                    val seriesItem = SectionItemContent(1, onItemClick, selectedState, layoutState, seriesList)
                    item(scope, "series", Function2Lambda(1804344431, true, seriesItem))
                }
                return Unit
            }
        }
    }
}
