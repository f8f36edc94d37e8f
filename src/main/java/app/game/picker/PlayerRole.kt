/*
 * Lists player role codes, each paired with the string resource used to display it; blank lines
 * split the codes into groups.
 */
package app.game.picker

import com.abilitygames.elevenwicktes.R

/**
 * Looking up a role by name with valueOf throws IllegalArgumentException for any code not listed
 * here.
 */
enum class PlayerRole(val stringResId: Int) {
    WK(R.string.player_role_wk),
    ALLR(R.string.player_role_allr),
    BATS(R.string.player_role_bats),
    BWL(R.string.player_role_bwl),

    GK(R.string.player_role_gk),
    DEF(R.string.player_role_def),
    MID(R.string.player_role_mid),
    FWD(R.string.player_role_fwd),

    C(R.string.player_role_c),
    PF(R.string.player_role_pf),
    PG(R.string.player_role_pg),
    SF(R.string.player_role_sf),
    SG(R.string.player_role_sg),

    IF(R.string.player_role_if),
    OF(R.string.player_role_of),
    P(R.string.player_role_p),
    CT(R.string.player_role_ct),

    RAID(R.string.player_role_raid)
}
