package com.garvonix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garvonix.TeacherApp
import com.garvonix.databinding.ListRowMembershipChangeRoleBinding
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.UserRole
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.ClassMembershipRepo
import com.garvonix.utils.ModelUtils

/**
 * Sets the role (student, parent or teacher) one member of a class has in the class's
 * organization. The member's row is loaded from the class, a tapped role is shown at once and
 * sent to the server, and a failure puts the previous roles back. After any change the screen
 * answers RESULT_OK, so the people list that opened it reloads.
 */
class ChangeRoleActivity : AppCompatActivity() {

    private val repo: ClassMembershipRepo = ClassMembershipRepoGraphQLImpl()
    private lateinit var binding: ListRowMembershipChangeRoleBinding
    private lateinit var group: Group
    private var membership: ClassMembership? = null
    private var roles: List<UserRole> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListRowMembershipChangeRoleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        group = intent.getSerializableExtra(EXTRA_GROUP) as Group

        binding.studentButton.setOnClickListener { onRoleClicked(UserRole.STUDENT) }
        binding.parentButton.setOnClickListener { onRoleClicked(UserRole.PARENT) }
        binding.teacherButton.setOnClickListener { onRoleClicked(UserRole.TEACHER) }

        repo.getGroupMember(
            group.getUuid(),
            intent.getLongExtra(EXTRA_USER_ID, -1),
            { _, member, _ ->
                membership = member
                binding.contactName.text = member.relatedUser?.name.orEmpty()
                binding.privateNoteDisplayText.text = member.tag
                binding.privateNoteDisplayText.visibility = if (member.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
                showRoles(member.userRoles.orEmpty())
            },
            { showError(it) }
        )
    }

    private fun showRoles(roles: List<UserRole>) {
        this.roles = roles
        binding.roleDisplayText.text = ModelUtils.getUserRoleString(roles)
        binding.studentButton.isSelected = UserRole.STUDENT in roles
        binding.parentButton.isSelected = UserRole.PARENT in roles
        binding.teacherButton.isSelected = UserRole.TEACHER in roles
    }

    /**
     * A member has one role here, so tapping the role they have already changes nothing. Taps
     * before the member has loaded, or for a class without an organization, are ignored.
     */
    private fun onRoleClicked(role: UserRole) {
        val member = membership ?: return
        val orgId = group.organization?.id ?: group.organizationId ?: return
        if (roles == listOf(role)) return

        val previous = roles
        showRoles(listOf(role))
        setResult(RESULT_OK)
        repo.updateClassMembership(orgId, member, listOf(role)) { error ->
            showRoles(previous)
            showError(error)
        }
    }

    private fun showError(error: RemindRequestException) {
        Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val EXTRA_GROUP = "group"
        private const val EXTRA_USER_ID = "user_id"

        @JvmStatic
        fun createIntent(group: Group, userId: Long): Intent =
            Intent(TeacherApp.getAppContext(), ChangeRoleActivity::class.java)
                .putExtra(EXTRA_GROUP, group)
                .putExtra(EXTRA_USER_ID, userId)
    }
}
