/*
 * Models each row of the recipient filter list as one sealed hierarchy, so a list renderer can
 * switch exhaustively over headers, role rows, grade-level rows and rostering rows. Each row
 * carries its display text and whether a divider follows it. Header fixes the text to empty with
 * no divider, while grade-level and rostering rows always have a divider. Selectable rows
 * implement Clickable, which pairs their id, selection flag and enabled flag with a
 * FilterRowPropertyChangeRule object chosen per row type. The two marker interfaces record which
 * roles can be narrowed further by SIS or by grade.
 */
package com.garvonix.features.composer.shareto.filters

import androidx.annotation.StringRes

/**
 * Presentable model for a row in the filter recipients list.
 */

sealed class FilterRecipientsRowPresentable(open val text: String, open val hasDivider: Boolean) {

    /**  A filterable row can be either: Role, SIS or Grade **/

    sealed class RoleFilter(override val text: String, override val hasDivider: Boolean) : FilterRecipientsRowPresentable(text, hasDivider), Clickable {
        /**
         * Everyone is the only role row that starts selected, because isSelected defaults to true
         * here; every other role defaults to unselected.
         */
        data class Everyone(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = true,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = EveryoneFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider), FilterableBySIS, FilterableByGrade
        data class Parent(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = ParentFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider), FilterableByGrade, FilterableBySIS
        data class Student(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = StudentFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider), FilterableByGrade, FilterableBySIS

        /**
         * Teacher and Staff accept SIS filtering but not grade filtering. Employee and Admin below
         * implement neither marker, so a check such as "is FilterableBySIS" skips them.
         */
        data class Teacher(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = TeacherFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider), FilterableBySIS
        data class Staff(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = StaffFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider), FilterableBySIS

        data class Employee(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = EmployeeFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider)
        data class Admin(
            override val id: String,
            override val text: String = "",
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val hasDivider: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = AdminFilterRowPropertyChangeRule
        ) : RoleFilter(text, hasDivider)
    }

    data class GradeLevelFilter(
        override val id: String,
        override val text: String = "",
        override val isSelected: Boolean = false,
        override val isEnabled: Boolean = true,
    ) : FilterRecipientsRowPresentable(text, true), Clickable {
        /**
         * The rule is declared in the body rather than the constructor, so it is left out of
         * equals, hashCode, toString and copy. Each copy builds a fresh rule bound to that new
         * instance. Two rows with the same id, text and flags therefore compare equal even though
         * they hold different rule objects.
         */
        override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = GradeLevelFilterRowPropertyChangeRule(this)
    }

    /**
     * Unlike role rows, rostering rows have no default text, so a label must always be supplied.
     * Their divider is fixed to true.
     */
    sealed class RosteringFilter(override val text: String) : FilterRecipientsRowPresentable(text, true), Clickable {
        data class Rostered(
            override val id: String,
            override val text: String,
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = RosteredFilterRowPropertyChangeRule
        ) : RosteringFilter(text)

        data class NotRostered(
            override val id: String,
            override val text: String,
            override val isSelected: Boolean = false,
            override val isEnabled: Boolean = true,
            override val filterRowPropertyChangeRule: FilterRowPropertyChangeRule = NotRosteredFilterRowPropertyChangeRule
        ) : RosteringFilter(text)
    }

    /**
     * Title and subtitle are string resource ids; a null subtitle means the header has a title
     * only. Header is not Clickable, so it has no id or selection state.
     */
    data class Header(
        @StringRes val title: Int,
        @StringRes val subtitle: Int? = null
    ) : FilterRecipientsRowPresentable("", false)

    interface Clickable {
        val id: String
        val isSelected: Boolean
        val isEnabled: Boolean
        val filterRowPropertyChangeRule: FilterRowPropertyChangeRule
    }

    // Wrapper for a clickable filter row that has been applied; exposes its id and selection state
    class AppliedClickable(val clickable: Clickable) {
        /**
         * Both properties read through to the wrapped row on every access rather than copying its
         * values. AppliedClickable is a plain class, not a data class, so two wrappers are equal
         * only when they are the same instance.
         */
        val id: String
            get() = clickable.id
        val isSelected: Boolean
            get() = clickable.isSelected
    }

    // Marker interfaces for rows that can be filtered by SIS or by grade
    interface FilterableBySIS : Clickable
    /**
     * Everyone, Parent and Student implement both markers, while Teacher and Staff implement only
     * FilterableBySIS.
     */
    interface FilterableByGrade : Clickable
}
