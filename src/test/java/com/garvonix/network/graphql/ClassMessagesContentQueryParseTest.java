/*
 * Parses one hand-written page of class message content and walks from the page, through its
 * pagination info, into a single link item. The item's __typename, MessageLinkContent, picks the
 * variant of the content fragment, and its nested sender, link preview and class-owner target are
 * each read through their own fragments.
 */
package com.garvonix.network.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Input;
import fragment.ClassMessageContentFragment;
import fragment.ContentTargetFragment;
import java.io.IOException;
import java.util.Collections;
import okio.Buffer;
import org.junit.Test;

/** A page of class files is read by Apollo's parser into the content variant of each item. */
public class ClassMessagesContentQueryParseTest {

  @Test
  public void linkContentCarriesItsPreviewAndTarget() throws IOException {
    // hasNextPage is true and lastCursor is c2, so the page is read as having more after it; the
    // one item has a link preview and a class-owner target.
    String json = "{\"data\":{\"classMessagesContent\":{\"__typename\":\"ClassMessagesContent\","
        + "\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":true,\"hasPreviousPage\":false},\"lastCursor\":\"c2\","
        + "\"content\":[{\"__typename\":\"MessageLinkContent\",\"key\":\"k\",\"messageUUID\":\"m-1\",\"messageType\":\"announcement\","
        + "\"body\":\"See\",\"groupThreadUUID\":null,\"createdAt\":\"2020-01-01\",\"locale\":\"en\",\"groupUUIDs\":[\"g-1\"],"
        + "\"sender\":{\"__typename\":\"EntitySender\",\"uuid\":\"s-1\",\"avatarUrl\":null,\"name\":\"Ms A\"},"
        + "\"contentTarget\":{\"__typename\":\"ClassOwnerTarget\",\"id\":\"t-1\",\"name\":\"Math\",\"classUuid\":\"g-1\"},"
        + "\"linkPreview\":{\"__typename\":\"LinkPreview\",\"url\":\"http://x\",\"imageUrl\":null,\"title\":\"X\",\"description\":null}}]}}}";

    // Parsing does not use the group list and absent cursor; they are there only to build the
    // query.
    ClassMessagesContentQuery.ClassMessagesContent page =
        new ClassMessagesContentQuery(Collections.singletonList("g-1"), Input.<String>absent())
            .parse(new Buffer().writeUtf8(json)).getData().classMessagesContent();

    assertTrue(page.pageInfo().hasNextPage());
    // The fragment accessor returns the common type, so a cast is needed to reach the link variant
    // that the __typename selected; the wrong variant would throw ClassCastException.
    ClassMessageContentFragment.AsMessageLinkContent link = (ClassMessageContentFragment.AsMessageLinkContent)
        page.content().get(0).fragments().classMessageContentFragment();
    // The preview title comes through the link content fragment inside the variant, then the
    // preview's own fragment.
    assertEquals("X", link.fragments().classMessageLinkContentFragment().linkPreview().fragments().linkPreviewFragment().getTitle());
    assertEquals("Ms A", link.sender().fragments().senderFragment().getName());
    // The target is cast to the class-owner variant because its __typename is ClassOwnerTarget,
    // which exposes classUuid.
    ContentTargetFragment.AsClassOwnerTarget target =
        (ContentTargetFragment.AsClassOwnerTarget) link.contentTarget().fragments().contentTargetFragment();
    assertEquals("g-1", target.classUuid());
  }
}
