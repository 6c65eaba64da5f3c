/*
 * Provides static helpers that read typed values from an XmlPullParser, either from an attribute
 * of the current tag or from the element text. Each typed reader goes through readText, which
 * passes the raw string through StringUtils.trimToNull. A non-null result is parsed. A null result
 * falls back to the supplied default or, with no default, throws IllegalArgumentException, naming
 * the attribute when one was given. Overloads without an attribute name call nextText, so they
 * consume the element and leave the parser on its end tag. parseColor and toCents are standalone
 * conversions that never touch the parser.
 */
package unnamed;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlValueReader {
  private static final Logger logger = LoggerFactory.getLogger(XmlValueReader.class);
  private XmlValueReader() {
  }

  public static String readText(final XmlPullParser parser) throws IOException, XmlPullParserException {
    return readText(parser, (String) null);
  }

  /**
   * With an attribute name, reads that attribute in no namespace and does not move the parser.
   * Otherwise it calls nextText, which expects the parser on a start tag.
   */
  public static String readText(final XmlPullParser parser, final String attrName) throws IOException, XmlPullParserException {
    if (attrName != null) {
      return trimToNull(parser.getAttributeValue((String) null, attrName));
    } else {
      return trimToNull(parser.nextText());
    }
  }

  public static double readDouble(final XmlPullParser parser) throws IOException, XmlPullParserException {
    return readDouble(parser, (String)null, (Double)null);
  }

  public static double readDouble(final XmlPullParser parser, final Double defaultValue) throws IOException, XmlPullParserException {
    return readDouble(parser, (String)null, defaultValue);
  }

  /**
   * The default is used only when readText returns null. A present but malformed number throws
   * NumberFormatException instead of falling back.
   */
  public static double readDouble(final XmlPullParser parser, final String attrName, final Double defaultValue) throws IOException, XmlPullParserException {
    final String value = readText(parser, attrName);
    if (value != null) {
      return Double.parseDouble(value);
    } else if (defaultValue != null) {
      return defaultValue.doubleValue();
    } else if (attrName != null) {
      throw new IllegalArgumentException(attrName + " is required!");
    } else {
      throw new IllegalArgumentException("error while parsing double");
    }
  }

  public static int readInt(final XmlPullParser parser) throws IOException, XmlPullParserException {
    return readInt(parser, (String)null, (Integer)null);
  }

  public static int readInt(final XmlPullParser parser, final Integer defaultValue) throws IOException, XmlPullParserException {
    return readInt(parser, (String)null, defaultValue);
  }

  public static int readInt(final XmlPullParser parser, final String attrName) throws IOException, XmlPullParserException {
    return readInt(parser, attrName, (Integer)null);
  }

  /**
   * Uses Math.round rather than truncation, so 2.499 gives 250. The long that Math.round returns
   * is narrowed to int by the cast.
   */
  public static int toCents(final double price) {
    return (int) Math.round(price * 100.0);
  }

  /**
   * Same lookup, fallback and error order as readDouble.
   */
  public static int readInt(final XmlPullParser parser, final String attrName, final Integer defaultValue) throws IOException, XmlPullParserException {
    final String value = readText(parser, attrName);
    if (value != null) {
      return Integer.parseInt(value);
    } else if (defaultValue != null) {
      return defaultValue.intValue();
    } else if (attrName != null) {
      throw new IllegalArgumentException(attrName + " is required!");
    } else {
      throw new IllegalArgumentException("error while parsing int");
    }
  }

  /**
   * The long readers mirror the int ones but have no overload taking only the parser.
   */
  public static long readLong(final XmlPullParser parser, final Long defaultValue) throws IOException, XmlPullParserException {
    return readLong(parser, (String)null, defaultValue);
  }

  public static long readLong(final XmlPullParser parser, final String attrName) throws IOException, XmlPullParserException {
    return readLong(parser, attrName, (Long)null);
  }

  public static long readLong(final XmlPullParser parser, final String attrName, final Long defaultValue) throws IOException, XmlPullParserException {
    final String value = readText(parser, attrName);
    if (value != null) {
      return Long.parseLong(value);
    } else if (defaultValue != null) {
      return defaultValue.longValue();
    } else if (attrName != null) {
      throw new IllegalArgumentException(attrName + " is required!");
    } else {
      throw new IllegalArgumentException("error while parsing long");
    }
  }

  public static boolean readBoolean(final XmlPullParser parser, final Boolean defaultValue) throws IOException, XmlPullParserException {
    return readBoolean(parser, (String)null, defaultValue);
  }

  /**
   * Boolean.parseBoolean never throws. Any text other than a case-insensitive "true", such as
   * "yes" or "1", gives false, never the default.
   */
  public static boolean readBoolean(final XmlPullParser parser, final String attrName, final Boolean defaultValue) throws IOException, XmlPullParserException {
    final String value = readText(parser, attrName);
    if (value != null) {
      return Boolean.parseBoolean(value);
    } else if (defaultValue != null) {
      return defaultValue.booleanValue();
    } else if (attrName != null) {
      throw new IllegalArgumentException(attrName + " is required!");
    } else {
      throw new IllegalArgumentException("error while parsing boolean");
    }
  }

  /**
   * Null input returns null without calling StringUtils. A null result is what every typed reader
   * treats as missing.
   */
  private static String trimToNull(final String text) {
    return text != null ? StringUtils.trimToNull(text) : null;
  }

  /**
   * Accepts "#" followed by six or eight hex digits. Six digits get alpha 0xFF, so "#FF0000"
   * becomes 0xFFFF0000, while "#80FF0000" keeps alpha 0x80. An empty string fails in charAt.
   * Non-hex digits throw NumberFormatException before the length check. A parsable wrong length
   * such as "#FFF" throws "Unknown color".
   */
  public static int parseColor(final String rawColor) {
    if (rawColor.charAt(0) == '#') {
      long color = Long.parseLong(rawColor.substring(1), 16);
      if (rawColor.length() == 7) {
        // Set the alpha value
        color |= 0x00000000ff000000;
      } else if (rawColor.length() != 9) {
        throw new IllegalArgumentException("Unknown color");
      }
      // The cast keeps the low 32 bits, so any alpha above 0x7F gives a negative int.
      return (int) color;
    }
    throw new IllegalArgumentException("Unknown color");
  }

  /**
   * Reads only element text; this reader has no attribute form. A missing value with no default
   * throws.
   */
  public static float readFloat(final XmlPullParser parser, final Float defaultValue) throws IOException, XmlPullParserException {
    final String value = readText(parser, (String)null);
    if (value != null) {
      return Float.parseFloat(value);
    }
    //noinspection ConstantConditions
    if (defaultValue != null) {
      return defaultValue.floatValue();
    } else {
      throw new IllegalArgumentException("error while parsing float");
    }
  }
}
