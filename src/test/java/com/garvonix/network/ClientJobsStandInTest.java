package com.garvonix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Input;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.graphql.ChatStreamForUserQuery;
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery;
import com.garvonix.network.graphql.GetChatMessagesQuery;
import com.garvonix.network.graphql.mutation.PutMessageMutation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fragment.SequenceItemFragment;
import type.MessageInput;
import type.PutMessageInput;
import type.RecipientInput;

/**
 * The app's jobs against the stand-in backend, through the app's client code (V2's operations and
 * the app's GraphQL operations): sign up and in,
 * create a class and join it by its code, post and read an announcement and a chat message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsStandInTest {

    /**
     * One client per test; its constructor starts a request queue that this test owns until
     * tearDown stops it.
     */
    private StandInClient client;
    /**
     * Sessions from signUpAndIn are not current on their own; a test must pass one to
     * StandInClient.use before calling as that user.
     */
    private UserWithToken teacher;
    private UserWithToken parent;
    /**
     * The group as the join call returned it; its threads supply the announcement thread in the
     * second test.
     */
    private Group joined;

    @Before
    public void setUp() throws Exception {
        client = new StandInClient();
        teacher = client.signUpAndIn(StandInClient.newEmail());
        parent = client.signUpAndIn(StandInClient.newEmail());

        StandInClient.use(teacher);
        // Jackson builds the new group from its JSON field names, with an empty thread list; the
        // server's answer, not this object, is what later steps use.
        Group biology = new ObjectMapper().convertValue(Map.of("class_name", "Biology", "threads", List.of()), Group.class);
        // The teacher's token is current here, so the class is created as the teacher's.
        Group created = client.<Group>v2("classes", (ok, fail) -> API.v2().classes().postGroup(biology, ok, fail)).response;
        StandInClient.use(parent);
        // The join code passed is the created group's name, sent with the parent's token current.
        StandInClient.Outcome<Group> join = client.v2("memberships",
                (ok, fail) -> API.v2().classes().postMembershipToJoinClass(created.getName(), ok, fail));
        // A failed join leaves response null, so the error is checked before joined is taken.
        assertNull(join.error);
        joined = join.response;
        // Both calls must name the same class, because the second test addresses its message to
        // this uuid.
        assertEquals(created.getUuid(), joined.getUuid());
    }

    @After
    public void tearDown() {
        client.stop();
    }

    @Test
    public void joinedClassIsListedForTheMember() {
        StandInClient.use(parent);
        // Only the parent's classes come back, so the one joined class gives a size of exactly 1.
        List<Group> groups = client.<List<Group>>v2("classes", (ok, fail) -> API.v2().classes().getGroups(ok, fail)).response;

        assertEquals(1, groups.size());
        assertEquals("Biology", groups.get(0).getClassName());
    }

    @Test
    public void announcementAndChatMessageReachTheMember() {
        StandInClient.use(teacher);
        // The message names two recipients, the class and the parent, so one send should appear in
        // both the class thread and the teacher–parent chat; only the body is set and every other
        // input is absent.
        PutMessageInput input = new PutMessageInput(Input.absent(),
                Arrays.asList(new RecipientInput("group", joined.getUuid(), Input.absent()),
                        new RecipientInput("user", parent.getUser().getUUID(), Input.absent())),
                new MessageInput(Input.optional("Field trip on Friday"), Input.absent(), Input.absent(), Input.absent(),
                        Input.absent(), Input.absent(), Input.absent(), Input.absent()),
                Input.absent());
        // The outcome's error covers a failed request, while the payload's own error field carries
        // a refusal from the server, so both are checked.
        StandInClient.Outcome<PutMessageMutation.Data> sent = client.graphql(new PutMessageMutation(input, false));
        assertNull(sent.error);
        assertNull(sent.response.getPutMessage().getError());

        StandInClient.use(parent);
        // The class thread is the first thread of the group as the join call returned it, so this
        // needs the server to have given the class at least one thread.
        String thread = joined.getThreads().get(0).getUuid();
        List<EntityStreamSequenceItemsQuery.SequenceItem> announcements = client.graphql(
                new EntityStreamSequenceItemsQuery(Collections.singletonList(thread), Input.absent(), Input.absent(), false))
                .response.getEntityStreams().get(0).getSequenceItems();
        // The last sequence item is read because the thread may hold earlier items, and the
        // announcement is the newest.
        assertEquals("Field trip on Friday", body(announcements.get(announcements.size() - 1).getFragments().getSequenceItemFragment()));

        // The parent finds the chat with the teacher by the teacher's user uuid, then fetches that
        // chat's items by the stream's own uuid.
        String chat = client.graphql(new ChatStreamForUserQuery(teacher.getUser().getUUID()))
                .response.getChatStreamForUser().getFragments().getChatStreamFragment().getUuid();
        List<GetChatMessagesQuery.SequenceItem> messages = client.graphql(new GetChatMessagesQuery(
                Input.optional(Collections.singletonList(chat)), Input.absent(), Input.absent(), false))
                .response.getChatStreams().get(0).getSequenceItems();
        assertEquals("Field trip on Friday", body(messages.get(messages.size() - 1).getFragments().getSequenceItemFragment()));
        // Only a positive sequence number is required for the delivered message, not a particular
        // value.
        assertTrue(messages.get(messages.size() - 1).getFragments().getSequenceItemFragment().getSeq() >= 1);
    }

    /**
     * Reads the body through the message variant; for an item that is not a message,
     * getAsMessageItem returns null and this throws NullPointerException.
     */
    private static String body(SequenceItemFragment item) {
        return item.getItem().getAsMessageItem().getBody();
    }
}
