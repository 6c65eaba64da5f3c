/*
 * Holds one teaser as a value object with public final fields: an id carried as the custom LONG
 * scalar, texts, URLs, an optional Theme, an optional nested Badge and optional vertical and
 * horizontal alignment enums. LandingPageTeaserMapper reads the twelve FIELDS entries by index,
 * turns the three enum strings into enums through each enum's fromValue and hands the badge object
 * to a BadgeMapper it owns. marshaller() writes the same twelve positions back, turning enums into
 * their value strings and the badge into a nested object. Badge repeats this pattern with its own
 * FIELDS, mapper, equality and cached hash and text.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

/**
 * Contains information about a teaser
 */
public final class LandingPageTeaserFields {
  /**
   * Positions 0 to 11 are shared by the mapper and the marshaller, so adding or reordering an
   * entry means updating every FIELDS[n] reference in both. Entry 1 is a custom LONG, entry 9 an
   * object, and entries 5, 10 and 11 carry enum values as strings.
   */
  static final ResponseField[] FIELDS = new ResponseField[] {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.LONG, Collections.emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.emptyList()),
    ResponseField.forString("subtitle", "subtitle", null, true, Collections.emptyList()),
    ResponseField.forString("landingPageUrl", "landingPageUrl", null, true, Collections.emptyList()),
    ResponseField.forString("textTheme", "textTheme", null, true, Collections.emptyList()),
    ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.emptyList()),
    ResponseField.forString("imageSmallUrl", "imageSmallUrl", null, true, Collections.emptyList()),
    ResponseField.forString("imageCopyright", "imageCopyright", null, true, Collections.emptyList()),
    ResponseField.forObject("badge", "badge", null, true, Collections.emptyList()),
    ResponseField.forString("textVerticalAlignment", "textVerticalAlignment", null, true, Collections.emptyList()),
    ResponseField.forString("textHorizontalAlignment", "textHorizontalAlignment", null, true, Collections.emptyList())
  };

  /**
   * Unmodifiable single-entry list naming the response type this value applies to.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(
      Arrays.asList("Teaser"));

  /**
   * Boxed so an absent id is null.
   */
  public final Long id;

  public final String title;

  public final String subtitle;

  public final String landingPageUrl;

  /**
   * Held as the enum; in the response it travels as the enum's value string.
   */
  public final Theme textTheme;

  public final String imageUrl;

  public final String imageSmallUrl;

  public final String imageCopyright;

  /**
   * Null when the response had no badge; the marshaller then passes null in place of a nested
   * marshaller.
   */
  public final Badge badge;

  /**
   * Vertical alignment of the text on the teaser (Nullable)
   */
  public final VerticalAlignment textVerticalAlignment;

  /**
   * Horizontal alignment of the text on the teaser (Nullable)
   */
  public final HorizontalAlignment textHorizontalAlignment;

  /**
   * Package-private, and non-null once the constructor returns.
   */
  final String typename;

  public LandingPageTeaserFields(String typename, Long id, String title, String subtitle,
      String landingPageUrl, Theme textTheme, String imageUrl, String imageSmallUrl,
      String imageCopyright, Badge badge, VerticalAlignment textVerticalAlignment,
      HorizontalAlignment textHorizontalAlignment) {
    // Throws NullPointerException when __typename is missing; every other argument may be null and
    // is stored as given.
    this.typename = Utils.checkNotNull(typename, "__typename == null");
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
    this.landingPageUrl = landingPageUrl;
    this.textTheme = textTheme;
    this.imageUrl = imageUrl;
    this.imageSmallUrl = imageSmallUrl;
    this.imageCopyright = imageCopyright;
    this.badge = badge;
    this.textVerticalAlignment = textVerticalAlignment;
    this.textHorizontalAlignment = textHorizontalAlignment;
  }

  /**
   * The id of the teaser (Nullable)
   */
  public final Long getId() {
    return this.id;
  }

  /**
   * The title of the teaser (Nullable)
   */
  public final String getTitle() {
    return this.title;
  }

  /**
   * The subtitle of the teaser (Nullable)
   */
  public final String getSubtitle() {
    return this.subtitle;
  }

  /**
   * The link to the teasers landingpage (Nullable)
   */
  public final String getLandingPageUrl() {
    return this.landingPageUrl;
  }

  /**
   * The url of the teaser image (Nullable)
   */
  public final String getImageUrl() {
    return this.imageUrl;
  }

  /**
   * copyright holder for the image (Nullable)
   */
  public final String getImageCopyright() {
    return this.imageCopyright;
  }

  /**
   * The badge of the teaser (Nullable)
   */
  public final Badge getBadge() {
    return this.badge;
  }

  /**
   * Returns a new marshaller per call, which writes this instance's field values when marshal
   * runs.
   */
  public final ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], typename);
        // Needs FIELDS[1] to be a forCustomType entry, otherwise the cast throws.

        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
        writer.writeString(FIELDS[2], title);
        writer.writeString(FIELDS[3], subtitle);
        writer.writeString(FIELDS[4], landingPageUrl);
        // Enums are written as their value strings, the form the mapper passes back to fromValue;
        // a null enum is written as null.
        writer.writeString(FIELDS[5], textTheme != null ? textTheme.value : null);
        writer.writeString(FIELDS[6], imageUrl);
        writer.writeString(FIELDS[7], imageSmallUrl);
        writer.writeString(FIELDS[8], imageCopyright);
        // The badge gets its own nested marshaller that writes Badge.FIELDS positions 0 to 2 from
        // the badge's fields.
        writer.writeObject(FIELDS[9], badge != null ? new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeString(Badge.FIELDS[0], badge.typename);
            writer.writeString(Badge.FIELDS[1], badge.title);
            writer.writeString(Badge.FIELDS[2], badge.color);
          }
        } : null);
        writer.writeString(FIELDS[10], textVerticalAlignment != null ? textVerticalAlignment.value : null);
        writer.writeString(FIELDS[11], textHorizontalAlignment != null ? textHorizontalAlignment.value : null);
      }
    };
    
  }

  @Override
  public String toString() {
    if (cachedToString == null) {
      // Built once and cached; the badge part comes from Badge.toString, which is cached as well.
      cachedToString = "LandingPageTeaserFields{"
        + "__typename=" + typename + ", "
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "subtitle=" + subtitle + ", "
        + "landingPageUrl=" + landingPageUrl + ", "
        + "textTheme=" + textTheme + ", "
        + "imageUrl=" + imageUrl + ", "
        + "imageSmallUrl=" + imageSmallUrl + ", "
        + "imageCopyright=" + imageCopyright + ", "
        + "badge=" + badge + ", "
        + "textVerticalAlignment=" + textVerticalAlignment + ", "
        + "textHorizontalAlignment=" + textHorizontalAlignment
        + "}";
    }
    return cachedToString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LandingPageTeaserFields) {
      LandingPageTeaserFields that = (LandingPageTeaserFields) o;
      // typename is compared directly because it cannot be null, the other eleven fields
      // null-safely, and the badge through Badge.equals.
      return this.typename.equals(that.typename)
       && (this.id == null ? that.id == null : this.id.equals(that.id))
       && (this.title == null ? that.title == null : this.title.equals(that.title))
       && (this.subtitle == null ? that.subtitle == null : this.subtitle.equals(that.subtitle))
       && (this.landingPageUrl == null ? that.landingPageUrl == null : this.landingPageUrl.equals(that.landingPageUrl))
       && (this.textTheme == null ? that.textTheme == null : this.textTheme.equals(that.textTheme))
       && (this.imageUrl == null ? that.imageUrl == null : this.imageUrl.equals(that.imageUrl))
       && (this.imageSmallUrl == null ? that.imageSmallUrl == null : this.imageSmallUrl.equals(that.imageSmallUrl))
       && (this.imageCopyright == null ? that.imageCopyright == null : this.imageCopyright.equals(that.imageCopyright))
       && (this.badge == null ? that.badge == null : this.badge.equals(that.badge))
       && (this.textVerticalAlignment == null ? that.textVerticalAlignment == null : this.textVerticalAlignment.equals(that.textVerticalAlignment))
       && (this.textHorizontalAlignment == null ? that.textHorizontalAlignment == null : this.textHorizontalAlignment.equals(that.textHorizontalAlignment));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Twelve rounds: multiply by 1000003, then XOR the next field's hash or 0 for null. With only
    // typename set the result is (1000003 ^ typename.hashCode()) multiplied by 1000003 eleven more
    // times, wrapping on int overflow.
    if (!hashCodeInitialized) {
      int h = 1;
      h *= 1000003;
      h ^= typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (subtitle == null) ? 0 : subtitle.hashCode();
      h *= 1000003;
      h ^= (landingPageUrl == null) ? 0 : landingPageUrl.hashCode();
      h *= 1000003;
      h ^= (textTheme == null) ? 0 : textTheme.hashCode();
      h *= 1000003;
      h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
      h *= 1000003;
      h ^= (imageSmallUrl == null) ? 0 : imageSmallUrl.hashCode();
      h *= 1000003;
      h ^= (imageCopyright == null) ? 0 : imageCopyright.hashCode();
      h *= 1000003;
      // Uses Badge.hashCode, so the badge's own cached hash feeds into this one.
      h ^= (badge == null) ? 0 : badge.hashCode();
      h *= 1000003;
      h ^= (textVerticalAlignment == null) ? 0 : textVerticalAlignment.hashCode();
      h *= 1000003;
      h ^= (textHorizontalAlignment == null) ? 0 : textHorizontalAlignment.hashCode();
      // Stored before the flag is raised; both are volatile, so a thread that reads the flag as
      // true also reads this value.
      cachedHashCode = h;
      hashCodeInitialized = true;
    }
    return cachedHashCode;
  }

  private volatile String cachedToString;

  private volatile int cachedHashCode;

  private volatile boolean hashCodeInitialized;

  /**
   * Nested value for a teaser's badge, read by BadgeMapper and written by the outer marshaller.
   */
  public static final class Badge {
    /**
     * Indices 0 to 2 are used by BadgeMapper and by the outer marshaller's nested badge writer.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList()),
      ResponseField.forString("color", "color", null, true, Collections.emptyList())
    };

    public final String title;

    /**
     * color of the badge
     */
    public final String color;

    final String typename;

    public Badge(String typename, String title, String color) {
      // The same non-null rule for __typename as the outer class; title and color may be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.title = title;
      this.color = color;
    }

    /**
     * The title of the teaser badge (Nullable)
     */
    public final String getTitle() {
      return this.title;
    }

    

    @Override
    public String toString() {
      // Built once and reused, as in the outer class.
      if (cachedToString == null) {
        cachedToString = "Badge{"
          + "__typename=" + typename + ", "
          + "title=" + title + ", "
          + "color=" + color
          + "}";
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Badge) {
        Badge that = (Badge) o;
        // title and color match when both are null or equal; typename needs no null check.
        return this.typename.equals(that.typename)
         && (this.title == null ? that.title == null : this.title.equals(that.title))
         && (this.color == null ? that.color == null : this.color.equals(that.color));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds of the same multiply-and-XOR scheme over typename, title and color.
      if (!hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (color == null) ? 0 : color.hashCode();
        cachedHashCode = h;
        // Raised only after cachedHashCode is stored, for the same visibility reason as in the
        // outer class.
        hashCodeInitialized = true;
      }
      return cachedHashCode;
    }

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Holds no state; LandingPageTeaserMapper keeps one instance and reuses it for every badge.
     */
    public static final class BadgeMapper implements ResponseFieldMapper<Badge> {
      @Override
      public Badge map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String title = reader.readString(FIELDS[1]);
        final String color = reader.readString(FIELDS[2]);
        return new Badge(__typename, title, color);
      }
    }
  }

  public static final class LandingPageTeaserMapper implements ResponseFieldMapper<LandingPageTeaserFields> {
    /**
     * Created once per LandingPageTeaserMapper and reused for each badge it reads.
     */
    final Badge.BadgeMapper badgeMapper = new Badge.BadgeMapper();

    @Override
    public LandingPageTeaserFields map(ResponseReader reader) {
      final String __typename = reader.readString(FIELDS[0]);
      // Read through the custom-type entry and cast to Long.
      final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
      final String title = reader.readString(FIELDS[2]);
      final String subtitle = reader.readString(FIELDS[3]);
      final String landingPageUrl = reader.readString(FIELDS[4]);
      final Theme textTheme;
      // The str local is shared by all three enum fields: an absent value leaves the enum null,
      // otherwise that enum's fromValue converts it.
      String str = reader.readString(FIELDS[5]);
      textTheme = str != null ? Theme.fromValue(str) : null;
      final String imageUrl = reader.readString(FIELDS[6]);
      final String imageSmallUrl = reader.readString(FIELDS[7]);
      final String imageCopyright = reader.readString(FIELDS[8]);
      // The object reader passes the badge's nested reader on to badgeMapper.
      final Badge badge = reader.readObject(FIELDS[9], new ResponseReader.ObjectReader<Badge>() {
        @Override
        public Badge read(ResponseReader reader) {
          return badgeMapper.map(reader);
        }
      });
      final VerticalAlignment textVerticalAlignment;
      // Reassigning str is harmless here because textTheme was already converted from its earlier
      // value.
      str = reader.readString(FIELDS[10]);
      textVerticalAlignment = str != null ? VerticalAlignment.fromValue(str) : null;
      final HorizontalAlignment textHorizontalAlignment;
      str = reader.readString(FIELDS[11]);
      textHorizontalAlignment = str != null ? HorizontalAlignment.fromValue(str) : null;
      // Arguments follow the constructor's parameter order, which matches FIELDS order; a missing
      // __typename makes this throw.
      return new LandingPageTeaserFields(__typename, id, title, subtitle, landingPageUrl, textTheme, imageUrl, imageSmallUrl, imageCopyright, badge, textVerticalAlignment, textHorizontalAlignment);
    }
  }
}
