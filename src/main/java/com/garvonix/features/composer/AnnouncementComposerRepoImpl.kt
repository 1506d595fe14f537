/*
 * Turns an optional list of message target filters into a TargetFilters value that holds only role
 * entries. For example, a "roles" filter with options A and B gives everyone, A, B.
 */
package com.garvonix.features.composer

import com.garvonix.models.MessageTargetFilter
import com.garvonix.shared.models.messagetarget.TargetFilterItem
import com.garvonix.shared.models.messagetarget.TargetFilters

fun List<MessageTargetFilter>?.createTargetFilters(allRolesLabel: String?): TargetFilters {
    val items = mutableListOf<TargetFilterItem>()

    // Only a non-empty "roles" filter yields an "everyone" entry followed by each role option
    this?.find { it.id == "roles" }
        ?.takeIf { !it.values.isNullOrEmpty() }
        ?.let {
            items.add(
                TargetFilterItem(
                    id = "everyone",
                    label = allRolesLabel ?: "",
                    isAllFilter = true
                )
            )

            items.addAll(
                it.values.orEmpty().map { option ->
                    TargetFilterItem(
                        id = option.id,
                        label = option.label,
                        isAllFilter = false
                    )
                }
            )
        }

    // A null list, a missing "roles" filter or empty values still return a TargetFilters, with an
    // empty list.
    return TargetFilters(roleTargetFilters = items)
}
