package unnamed

import com.garvonix.models.ClassMembership
import com.garvonix.models.RelatedUser
import fragment.ClassSettingsScreenFragment

/**
 * Class memberships made from the owners a class's settings screen lists.
 */
object ClassMembershipUtils {

    /**
     * Each owner as an owner membership: the related user has the owner's uuid, name (the
     * content's title), note and avatar image; whether they can be messaged comes from canChat.
     */
    @JvmStatic
    fun fromClassSettingsOwners(owners: List<ClassSettingsScreenFragment.Owner>): List<ClassMembership> =
        owners.map { owner ->
            val content = owner.content?.fragments?.threeLineAvatarContentFrag
            val user = RelatedUser()
            user.setUuid(owner.uuid)
            user.setName(content?.title)
            user.setNote(content?.note)
            user.setProfilePictureUrl(content?.avatar?.fragments?.presentedAvatarFrag?.asRemoteImageAvatar?.imageUrl)
            val membership = ClassMembership()
            membership.setRole(ClassMembership.Role.OWNER)
            membership.setCanChat(owner.canChat)
            membership.setRelatedUser(user)
            membership
        }
}
