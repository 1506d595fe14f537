/*
 * Drives a role picker for one organization: loadData seeds the view state from the user's
 * affiliation roles, onRoleClicked rewrites the selection under the picker's rules, and
 * onDoneSelected or onCancelled report back through onFinished. Every state change passes through
 * toPresentables, which turns a role-to-selected map into the list the view observes. loadData
 * sets isInitiallyStudent and initialSelections, and the other methods read them, so loadData must
 * run first; until it does, onRoleClicked returns without change.
 */
package com.garvonix.features.settings.account.organizations

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.R
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.settings.account.organizations.ChangeRoleViewModel.RoleOptionsPresentable.Lockable
import com.garvonix.features.settings.account.organizations.ChangeRoleViewModel.RoleOptionsPresentable.Student
import com.garvonix.models.Organization
import com.garvonix.models.UserRole

class ChangeRoleViewModel(
        private val organization: Organization,
        private val onFinished: (roles: List<RoleOptionsPresentable>?) -> Unit
) : ViewModel() {

    /**
     * The first presentable list, kept so onDoneSelected can tell whether anything changed.
     */
    private var initialSelections: List<RoleOptionsPresentable>? = null
    /**
     * True when the affiliation already held STUDENT at load time; parent and teacher then stay
     * locked, and clicks on them leave the selection as it is.
     */
    private var isInitiallyStudent = false

    data class ViewState(val roles: List<RoleOptionsPresentable>)

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Fixes which roles the picker offers and their order; the map built from it in loadData keeps
     * this order, so rows appear as student, parent, teacher.
     */
    private val defaultListOfRoles = listOf(
            UserRole.STUDENT,
            UserRole.PARENT,
            UserRole.TEACHER
    )

    /**
     * Builds one presentable per key in map order and drops any other role. A selected student who
     * started as a student locks parent and teacher and forces them unselected, and any selected
     * student greys them out. For example, S=true, P=false, T=true with isStudentInitially true
     * gives a selected Student and a locked, greyed-out, unselected Parent and Teacher.
     */
    private fun toPresentables(
            selections: Map<UserRole, Boolean>,
            isStudentInitially: Boolean
    ): List<RoleOptionsPresentable> {
        val isStudentSelected = selections[UserRole.STUDENT] == true
        val isDisabledDueToStudent = isStudentSelected && isStudentInitially
        val isTeacherSelected = selections[UserRole.TEACHER] == true
        val isParentSelected = selections[UserRole.PARENT] == true

        return selections
                .keys
                .mapNotNull {
                    when (it) {
                        UserRole.TEACHER -> Lockable.Teacher(
                                isLocked = isDisabledDueToStudent,
                                isSelected = isTeacherSelected && !isDisabledDueToStudent,
                                isGreyedOut = isStudentSelected
                        )
                        UserRole.PARENT -> Lockable.Parent(
                                isLocked = isDisabledDueToStudent,
                                isSelected = isParentSelected && !isDisabledDueToStudent,
                                isGreyedOut = isStudentSelected
                        )
                        UserRole.STUDENT -> Student(isSelected = isStudentSelected)
                        else -> null
                    }
                }
    }

    fun loadData() {
        // Roles outside the default list are ignored; a missing affiliation or role list gives no
        // allowed roles, so every option starts unselected.
        val allowedRoles = organization.userAffiliation?.roles?.filter(
                defaultListOfRoles::contains
        ).orEmpty()

        val startingSelections = defaultListOfRoles
                .map { it to allowedRoles.contains(it) }
                .toMap()

        // This must be set before toPresentables and before any click, because both read it to
        // decide locking.
        isInitiallyStudent = startingSelections[UserRole.STUDENT] == true

        val presentables = toPresentables(startingSelections, isInitiallyStudent)

        // Baseline so that returning to the starting state counts as no change.
        initialSelections = presentables

        _viewState.value = ViewState(
                roles = presentables
        )
    }

    fun onCancelled() {
        onFinished(null)
    }

    /**
     * Reports the selected presentables, or null when the list equals the starting one by
     * data-class equality; toggling away and back therefore also reports null, the same value as
     * cancelling.
     */
    fun onDoneSelected() {
        val selectedPresentables = _viewState.value
                ?.roles
                ?.filter { it.isSelected }

        val roleOptions = selectedPresentables
                .takeIf {
                    _viewState.value?.roles != initialSelections
                }

        onFinished(roleOptions)
    }

    fun onRoleClicked(clickedRolePresentable: RoleOptionsPresentable) {
        val role = clickedRolePresentable.toUserRole()
        // Rebuilds the role-to-selected map from the current rows, so locked rows count as
        // unselected here; returns early when no state is loaded.
        val currentSelections = _viewState.value?.roles?.map { presentable ->
            when (presentable) {
                is Student -> UserRole.STUDENT to presentable.isSelected
                is Lockable.Parent -> UserRole.PARENT to presentable.isSelected
                is Lockable.Teacher -> UserRole.TEACHER to presentable.isSelected
            }
        }?.toMap() ?: return

        val updatedSelections =
                if (currentSelections[role] == true) {
                    val otherSelections = currentSelections.filter { it.key != role }
                    val newSelectionValue = otherSelections.values.any { it }
                    // Unchecking a role can end up in a state where no roles
                    // are selected, make sure one role is always selected by
                    // checking if any other roles selected.
                    val otherIsSelected = newSelectionValue
                    if (otherIsSelected) {
                        currentSelections.toMutableMap().apply {
                            set(role, false)
                        }
                    } else {
                        currentSelections
                    }
                } else if (role == UserRole.STUDENT) {
                    // Student Selections clear and replace all other
                    // selections.
                    mapOf(
                            UserRole.STUDENT to true,
                            UserRole.PARENT to false,
                            UserRole.TEACHER to false
                    )
                } else {
                    // Lockable selections clear student, unless the user
                    // started out as a student.
                    if (isInitiallyStudent) {
                        // A user who started as a student cannot add parent or teacher here, so
                        // the click changes nothing.
                        currentSelections
                    } else {
                        // Parent and teacher may both be on at once; only student is cleared. For
                        // example, with Parent on, clicking Teacher gives student off, parent on
                        // and teacher on.
                        currentSelections.toMutableMap().apply {
                            set(role, true)
                            set(UserRole.STUDENT, false)
                        }
                    }
                }

        val updatedPresentables = toPresentables(updatedSelections, isInitiallyStudent)
        _viewState.setUpdate {
            ViewState(
                    roles = updatedPresentables
            )
        }
    }

    /**
     * Base for each option row; canBeUpdated is always true for student and is the inverse of
     * isLocked for parent and teacher.
     */
    sealed class RoleOptionsPresentable(
            @DrawableRes open val icon: Int,
            @StringRes open val title: Int,
            @StringRes open val description: Int,
            open val isGreyedOut: Boolean = false,
            open val isSelected: Boolean = false,
            val canBeUpdated: Boolean = false
    ) {

        /**
         * The student row is never greyed out and can always be updated.
         */
        data class Student(
                override val isSelected: Boolean = false
        ) : RoleOptionsPresentable(
                icon = R.drawable.ic_change_role_student,
                title = R.string.organizations_role_student_title,
                description = R.string.organizations_role_student_description,
                isGreyedOut = false,
                isSelected = isSelected,
                canBeUpdated = true
        )

        /**
         * Parent and teacher rows; a locked row shows the contact-support description instead of
         * its own.
         */
        sealed class Lockable(
                @DrawableRes override val icon: Int,
                @StringRes override val title: Int,
                @StringRes override val description: Int,
                open val isLocked: Boolean,
                override val isSelected: Boolean,
                override val isGreyedOut: Boolean
        ) : RoleOptionsPresentable(
                icon = icon,
                title = title,
                description = description,
                isGreyedOut = isGreyedOut,
                canBeUpdated = !isLocked
        ) {

            data class Parent(
                    override val isLocked: Boolean = false,
                    override val isSelected: Boolean = false,
                    override val isGreyedOut: Boolean = false
            ) : Lockable(
                    icon = R.drawable.ic_change_role_parent,
                    title = R.string.organizations_role_parent_title,
                    description = if (isLocked) {
                        R.string.organizations_role_contact_support
                    } else {
                        R.string.organizations_role_parent_description
                    },
                    isLocked = isLocked,
                    isSelected = isSelected,
                    isGreyedOut = isGreyedOut
            )

            data class Teacher(
                    override val isLocked: Boolean = false,
                    override val isSelected: Boolean = false,
                    override val isGreyedOut: Boolean = false
            ) : Lockable(
                    icon = R.drawable.ic_change_role_teacher,
                    title = R.string.organizations_role_teacher_title,
                    description = if (isLocked) {
                        R.string.organizations_role_contact_support
                    } else {
                        R.string.organizations_role_teacher_description
                    },
                    isLocked = isLocked,
                    isSelected = isSelected,
                    isGreyedOut = isGreyedOut
            )
        }
    }

}
