/*
 * One league table row with rank, team, optional badge, match record, goal difference, points and
 * optional form.
 */
package app.core

data class SportsStanding(
    val rank: Int,
    val team: String,
    val badge: String?,
    val played: Int,
    val win: Int,
    val draw: Int,
    val loss: Int,
    val goalDifference: Int,
    val points: Int,
    val form: String?,
)
