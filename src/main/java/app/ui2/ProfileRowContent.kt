/*
 * Emits one ProfileCard for each profile in the current list state, plus an add card while the
 * list is below its maximum. Tapping a profile card selects it through the manager, or in editing
 * mode stores it as the edit target and opens the create dialog. The add card clears the target
 * first, so the same dialog opens for creation. Each profile card gets the focus requester
 * obtained for its profile id, and the add card uses the requester passed in.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import app.profiles.ProfileListState
import app.profiles.ProfileManager
import com.priletia.app.data.profiles.Profile

@Composable
internal fun ProfileRowContent(
    itemWidth: Dp,
    addProfileFocus: FocusRequester,
    state: State<ProfileListState>,
    viewModel: ProfileManager,
    isEditing: MutableState<Boolean>,
    createDialogOpen: MutableState<Boolean>,
    editTarget: MutableState<Profile?>,
    focusRequesters: SnapshotStateMap<String, FocusRequester>,
) {
    val visibleProfiles = state.value.profiles
    // isEditing is read again inside onClick, so the tap acts on the mode at click time.
    visibleProfiles.forEach { p ->
        ProfileCard(
            name = p.name,
            width = itemWidth,
            isEditing = isEditing.value,
            onClick = {
                if (isEditing.value) {
                    // A non-null target tells the shared dialog to edit this profile, not create
                    // one.
                    editTarget.value = p
                    createDialogOpen.value = true
                } else {
                    viewModel.selectProfile(p)
                }
            },
            modifier = Modifier.focusRequester(profileFocusRequester(focusRequesters, p.id)),
            icon = { ProfileAvatar(p, itemWidth) },
        )
    }

    // Offer an extra card while the profile limit is not reached.
    if (visibleProfiles.size < state.value.maxProfiles) {
        // For example, with 4 profiles and maxProfiles 5 this card shows; at 5 profiles it is
        // hidden.
        ProfileCard(
            name = "Add profile",
            width = itemWidth,
            isEditing = false,
            onClick = {
                editTarget.value = null
                createDialogOpen.value = true
            },
            modifier = Modifier.focusRequester(addProfileFocus),
            icon = { AddProfileIcon(itemWidth) },
        )
    }
}
