/*
 * Lists the three orderings for people: by join date, first name or last name.
 */
package com.garvonix.features.home.people.mvvm

enum class HomePeopleSortOptions {
    JoinDate, FirstName, LastName
}
