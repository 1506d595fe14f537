/*
 * Defines the role filter choices for the people list. Each choice pairs a string resource for its
 * label with a drawable for its icon, and Everyone and NoRole sit beside the three named roles.
 */
package com.garvonix.features.home.people.mvvm

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garvonix.R

enum class HomePeopleRoleFilterOptions(@StringRes val nameRes: Int, @DrawableRes val drawableRes: Int) {
    Everyone(R.string.home_people_filter_everyone, R.drawable.ic_everyone),
    Students(R.string.home_people_filter_students, R.drawable.ic_pencil),
    Parents(R.string.home_people_filter_parents, R.drawable.ic_heart),
    Teachers(R.string.home_people_filter_teachers, R.drawable.ic_apple),
    NoRole(R.string.home_people_filter_no_role, R.drawable.ic_question_mark)
}
