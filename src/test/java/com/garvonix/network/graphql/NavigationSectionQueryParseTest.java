/*
 * Parses hand-written navigation responses through the generated query's parse method. Each item
 * in a section becomes the variant its __typename selects: a Class or an Organization gets its own
 * variant, and any other type keeps only the shared fields. An unknown value of the class type
 * enum is read as UNKNOWN__. A response with errors and null data comes back with no data and its
 * error messages.
 */
package com.garvonix.network.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.apollographql.apollo.api.Response;
import java.io.IOException;
import java.util.List;
import okio.Buffer;
import org.junit.Test;
import type.ClassType;

/** Parses server responses through Apollo's own response parser into the generated classes. */
public class NavigationSectionQueryParseTest {

  private static Response<NavigationSectionQuery.Data> parse(String json) throws IOException {
    return new NavigationSectionQuery().parse(new Buffer().writeUtf8(json));
  }

  /**
   * Wraps the given item JSON in one section under me, with a null label and null actions, so each
   * test writes only the items.
   */
  private static String section(String items) {
    return "{\"data\":{\"me\":{\"__typename\":\"User\",\"navigationSections\":[{\"__typename\":\"NavigationSection\","
        + "\"index\":0,\"key\":\"classes\",\"label\":null,\"actions\":null,\"items\":[" + items + "]}]}}}";
  }

  @Test
  public void readsEachItemIntoTheVariantOfItsTypename() throws IOException {
    // Items in order: a Class (index 0), an Organization (index 1) and a District (index 2), the
    // last with only a display name.
    List<NavigationSectionQuery.Item> items = parse(section(
        "{\"__typename\":\"Class\",\"displayName\":\"Math\",\"uuid\":\"c-1\",\"id\":7,\"group_avatar\":null,"
            + "\"type\":\"OWNED\",\"name\":\"Math\",\"hasLimitedSendFunctionality\":false,\"groupMembershipRequestsCount\":2},"
            + "{\"__typename\":\"Organization\",\"displayName\":\"North High\",\"uuid\":\"o-1\",\"id\":3},"
            + "{\"__typename\":\"District\",\"displayName\":\"D\"}"))
        .getData().getMe().getNavigationSections().get(0).getItems();

    NavigationSectionQuery.AsClass asClass = items.get(0).getAsClass();
    assertEquals(ClassType.OWNED, asClass.getType());
    // The count of 2 comes from groupMembershipRequestsCount in the Class JSON above.
    assertEquals(2, asClass.getGroupMembershipRequestsCount());
    // A null group_avatar stays null.
    assertNull(asClass.getGroup_avatar());
    assertNull(items.get(0).getAsOrganization());
    assertEquals("o-1", items.get(1).getAsOrganization().getUuid());
    assertNull(items.get(1).getAsClass());
    // A typename the query has no fragment for keeps only the shared fields.
    assertEquals("D", items.get(2).getDisplayName());
    assertNull(items.get(2).getAsClass());
    assertNull(items.get(2).getAsOrganization());
  }

  @Test
  public void anEnumValueTheAppDoesNotKnowBecomesUnknown() throws IOException {
    NavigationSectionQuery.AsClass asClass = parse(section(
        "{\"__typename\":\"Class\",\"displayName\":\"Art\",\"uuid\":\"c-2\",\"id\":8,"
            + "\"group_avatar\":{\"__typename\":\"GroupAvatar\",\"id\":1,\"fileUrl\":\"u\"},"
            + "\"type\":\"SOMETHING_NEW\",\"name\":\"Art\",\"hasLimitedSendFunctionality\":true,\"groupMembershipRequestsCount\":0}"))
        .getData().getMe().getNavigationSections().get(0).getItems().get(0).getAsClass();

    // SOMETHING_NEW is not a ClassType constant, so it is read as UNKNOWN__ and the parse does not
    // fail.
    assertEquals(ClassType.UNKNOWN__, asClass.getType());
    // A present avatar is read into its own object, and its fileUrl is kept.
    assertEquals("u", asClass.getGroup_avatar().getFileUrl());
  }

  @Test
  public void errorsComeBackWithoutData() throws IOException {
    // With data null and an errors array, parse returns a response without data, and the error
    // messages are kept in order.
    Response<NavigationSectionQuery.Data> response = parse("{\"data\":null,\"errors\":[{\"message\":\"not signed in\"}]}");

    assertNull(response.getData());
    assertEquals("not signed in", response.getErrors().get(0).getMessage());
  }
}
