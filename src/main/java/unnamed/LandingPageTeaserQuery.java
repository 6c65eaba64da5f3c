/*
 * Defines the LandingPageTeaserQuery GraphQL query, which sends a site id and a page id and reads
 * back one optional teaser whose fields come from the landingPageTeaserFields fragment. The
 * Builder or constructor checks both inputs and stores them in LandingPageTeaserVariables, which
 * writes siteId through the CustomType.LONG custom type and pageId as a string. When reading,
 * LandingPageTeaserDataMapper passes LandingPageTeaserDataReadCallback to readObject. The callback
 * uses the mapper's TeaserMapper, which reads __typename and then the fragment through
 * readConditional and Fragments.Mapper. Writing runs the other way, through TeaserWriter and
 * FragmentsWriter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class LandingPageTeaserQuery implements Query {
  public static final OperationName OPERATION_NAME = new OperationName() {
    public String name() {
      return "LandingPageTeaserQuery";
    }
  };

  private final LandingPageTeaserVariables variables;

  /**
   * Both inputs are required; a null in either is rejected before the variables are built.
   */
  public LandingPageTeaserQuery(final Long siteId, final String pageId) {
    Utils.checkNotNull(siteId, "siteId == null");
    Utils.checkNotNull(pageId, "pageId == null");
    variables = new LandingPageTeaserVariables(siteId, pageId);
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The teaser's fields are selected only through the fragment spread. Every field beyond
   * __typename therefore reaches Java through Fragments and LandingPageTeaserFields, which handles
   * their mapping.
   */
  public String queryDocument() {
    return "query LandingPageTeaserQuery($siteId: Long!, $pageId: String!) {\n"
        + "  landingPageTeaser(siteId: $siteId, pageId: $pageId) {\n"
        + "    __typename\n"
        + "    ...landingPageTeaserFields\n"
        + "  }\n"
        + "}\n"
        + "fragment landingPageTeaserFields on Teaser {\n"
        + "  __typename\n"
        + "  id\n"
        + "  title\n"
        + "  subtitle\n"
        + "  landingPageUrl\n"
        + "  textTheme\n"
        + "  imageUrl\n"
        + "  imageSmallUrl\n"
        + "  imageCopyright\n"
        + "  badge {\n"
        + "    __typename\n"
        + "    title\n"
        + "    color\n"
        + "  }\n"
        + "  textVerticalAlignment\n"
        + "  textHorizontalAlignment\n"
        + "}";
  }

  public Operation.Variables variables() {
    return variables;
  }

  public ResponseFieldMapper<LandingPageTeaserData> responseFieldMapper() {
    return new LandingPageTeaserData.LandingPageTeaserDataMapper();
  }

  /**
   * The cast assumes the data was built by LandingPageTeaserDataMapper; any other Data type throws
   * ClassCastException.
   */
  @Override public Object wrapData(Operation.Data data) {
    return (LandingPageTeaserData) data;
  }

  /**
   * Fixed identifier string for this operation; it does not change with the variables.
   */
  @Override
  public String operationId() {
    return "8b60692bee906b8c0cf6bbd1fb8dea57e07ed483486615b8450bdfa71cae0154";
  }

  /**
   * Holds the landingPageTeaser object as its type name plus its fragment data. Both are required,
   * so a teaser always carries its fragment fields.
   */
  public static final class Teaser {
    /**
     * Index 0 reads __typename. Index 1 is an inline-fragment field over __typename for type
     * Teaser, which readConditional uses to pass the concrete type name to the fragment reader.
     * mapTeaser reads both entries by index, and TeaserWriter writes index 0.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("Teaser"))
    };

    final String typename;

    final Fragments fragments;

    /**
     * Lazily filled caches. The fields they are built from are final, so a value computed once
     * stays valid, and concurrent computations produce the same result.
     */
    private volatile String toString;

    private volatile int hashCode;

    /**
     * This flag is written after hashCode, and both are volatile, so a thread that sees true also
     * sees the stored hash.
     */
    private volatile boolean hashCodeMemoized;

    public Teaser(String typename, Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments getFragments() {
      return this.fragments;
    }

    @Override
    public String toString() {
      if (this.toString == null) {
        this.toString = "LandingPageTeaser{"
          + "__typename=" + typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return this.toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Teaser) {
        Teaser that = (Teaser) o;
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked trace: h becomes 1000003 after the first multiply, is XORed with typename's hash,
      // multiplied again (wrapping on int overflow), then XORed with the fragments' hash.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    /**
     * Holds one Fragments.Mapper, which the anonymous reader below reuses for every teaser it
     * parses.
     */
    public static final class TeaserMapper implements ResponseFieldMapper {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Object map(ResponseReader reader) {
        return mapTeaser(reader);
      }

      public Teaser mapTeaser(ResponseReader reader) {
        final String typename = reader.readString(RESPONSE_FIELDS[0]);
        // readConditional hands the callback the concrete type name, and that name decides whether
        // the fragment applies.
        final Fragments fragments = (Fragments) reader.readConditional(RESPONSE_FIELDS[1], new ResponseReader.ConditionalTypeReader() {
          @Override
          public Object read(String conditionalType, ResponseReader reader) {
            Fragments.Mapper fragmentsMapper = fragmentsFieldMapper;
            // Only read the fragment when the concrete type is one it applies to
            LandingPageTeaserFields landingPageTeaserFields = LandingPageTeaserFields.POSSIBLE_TYPES.contains(conditionalType)
                ? fragmentsMapper.landingPageTeaserFieldsFieldMapper.map(reader) : null;
            // If the type is not in POSSIBLE_TYPES, the fragment is null and checkNotNull rejects
            // it, so the read fails instead of returning a teaser with no fields.
            return new Fragments(Utils.checkNotNull(landingPageTeaserFields, "landingPageTeaserFields == null"));
          }
        });
        return new Teaser(typename, fragments);
      }
    }

    /**
     * Holds the parsed fragment. The constructor rejects null, so equals and hashCode dereference
     * the field without checks.
     */
    public static final class Fragments {
      final LandingPageTeaserFields landingPageTeaserFields;

      private volatile String toString;

      private volatile int hashCode;

      private volatile boolean hashCodeMemoized;

      public Fragments(LandingPageTeaserFields landingPageTeaserFields) {
        this.landingPageTeaserFields = Utils.checkNotNull(landingPageTeaserFields, "landingPageTeaserFields == null");
      }

      public LandingPageTeaserFields getLandingPageTeaserFields() {
        return this.landingPageTeaserFields;
      }

      @Override
      public String toString() {
        if (this.toString == null) {
          this.toString = "Fragments{"
            + "landingPageTeaserFields=" + landingPageTeaserFields
            + "}";
        }
        return this.toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // Equality is delegated entirely to the fragment object's own equals.
          return this.landingPageTeaserFields.equals(that.landingPageTeaserFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= landingPageTeaserFields.hashCode();
          hashCode = h;
          hashCodeMemoized = true;
        }
        return hashCode;
      }

      /**
       * Holds the LandingPageTeaserFields mapper, so it is created once per TeaserMapper instead
       * of once per read.
       */
      public static final class Mapper {
        final LandingPageTeaserFields.LandingPageTeaserMapper landingPageTeaserFieldsFieldMapper = new LandingPageTeaserFields.LandingPageTeaserMapper();
      }
    }
  }

  /**
   * Top-level result. landingPageTeaser may be null because the field is declared optional.
   */
  public static final class LandingPageTeaserData implements Operation.Data {
    /**
     * The two arguments are bound to the variables named siteId and pageId, so those names must
     * match the keys in LandingPageTeaserVariables. The true flag marks the object as optional.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forObject("landingPageTeaser", "landingPageTeaser", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
        .put("siteId", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "siteId")
        .build()))
        .put("pageId", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "pageId")
        .build()))
      .build()), true, Collections.emptyList())

    };

    final Teaser landingPageTeaser;

    private volatile String toString;

    private volatile int hashCode;

    private volatile boolean hashCodeMemoized;

    public LandingPageTeaserData(Teaser landingPageTeaser) {
      this.landingPageTeaser = landingPageTeaser;
    }

    public Teaser getLandingPageTeaser() {
      return this.landingPageTeaser;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null teaser is written as a null object; otherwise TeaserWriter writes __typename
          // and then the fragment fields.
          writer.writeObject(RESPONSE_FIELDS[0], landingPageTeaser != null ? new TeaserWriter(landingPageTeaser) : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.toString == null) {
        this.toString = "Data{"
          + "landingPageTeaser=" + landingPageTeaser
          + "}";
      }
      return this.toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LandingPageTeaserData) {
        LandingPageTeaserData that = (LandingPageTeaserData) o;
        // Two objects whose teasers are both null are equal; a null on only one side makes them
        // unequal.
        if (this.landingPageTeaser == null) {
          return that.landingPageTeaser == null;
        }
        return this.landingPageTeaser.equals(that.landingPageTeaser);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null teaser hashes as 0, giving h = 1000003.
        h ^= (landingPageTeaser == null) ? 0 : landingPageTeaser.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    /**
     * Holds the one TeaserMapper that LandingPageTeaserDataReadCallback reaches through its mapper
     * reference, so the callback depends on this instance.
     */
    public static final class LandingPageTeaserDataMapper implements ResponseFieldMapper {
      final Teaser.TeaserMapper teaserFieldMapper = new Teaser.TeaserMapper();

      @Override
      public Object map(ResponseReader reader) {
        // readObject runs the callback on the nested object's reader. The result is cast to Teaser
        // and may be null for this optional field.
        final Teaser landingPageTeaser = (Teaser) reader.readObject(RESPONSE_FIELDS[0], new LandingPageTeaserDataReadCallback(this));
        return new LandingPageTeaserData(landingPageTeaser);
      }
    }
  }

  /**
   * Stores siteId and pageId for the request in two forms that must agree: the map and the
   * marshaller.
   */
  public static final class LandingPageTeaserVariables extends Operation.Variables {
    final Long siteId;

    final String pageId;

    /**
     * Insertion order is siteId, then pageId; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    LandingPageTeaserVariables(Long siteId, String pageId) {
      this.siteId = siteId;
      this.pageId = pageId;
      this.valueMap.put("siteId", siteId);
      this.valueMap.put("pageId", pageId);
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // siteId goes through the CustomType.LONG custom type to match the Long! declaration in
          // the query text, while the map holds the raw Long.
          writer.writeCustom("siteId", CustomType.LONG, siteId);
          writer.writeString("pageId", pageId);
        }
      };
    }
  }

  /**
   * Both values start as null and must be set before build.
   */
  public static final class Builder {
    private Long siteId;

    private String pageId;

    Builder() {
    }

    public Builder setSiteId(Long siteId) {
      this.siteId = siteId;
      return this;
    }

    public Builder setPageId(String pageId) {
      this.pageId = pageId;
      return this;
    }

    /**
     * Checks run here first so the failure names the missing value; the constructor checks again.
     */
    public LandingPageTeaserQuery build() {
      Utils.checkNotNull(siteId, "siteId == null");
      Utils.checkNotNull(pageId, "pageId == null");
      return new LandingPageTeaserQuery(siteId, pageId);
    }
  }

  /**
   * Entry point for Builder, whose constructor is package-private.
   */
  public static Builder builder() {
    return new Builder();
  }
}
