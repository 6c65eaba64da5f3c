/*
 * Defines the GraphQL query that fetches the landing page teasers for one site id. It also holds
 * the mapper that turns a response into Data and the marshaller that writes Data back out. The
 * query needs a non-null siteId, which Variables keeps both as a field and in an ordered value
 * map, and writes as the LONG custom type. On reading, DataMapper reads the teaser list and passes
 * each element to LandingPageTeaserMapper. That mapper reads the typename and then the
 * landingPageTeaserFields fragment when the reported type is supported. Data, LandingPageTeaser
 * and Fragments compute toString and hashCode on the first call and cache them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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

public final class LandingPageTeasersQuery implements Query {
  /**
   * One shared instance that name() returns, so every instance of this query reports the same
   * operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public final String name() {
      return "LandingPageTeasersQuery";
    }
  };

  /**
   * Holds the single siteId variable. The constructor sets it once, and it never changes
   * afterwards.
   */
  private final Variables variables;

  /**
   * Casts the parsed result to this query's Data type. Passing any other Operation.Data type
   * throws ClassCastException.
   */
  @Override public final Object wrapData(Operation.Data data) {
    return (LandingPageTeasersQuery.Data) data;
  }

  public LandingPageTeasersQuery(Long siteId) {
    // Rejects a null siteId before Variables is built, because the query document declares the
    // variable as Long!.
    Utils.checkNotNull(siteId, "siteId == null");
    variables = new Variables(siteId);
  }

  @Override
  public final ResponseFieldMapper<LandingPageTeasersQuery.Data> responseFieldMapper() {
    // Returns a new DataMapper on each call, so each mapper comes with its own nested teaser and
    // fragment mappers.
    return new LandingPageTeasersQuery.Data.DataMapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public final OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public final Operation.Variables variables() {
    return variables;
  }

  @Override public final String queryDocument() {
    // Declares $siteId as Long! and spreads landingPageTeaserFields over each teaser. The fragment
    // definition is sent in the same string, so the server receives everything it needs in one
    // document.
    return "query LandingPageTeasersQuery($siteId: Long!) {\n"
        + "  landingPageTeasers(siteId: $siteId) {\n"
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

  @Override public final String operationId() {
    return "e7ac7a02d6c69f1c6e46c05ea350a056aad311023e79a5699d7102cb4db94c7d";
  }

  /**
   * Lets the caller set siteId at any point and checks it only in build(). A missing siteId
   * therefore fails at build() with the same message the constructor uses.
   */
  public static final class Builder {
    private Long siteId;

    Builder() {
    }

    public final Builder siteId(Long siteId) {
      this.siteId = siteId;
      return this;
    }

    public final LandingPageTeasersQuery build() {
      Utils.checkNotNull(siteId, "siteId == null");
      return new LandingPageTeasersQuery(siteId);
    }
  }

  public static final class Data implements Operation.Data {
    /**
     * A single list field, landingPageTeasers. Its siteId argument is a Variable reference that is
     * resolved from the Variables value map by name. The field is marked optional (true) and has
     * no conditions.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forList("landingPageTeasers", "landingPageTeasers", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1)
      .put("siteId", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "siteId")
          .build()))
      .build()),
      true, Collections.emptyList())

    };

    /**
     * May be null because the field is optional; equals, hashCode and toString all handle that
     * case.
     */
    public final List<LandingPageTeaser> landingPageTeasers;

    /**
     * cachedToString, cachedHashCode and hashCodeComputed store results after the first call. They
     * are volatile so that a value one thread writes is visible to the others. If several threads
     * make the first call at once, each may compute the same value.
     */
    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Data(List<LandingPageTeaser> landingPageTeasers) {
      this.landingPageTeasers = landingPageTeasers;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      // Writes the list under FIELDS[0]. Each teaser becomes one object holding its typename and
      // then, at the same level, the fields of its landingPageTeaserFields fragment.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList(FIELDS[0], landingPageTeasers, new ResponseWriter.ListWriter() {
            @Override
            public void write(final Object item, ResponseWriter.ListItemWriter listItemWriter) {
              final LandingPageTeaser teaser = (LandingPageTeaser) item;
              listItemWriter.writeObject(new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                  writer.writeString(LandingPageTeaser.FIELDS[0], teaser.typename);
                  final LandingPageTeaser.Fragments fragments = teaser.fragments;
                  // This inner marshaller runs on the item's writer directly, so the fragment's
                  // fields are not nested under a separate key.
                  new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                      final LandingPageTeaserFields landingPageTeaserFields = fragments.landingPageTeaserFields;
                      if (landingPageTeaserFields != null) {
                        landingPageTeaserFields.marshaller().marshal(writer);
                      }
                    }
                  }.marshal(writer);
                }
              });
            }
          });
        }
      };
    }

    @Override
    public final String toString() {
      // Built on the first call from the list's own toString and then reused, so the string shows
      // the list as it was at that moment.
      if (cachedToString == null) {
        cachedToString = "Data{"
          + "landingPageTeasers=" + landingPageTeasers
          + "}";
      }
      return cachedToString;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LandingPageTeasersQuery.Data) {
        LandingPageTeasersQuery.Data that = (LandingPageTeasersQuery.Data) o;
        // Two Data objects are equal when both lists are null, or when the lists are equal element
        // by element in order.
        return ((this.landingPageTeasers == null) ? (that.landingPageTeasers == null) : this.landingPageTeasers.equals(that.landingPageTeasers));
      }
      return false;
    }

    @Override
    public final int hashCode() {
      if (!hashCodeComputed) {
        // Starts at 1, multiplies by 1000003, then XORs in the list's hash, using 0 for a null
        // list. For a null list the result is 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (landingPageTeasers == null) ? 0 : landingPageTeasers.hashCode();
        // The hash value is stored before the flag is set, so a thread that sees hashCodeComputed
        // as true also sees the finished value.
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class DataMapper implements ResponseFieldMapper<LandingPageTeasersQuery.Data> {
      /**
       * One teaser mapper is created per DataMapper and reused for every element of the list.
       */
      final LandingPageTeaser.LandingPageTeaserMapper landingPageTeaserMapper = new LandingPageTeaser.LandingPageTeaserMapper();

      @Override
      public final LandingPageTeasersQuery.Data map(ResponseReader reader) {
        // readList calls this list reader once per element. Each element is read as an object and
        // mapped by the shared teaser mapper.
        final List<LandingPageTeaser> landingPageTeasers = reader.readList(FIELDS[0], new ResponseReader.ListReader<LandingPageTeaser>() {
          @Override
          public LandingPageTeaser read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LandingPageTeaser>() {
              @Override
              public LandingPageTeaser read(ResponseReader reader) {
                return landingPageTeaserMapper.map(reader);
              }
            });
          }
        });
        return new LandingPageTeasersQuery.Data(landingPageTeasers);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    final Long siteId;

    /**
     * Maps variable names to values in insertion order. The field is transient, so Java
     * serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Long siteId) {
      this.siteId = siteId;
      this.valueMap.put("siteId", siteId);
    }

    @Override
    public final Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables sent with the query.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // siteId is written as the LONG custom type, to match the Long! variable in the query
          // document.
          writer.writeCustom("siteId", CustomType.LONG, siteId);
        }
      };
    }
  }

  public static final class LandingPageTeaser {
    /**
     * FIELDS[0] reads the required typename. FIELDS[1] is a fragment descriptor that applies only
     * to the Teaser type.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Teaser"))
    };

    final String typename;

    public final Fragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public LandingPageTeaser(String typename, Fragments fragments) {
      // Both arguments are required; a null typename or fragments throws with the given message.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Override
    public final String toString() {
      if (cachedToString == null) {
        cachedToString = "LandingPageTeaser{"
          + "__typename=" + typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return cachedToString;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LandingPageTeaser) {
        LandingPageTeaser that = (LandingPageTeaser) o;
        // Because the constructor rejects nulls, typename and fragments can be compared directly
        // without null checks.
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public final int hashCode() {
      if (!hashCodeComputed) {
        // Mixes in the typename first and then fragments, multiplying by 1000003 before each XOR.
        // Swapping the two hashes therefore usually changes the result.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class LandingPageTeaserMapper implements ResponseFieldMapper<LandingPageTeaser> {
      /**
       * A single holder per mapper, so every map call reuses the same fragment mapper.
       */
      final Fragments.FragmentsMapperHolder fragmentsMapperHolder = new Fragments.FragmentsMapperHolder();

      @Override
      public final LandingPageTeaser map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The reader passes in the conditional type. The fragment is mapped only when
        // LandingPageTeaserFields.POSSIBLE_TYPES contains that type.
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            final Fragments.FragmentsMapperHolder holder = fragmentsMapperHolder;
            LandingPageTeaserFields landingPageTeaserFields = LandingPageTeaserFields.POSSIBLE_TYPES.contains(conditionalType)
                ? holder.landingPageTeaserFieldsMapper.map(reader) : null;
            // For an unsupported type the fragment is null and checkNotNull throws, so every
            // teaser has to carry this fragment.
            return new Fragments(Utils.checkNotNull(landingPageTeaserFields, "landingPageTeaserFields == null"));
          }
        });
        return new LandingPageTeaser(__typename, fragments);
      }
    }

    public static final class Fragments {
      public final LandingPageTeaserFields landingPageTeaserFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeComputed;

      public Fragments(LandingPageTeaserFields landingPageTeaserFields) {
        this.landingPageTeaserFields = Utils.checkNotNull(landingPageTeaserFields, "landingPageTeaserFields == null");
      }

      @Override
      public final String toString() {
        if (cachedToString == null) {
          cachedToString = "Fragments{"
            + "landingPageTeaserFields=" + landingPageTeaserFields
            + "}";
        }
        return cachedToString;
      }

      @Override
      public final boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.landingPageTeaserFields.equals(that.landingPageTeaserFields);
        }
        return false;
      }

      @Override
      public final int hashCode() {
        if (!hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= landingPageTeaserFields.hashCode();
          cachedHashCode = h;
          hashCodeComputed = true;
        }
        return cachedHashCode;
      }

      public static final class FragmentsMapperHolder {
        /**
         * Holds the fragment mapper that every map call of the owning LandingPageTeaserMapper
         * shares.
         */
        final LandingPageTeaserFields.LandingPageTeaserMapper landingPageTeaserFieldsMapper = new LandingPageTeaserFields.LandingPageTeaserMapper();
      }
    }
  }
}
