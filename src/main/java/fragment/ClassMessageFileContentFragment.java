/*
 * Holds one file attachment of a message as an immutable value that Apollo reads from and writes
 * back to a GraphQL response. The static field table drives both directions. Mapper reads each
 * entry by index into the constructor, and marshaller writes the same indices in the same order,
 * so a value written and read back compares equal. Only __typename is required, and the other five
 * fields may be null. The string form and the hash code are computed on first use and cached in
 * transient fields.
 */
package fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.lang.Boolean;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClassMessageFileContentFragment implements GraphqlFragment {
  /**
   * Mapper and marshaller both address fields by these indices, so entries 0 to 5 must stay
   * aligned with both. Only __typename at index 0 is marked non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("fileUUID", "fileUUID", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("size", "size", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("contentType", "contentType", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The selection lists the same six fields as the table above, so adding a field means updating
   * both.
   */
  public static final String FRAGMENT_DEFINITION = "fragment ClassMessageFileContentFragment on MessageFileContent {\n"
      + "  __typename\n"
      + "  fileUUID\n"
      + "  name\n"
      + "  size\n"
      + "  url\n"
      + "  contentType\n"
      + "}";

  final @NotNull String __typename;

  final @Nullable String fileUUID;

  final @Nullable String name;

  final @Nullable Integer size;

  final @Nullable String url;

  final @Nullable String contentType;

  /**
   * Stays null until the first toString call. Two threads racing here each build the same string,
   * so whichever write lands last makes no difference.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Raised only after $hashCode is stored, so a thread that sees true also sees the finished hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public ClassMessageFileContentFragment(@NotNull String __typename, @Nullable String fileUUID, @Nullable String name, @Nullable Integer size, @Nullable String url, @Nullable String contentType) {
    // A null __typename is rejected here, while the other five arguments are stored as given, null
    // included.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.fileUUID = fileUUID;
    this.name = name;
    this.size = size;
    this.url = url;
    this.contentType = contentType;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @Nullable String fileUUID() {
    return this.fileUUID;
  }

  public @Nullable String name() {
    return this.name;
  }

  public @Nullable Integer size() {
    return this.size;
  }

  public @Nullable String url() {
    return this.url;
  }

  public @Nullable String contentType() {
    return this.contentType;
  }

  @SuppressWarnings("unchecked")
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], fileUUID);
        writer.writeString($responseFields[2], name);
        writer.writeInt($responseFields[3], size);
        writer.writeString($responseFields[4], url);
        writer.writeString($responseFields[5], contentType);
      }
    };
  }

  @Override
  public String toString() {
    // Null fields print as the text null through string concatenation, for example size=null.
    if ($toString == null) {
      $toString = "ClassMessageFileContentFragment{"
        + "__typename=" + __typename + ", "
        + "fileUUID=" + fileUUID + ", "
        + "name=" + name + ", "
        + "size=" + size + ", "
        + "url=" + url + ", "
        + "contentType=" + contentType
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClassMessageFileContentFragment) {
      ClassMessageFileContentFragment that = (ClassMessageFileContentFragment) o;
      // Each nullable field matches when both sides are null, or when the non-null side's equals
      // agrees. size compares Integer values, not references.
      return this.__typename.equals(that.__typename)
       && ((this.fileUUID == null) ? (that.fileUUID == null) : this.fileUUID.equals(that.fileUUID))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
       && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
       && ((this.contentType == null) ? (that.contentType == null) : this.contentType.equals(that.contentType));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each field is folded in declaration order by multiplying by 1000003 and then xoring in the
      // field's hash. A null field xors in 0, which leaves the product at that step unchanged.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (fileUUID == null) ? 0 : fileUUID.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (size == null) ? 0 : size.hashCode();
      h *= 1000003;
      h ^= (url == null) ? 0 : url.hashCode();
      h *= 1000003;
      h ^= (contentType == null) ? 0 : contentType.hashCode();
      // The hash is stored before the flag is raised. Reversing these two volatile writes could
      // let another thread return 0 as the hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ClassMessageFileContentFragment> {
    @Override
    public ClassMessageFileContentFragment map(ResponseReader reader) {
      // Reads follow the table's index order, which matches the order marshaller writes in.
      final String __typename = reader.readString($responseFields[0]);
      final String fileUUID = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final Integer size = reader.readInt($responseFields[3]);
      final String url = reader.readString($responseFields[4]);
      final String contentType = reader.readString($responseFields[5]);
      // Going through the constructor means a null __typename fails here instead of producing a
      // partial object.
      return new ClassMessageFileContentFragment(__typename, fileUUID, name, size, url, contentType);
    }
  }
}
