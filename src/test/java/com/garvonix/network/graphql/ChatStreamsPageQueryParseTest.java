/*
 * Feeds a hand-written chat page through the generated query's parse method and checks that the
 * stream's fields are read into the shared chat stream fragment and each item's fields into the
 * sequence item fragment. One item is a message whose nested sender and file are reached through
 * their own fragments. The other is a PollItem, which has no variant of its own and keeps only the
 * fields common to every item.
 */
package com.garvonix.network.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Input;
import fragment.ChatStreamFragment;
import fragment.SequenceItemFragment;
import java.io.IOException;
import java.util.List;
import okio.Buffer;
import org.junit.Test;

/** Parses a chat list page through Apollo's parser into the shared chat stream and sequence item fragments. */
public class ChatStreamsPageQueryParseTest {

  @Test
  public void fragmentsAreReadFromTheSameObjectAndItemsByTheirTypename() throws IOException {
    // Every object carries __typename because Apollo's parser chooses fragments and variants by
    // it; the second item's PollItem has no matching variant.
    String json = "{\"data\":{\"chatStreams\":[{\"__typename\":\"ChatStream\",\"uuid\":\"s-1\",\"type\":\"group_chat\","
        + "\"lastMessage\":null,\"permissions\":{\"__typename\":\"ChatPermissions\",\"canSend\":true},\"sequenceItems\":["
        + "{\"__typename\":\"SequenceItem\",\"seq\":5,\"key\":\"k5\",\"item\":{\"__typename\":\"MessageItem\",\"uuid\":\"m-1\","
        + "\"body\":\"Hello\",\"sender2\":{\"__typename\":\"UserSender\",\"uuid\":\"u-1\",\"avatarUrl\":null,\"name\":\"Ann\","
        + "\"contactabilityStatus\":null,\"initials\":\"A\"},\"files\":[{\"__typename\":\"File\",\"uuid\":\"f-1\",\"name\":\"a.png\","
        + "\"url\":\"http://files/a.png\"}],\"translationDetails\":null}},"
        + "{\"__typename\":\"SequenceItem\",\"seq\":6,\"key\":\"k6\",\"item\":{\"__typename\":\"PollItem\",\"uuid\":\"p-1\"}}]}]}}";

    // Parsing does not use the variables, so all of them are absent.
    ChatStreamsPageQuery query = new ChatStreamsPageQuery(Input.absent(), Input.absent(), Input.absent(), false);
    ChatStreamsPageQuery.ChatStream stream = query.parse(new Buffer().writeUtf8(json)).getData().getChatStreams().get(0);

    ChatStreamFragment chat = stream.getFragments().getChatStreamFragment();
    assertEquals("s-1", chat.getUuid());
    assertTrue(chat.getPermissions().getCanSend());
    // A null lastMessage stays null and does not become an empty object.
    assertNull(chat.getLastMessage());

    List<ChatStreamsPageQuery.SequenceItem> items = stream.getSequenceItems();
    SequenceItemFragment.Item message = items.get(0).getFragments().getSequenceItemFragment().getItem();
    assertEquals("Hello", message.getAsMessageItem().getBody());
    // The sender's initials are read through the UserSender variant that its __typename selects.
    assertEquals("A", message.getAsMessageItem().getSender2().getFragments().getSenderFragment().getAsUserSender().getInitials());
    assertEquals("http://files/a.png", message.getAsMessageItem().getFiles().get(0).getFragments().getFileFragment().getUrl());

    // The PollItem keeps seq 6 and its uuid, the fields every item shares, while its message and
    // gap variants are both null.
    SequenceItemFragment unknown = items.get(1).getFragments().getSequenceItemFragment();
    assertEquals(6, unknown.getSeq());
    assertEquals("p-1", unknown.getItem().getUuid());
    assertNull(unknown.getItem().getAsMessageItem());
    assertNull(unknown.getItem().getAsGapItem());
  }
}
