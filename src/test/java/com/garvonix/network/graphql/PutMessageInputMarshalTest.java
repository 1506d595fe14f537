/*
 * Builds a PutMessageInput out of nested recipients, a role filter and a message, then marshals
 * the mutation's variables to a JSON string and compares it with the exact expected text. The
 * assertion pins which Input states get written: fields given with Input.absent() are left out
 * entirely, while a defined null is kept.
 */
package com.garvonix.network.graphql;

import static org.junit.Assert.assertEquals;

import com.apollographql.apollo.api.Input;
import com.garvonix.network.graphql.mutation.PutMessageMutation;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import type.MessageInput;
import type.MessageRecipientsRole;
import type.MessageTargetFilterInput;
import type.PutMessageInput;
import type.RecipientInput;

/** Writes an input type's variables out as JSON through Apollo's own writer. */
public class PutMessageInputMarshalTest {

  @Test
  public void writesListsEnumsAndDefinedNullsButLeavesAbsentFieldsOut() throws IOException {
    MessageTargetFilterInput parentsOnly = new MessageTargetFilterInput(
        Input.optional(Collections.singletonList(MessageRecipientsRole.PARENT)), Input.absent(), Input.absent());
    MessageInput message = new MessageInput(Input.optional("Hi"), Input.optional(Arrays.asList("f-1", "f-2")),
        Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent());
    // Input.fromNullable(null) counts as a defined value, so the expected JSON holds
    // "messageUuid":null. The trailing Input.absent() yields no key at all.
    PutMessageInput input = new PutMessageInput(
        Input.fromNullable(null),
        Arrays.asList(
            new RecipientInput("group", "g-1", Input.optional(Collections.singletonList(parentsOnly))),
            new RecipientInput("user", "u-1", Input.absent())),
        message,
        Input.absent());

    String json = new PutMessageMutation(input, false).variables().marshal();

    // Key order follows the constructor's field order. The second recipient has no "filters" key
    // because its filters were absent. The roles enum is written by its name, PARENT. The false
    // passed to PutMessageMutation appears as the top-level isPLTEnabled beside input.
    assertEquals("{\"input\":{\"messageUuid\":null,"
        + "\"recipients\":[{\"type\":\"group\",\"uuid\":\"g-1\",\"filters\":[{\"roles\":[\"PARENT\"]}]},"
        + "{\"type\":\"user\",\"uuid\":\"u-1\"}],"
        + "\"message\":{\"body\":\"Hi\",\"attachments\":[\"f-1\",\"f-2\"]}},"
        + "\"isPLTEnabled\":false}", json);
  }
}
