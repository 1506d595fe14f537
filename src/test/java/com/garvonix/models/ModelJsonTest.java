/*
 * Each test parses a fixed server-style JSON string with ChatJsonMapper into a model, checks
 * getters, and for most models writes the model back and compares the result. Unknown keys,
 * unknown enum strings and null or missing booleans are the edge cases covered.
 */
package com.garvonix.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvonix.jackson.ChatJsonMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The JSON the server sends for a user, a class membership and a chat message reads into the
 * models and is written back under the same snake_case names.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void userReadsServerJsonAndWritesItBack() {
        // Includes a null is_child, an unknown key, a full needs object and preferences with only
        // a language.
        String json = "{\"id\":7,\"uuid\":\"u-7\",\"first_name\":\"Ada\",\"last_name\":\"Lee\",\"role\":\"teacher\","
                + "\"dob\":\"2010-03-05\",\"created_at\":\"2026-12-17T01:02:03Z\",\"is_child\":null,"
                + "\"organization_ids\":[3],\"some_new_field\":1,"
                + "\"needs\":{\"role\":false,\"full_name\":true,\"signature\":false,\"organization\":false,\"password\":true,"
                + "\"birthdate\":false,\"parent_email\":false,\"roster_confirm\":false,\"groups\":false,"
                + "\"subscriptions\":false,\"pii_consent\":false},"
                + "\"preferences\":{\"preferred_language\":\"es\"}}";

        User user = ChatJsonMapper.objectFromString(json, User.class);

        assertEquals(7L, (long) user.getId());
        assertEquals("u-7", user.getUUID());
        assertEquals(UserRole.TEACHER, user.getRole());
        assertEquals(Arrays.asList(3L), user.getOrganizationIds());
        // The null is_child reads as false through the primitive getter.
        assertFalse(user.getIsChildPrimitive());
        assertTrue(user.getNeeds().getFullName());
        assertTrue(user.getNeeds().getPassword());
        assertEquals("es", user.getPreferences().getPreferredLanguage());
        // The preference missing from the JSON reads as null, not false.
        assertNull(user.getPreferences().getTwoWayMessaging());

        String written = ChatJsonMapper.stringFromObject(user);
        assertTrue(written, written.contains("\"first_name\":\"Ada\""));
        assertTrue(written, written.contains("\"role\":\"teacher\""));
        // The date-only dob keeps its short form when written.
        assertTrue(written, written.contains("\"dob\":\"2010-03-05\""));
        assertTrue(written, written.contains("\"created_at\":\"2026-12-17T01:02:03Z\""));
        // Reading the written JSON again yields the same created_at, so the timestamp survives a
        // round trip.
        assertEquals(user.getCreatedAt(), ChatJsonMapper.objectFromString(written, User.class).getCreatedAt());
    }

    @Test
    public void unknownEnumValuesReadAsUnknown() {
        // Role, state and one medium are strings that no enum constant matches.
        RelatedUser user = ChatJsonMapper.objectFromString(
                "{\"id\":1,\"name\":\"Sam\",\"role\":\"astronaut\",\"potential_chat_member_state\":\"later\","
                        + "\"mediums\":[\"sms\",\"pigeon\"],\"blocked\":null}", RelatedUser.class);

        assertEquals(UserRole.UNKNOWN, user.getRole());
        // The unknown state maps to UNKNOWN_BIRTHDAY, not to a constant named UNKNOWN.
        assertEquals(PotentialChatMemberState.UNKNOWN_BIRTHDAY, user.getPotentialChatMemberState());
        // The unknown medium keeps its position as UNKNOWN instead of being dropped from the list.
        assertEquals(Arrays.asList(Medium.SMS, Medium.UNKNOWN), user.getMediums());
        // The null blocked value reads as false.
        assertFalse(user.isBlocked());
    }

    @Test
    public void classMembershipReadsNestedModels() {
        // Only two permission keys are present; the rest are missing.
        ClassMembership membership = ChatJsonMapper.objectFromString(
                "{\"id\":5,\"role\":\"owner\",\"group_id\":9,\"can_chat\":true,"
                        + "\"user\":{\"id\":2,\"uuid\":\"r-2\",\"name\":\"Kim\"},"
                        + "\"permissions\":{\"can_add_child\":true,\"can_add_parent\":false}}", ClassMembership.class);

        assertEquals(ClassMembership.Role.OWNER, membership.getRole());
        assertTrue(membership.canChat());
        // can_unsubscribe is missing and reads false through the primitive getter.
        assertFalse(membership.canUnsubscribePrimitive());
        // The nested user key fills the related user.
        assertEquals("Kim", membership.getRelatedUser().getName());
        assertTrue(membership.getPermissions().getCanAddChild());
        // A missing permission stays null rather than defaulting to false.
        assertNull(membership.getPermissions().getCanChangeRole());

        ClassMembership back = ChatJsonMapper.objectFromString(ChatJsonMapper.stringFromObject(membership), ClassMembership.class);
        // Nested models are compared here instead of the whole membership.
        assertEquals(membership.getPermissions(), back.getPermissions());
        assertEquals(membership.getRelatedUser(), back.getRelatedUser());
    }

    @Test
    public void chatMessageReadsAndWritesBack() {
        // read_summary carries the delivery state, and reaction_summary holds one reaction with
        // one user.
        String json = "{\"uuid\":\"m-1\",\"type\":\"message\",\"seq\":4,\"body\":\"hi\",\"chat\":{\"uuid\":\"c-1\"},"
                + "\"created_at\":\"2026-12-17T01:02:03Z\","
                + "\"read_summary\":{\"state\":\"delivered\",\"updated_at\":\"2026-12-17T01:02:04Z\"},"
                + "\"reaction_summary\":{\"version\":1,\"message_uuid\":\"m-1\",\"reactions\":[{\"name\":\"heart\","
                + "\"has_reacted\":true,\"count\":1,\"users\":[{\"uuid\":\"u-7\",\"name\":\"Ada\"}]}]}}";

        ChatMessage message = ChatJsonMapper.objectFromString(json, ChatMessage.class);

        // The read_summary state "delivered" maps to DeliveryStatus.DELIVERED.
        assertEquals(DeliveryStatus.DELIVERED, message.getDeliveryStatus());
        assertEquals("c-1", message.getChat().getUuid());
        assertTrue(message.getHasReactions());
        assertEquals("Ada", message.getReactions().get(0).getUsers().get(0).getName());

        ChatMessage back = ChatJsonMapper.objectFromString(ChatJsonMapper.stringFromObject(message), ChatMessage.class);
        // The whole message must equal its written-and-reread copy.
        assertEquals(message, back);
    }

    @Test
    public void groupMarkedWithChildrenHasChildren() {
        // has_children is read both ways, so hasChildren is not fixed at one value.
        assertTrue(ChatJsonMapper.objectFromString("{\"id\":5,\"class_name\":\"Bio\",\"has_children\":true}", Group.class).hasChildren());
        assertFalse(ChatJsonMapper.objectFromString("{\"id\":5,\"class_name\":\"Bio\",\"has_children\":false}", Group.class).hasChildren());
    }

    @Test
    public void chatMembershipWithoutCanRemoveReads() {
        // The JSON has no can_remove key.
        ChatMembership membership = ChatJsonMapper.objectFromString(
                "{\"user\":{\"id\":2,\"uuid\":\"r-2\",\"name\":\"Kim\"},\"state\":\"active\",\"sort_key\":\"kim\"}",
                ChatMembership.class);

        assertEquals("Kim", membership.getUser().getName());
        // The missing can_remove reads as false.
        assertFalse(membership.canBeRemoved());
    }
}
