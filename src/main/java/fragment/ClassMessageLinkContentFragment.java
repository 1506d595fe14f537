/*
 * Holds a message's link content as a required __typename plus an optional nested linkPreview,
 * read from and written to a GraphQL response through Apollo. LinkPreview carries its own
 * __typename and a Fragments wrapper around a LinkPreviewFragment, whose fields sit in the preview
 * object itself rather than one level deeper. Reading runs Mapper first, then LinkPreview.Mapper
 * inside readObject, then Fragments.Mapper on that same reader. Marshalling mirrors this, writing
 * each level's __typename and then delegating to the next level's marshaller. Each type is
 * immutable and caches its string form and hash code after first use.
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

public class ClassMessageLinkContentFragment implements GraphqlFragment {
  /**
   * Index 0 is the required __typename and index 1 is the optional linkPreview object. Mapper and
   * marshaller both address fields by these indices.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("linkPreview", "linkPreview", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The nested selection spreads LinkPreviewFragment, so a request that uses this text must also
   * carry that fragment's own definition.
   */
  public static final String FRAGMENT_DEFINITION = "fragment ClassMessageLinkContentFragment on MessageLinkContent {\n"
      + "  __typename\n"
      + "  linkPreview {\n"
      + "    __typename\n"
      + "    ...LinkPreviewFragment\n"
      + "  }\n"
      + "}";

  final @NotNull String __typename;

  /**
   * Null when the response has no preview. The marshaller then writes a null object, and equals
   * treats two absent previews as equal.
   */
  final @Nullable LinkPreview linkPreview;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public ClassMessageLinkContentFragment(@NotNull String __typename, @Nullable LinkPreview linkPreview) {
    // Only __typename is checked, and linkPreview may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.linkPreview = linkPreview;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @Nullable LinkPreview linkPreview() {
    return this.linkPreview;
  }

  @SuppressWarnings("unchecked")
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Delegates to the preview's own marshaller so that its fields are written inside the
        // linkPreview object. An absent preview is written as null.
        writer.writeObject($responseFields[1], linkPreview != null ? linkPreview.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "ClassMessageLinkContentFragment{"
        + "__typename=" + __typename + ", "
        + "linkPreview=" + linkPreview
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClassMessageLinkContentFragment) {
      ClassMessageLinkContentFragment that = (ClassMessageLinkContentFragment) o;
      return this.__typename.equals(that.__typename)
       && ((this.linkPreview == null) ? (that.linkPreview == null) : this.linkPreview.equals(that.linkPreview));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Uses the same multiply-then-xor scheme as the sibling types. A null preview contributes 0,
      // so h ends as (1000003 ^ typenameHash) * 1000003, with int overflow.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (linkPreview == null) ? 0 : linkPreview.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ClassMessageLinkContentFragment> {
    /**
     * Created once per Mapper and reused on every map call.
     */
    final LinkPreview.Mapper linkPreviewFieldMapper = new LinkPreview.Mapper();

    @Override
    public ClassMessageLinkContentFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The callback gets the reader that readObject supplies for the linkPreview object, so
      // LinkPreview.Mapper reads that object's fields rather than this level's.
      final LinkPreview linkPreview = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<LinkPreview>() {
        @Override
        public LinkPreview read(ResponseReader reader) {
          return linkPreviewFieldMapper.map(reader);
        }
      });
      return new ClassMessageLinkContentFragment(__typename, linkPreview);
    }
  }

  /**
   * Nested preview object. Unlike its parent's optional field, both its __typename and its
   * fragments wrapper are required.
   */
  public static class LinkPreview {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds fragment data read from the same object as __typename, not from a child field.
     */
    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LinkPreview(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A missing wrapper is rejected, so every LinkPreview carries a LinkPreviewFragment.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields are written through the same writer after __typename, which flattens
          // them into the preview object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LinkPreview{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LinkPreview) {
        LinkPreview that = (LinkPreview) o;
        // Both fields are non-null after construction, so no null checks are needed here.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LinkPreview> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public LinkPreview map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Receives this same reader, not a sub-reader, so the fragment's fields come from the
        // preview object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new LinkPreview(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread on the preview. Here it holds exactly one, the
     * LinkPreviewFragment.
     */
    public static class Fragments {
      final @NotNull LinkPreviewFragment linkPreviewFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull LinkPreviewFragment linkPreviewFragment) {
        this.linkPreviewFragment = Utils.checkNotNull(linkPreviewFragment, "linkPreviewFragment == null");
      }

      public @NotNull LinkPreviewFragment linkPreviewFragment() {
        return this.linkPreviewFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment emits the fragment's marshaller output at the current object level.
            writer.writeFragment(linkPreviewFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "linkPreviewFragment=" + linkPreviewFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.linkPreviewFragment.equals(that.linkPreviewFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= linkPreviewFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment entry keyed on __typename, used only by the readFragment call below.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Obtained once from LinkPreviewFragment's Companion and reused for every read.
         */
        final ResponseFieldMapper<LinkPreviewFragment> linkPreviewFragmentFieldMapper = LinkPreviewFragment.Companion.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // The fragment mapper reads from the reader that readFragment supplies. A null result
          // would be rejected by the Fragments constructor.
          final LinkPreviewFragment linkPreviewFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<LinkPreviewFragment>() {
            @Override
            public LinkPreviewFragment read(ResponseReader reader) {
              return linkPreviewFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(linkPreviewFragment);
        }
      }
    }
  }
}
