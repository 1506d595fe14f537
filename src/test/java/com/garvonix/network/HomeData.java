package com.garvonix.network;

import static org.junit.Assert.assertNull;

import com.apollographql.apollo.api.Input;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.graphql.mutation.PutMessageMutation;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import type.MessageInput;
import type.PutMessageInput;
import type.RecipientInput;

/**
 * Test helper for the home screen's tests: what the server is to hold, put there through the
 * app's own client (a class the teacher owns, a parent who joins it, a chat message to the teacher).
 */
public final class HomeData {
    private final StandInClient client;

    public HomeData() throws Exception {
        client = new StandInClient();
    }

    public void stop() {
        client.stop();
    }

    /** A class the signed-in user creates. */
    public Group createClass(UserWithToken owner, String name) {
        StandInClient.use(owner);
        Group group = new ObjectMapper().convertValue(Map.of("class_name", name, "threads", List.of()), Group.class);
        StandInClient.Outcome<Group> created = client.v2("classes", (ok, fail) -> API.v2().classes().postGroup(group, ok, fail));
        assertNull(created.error);
        return created.response;
    }

    /** A new parent, signed up and in, who joins the class by its code. */
    public UserWithToken parentJoining(Group group) {
        UserWithToken parent = client.signUpAndIn(StandInClient.newEmail());
        joining(parent, group);
        return parent;
    }

    /** The user joins the class by its code. */
    public void joining(UserWithToken user, Group group) {
        StandInClient.use(user);
        StandInClient.Outcome<Group> join = client.v2("memberships",
                (ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail));
        assertNull(join.error);
    }

    /** An announcement from an owner of the class, as the composer sends it. */
    public void announce(UserWithToken from, Group group, String body) {
        send(from, new RecipientInput("group", group.getUuid(), Input.absent()), body);
    }

    /** A chat message from one user to another, as the chat composer sends it. */
    public void sendChatMessage(UserWithToken from, UserWithToken to, String body) {
        send(from, new RecipientInput("user", to.getUser().getUUID(), Input.absent()), body);
    }

    private void send(UserWithToken from, RecipientInput to, String body) {
        StandInClient.use(from);
        PutMessageInput input = new PutMessageInput(Input.absent(),
                Collections.singletonList(to),
                new MessageInput(Input.optional(body), Input.absent(), Input.absent(), Input.absent(),
                        Input.absent(), Input.absent(), Input.absent(), Input.absent()),
                Input.absent());
        StandInClient.Outcome<PutMessageMutation.Data> sent = client.graphql(new PutMessageMutation(input, false));
        assertNull(sent.error);
        assertNull(sent.response.getPutMessage().getError());
    }
}
