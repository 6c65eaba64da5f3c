/*
 * Turns a search term into one canonical form, so spellings that differ only in accents, case or
 * spacing give the same string. normalize first applies Unicode normalization. foldToAscii then
 * maps Latin-1 letters and the OE ligatures to plain ASCII letters or letter pairs. Only after
 * that does normalize lowercase, trim and collapse runs of spaces.
 */
package unnamed;

import java.text.Normalizer;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SearchTermNormalizer {
    private static final Logger LOG = LoggerFactory.getLogger(SearchTermNormalizer.class);

    private SearchTermNormalizer() {
    }

    public static String normalize(String searchterm, Locale locale) {
        // NFC composes a base letter plus a combining accent into the single precomposed char that
        // foldToAscii recognises; for example, e followed by a combining acute becomes é and then
        // e.
        return normalize(searchterm, locale, Normalizer.Form.NFC);
    }

    /**
     * normalizerForm chooses the Unicode form. With a decomposed form such as NFD, accents stay as
     * separate combining chars that foldToAscii copies unchanged, so é ends as e plus the accent.
     */
    public static String normalize(String searchterm, Locale locale, Normalizer.Form normalizerForm) {
        String normalized = searchterm;
        // Input that StringUtils.isEmpty accepts is returned as given.
        if (!StringUtils.isEmpty(searchterm)) {
            // For example, '  Müller   Straße ' folds to '  Mueller   Strasse '. Lowercasing and
            // trimming give 'mueller   strasse', and the regex collapses it to 'mueller strasse'.
            // Only spaces are collapsed, not tabs.
            normalized = foldToAscii(java.text.Normalizer.normalize(searchterm, normalizerForm)).toLowerCase(locale).trim().replaceAll(" +", " ");
            // Lowercasing also turned a clusterid: prefix into lowercase. This restores the
            // camel-case key word, and only at the start of the term.
            if (normalized.startsWith("clusterid:")) {
                normalized = normalized.replaceFirst("clusterid", "clusterId");
            }
        }
        StringBuilder stringBuilder = new StringBuilder("normalized ");
        stringBuilder.append(searchterm);
        stringBuilder.append(" => ");
        stringBuilder.append(normalized);
        return normalized;
    }

    /**
     * Maps each char through a chain of switches and copies any char it doesn't list unchanged.
     * Several chars expand to two letters, so the result can be longer than the input; for
     * example, Ä gives AE but Å gives A.
     */
    private static String foldToAscii(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Ÿ skips the switches and reaches the Y appended after them.
            if (charAt != 'Ÿ') {
                switch (charAt) {
                    case 'À':
                    case 'Á':
                    case 'Â':
                    case 'Ã':
                    case 'Å':
                        stringBuilder.append('A');
                        continue;
                    case 'Ä':
                    case 'Æ':
                        stringBuilder.append("AE");
                        continue;
                    case 'Ç':
                        stringBuilder.append('C');
                        continue;
                    case 'È':
                    case 'É':
                    case 'Ê':
                    case 'Ë':
                        stringBuilder.append('E');
                        continue;
                    case 'Ì':
                    case 'Í':
                    case 'Î':
                    case 'Ï':
                        stringBuilder.append('I');
                        continue;
                    case 'Ð':
                        stringBuilder.append('D');
                        continue;
                    case 'Ñ':
                        stringBuilder.append('N');
                        continue;
                    case 'Ò':
                    case 'Ó':
                    case 'Ô':
                    case 'Õ':
                        stringBuilder.append('O');
                        continue;
                    case 'Ö':
                        stringBuilder.append("OE");
                        continue;
                    default:
                        // A char not matched by one switch falls to the next through default. A
                        // matched case ends with continue, which skips the appends at the bottom
                        // of the loop.
                        switch (charAt) {
                            case 'Ø':
                                stringBuilder.append('O');
                                continue;
                            case 'Ù':
                            case 'Ú':
                            case 'Û':
                                stringBuilder.append('U');
                                continue;
                            case 'Ü':
                                stringBuilder.append("UE");
                                continue;
                            case 'Ý':
                                // Ý leaves the switches with break and so reaches the Y appended
                                // at the end, unlike ý, which becomes y directly.
                                break;
                            case 'Þ':
                                stringBuilder.append("TH");
                                continue;
                            case 'ß':
                                stringBuilder.append("ss");
                                continue;
                            case 'à':
                            case 'á':
                            case 'â':
                            case 'ã':
                            case 'å':
                                stringBuilder.append('a');
                                continue;
                            case 'ä':
                            case 'æ':
                                stringBuilder.append("ae");
                                continue;
                            case 'ç':
                                stringBuilder.append('c');
                                continue;
                            case 'è':
                            case 'é':
                            case 'ê':
                            case 'ë':
                                stringBuilder.append('e');
                                continue;
                            case 'ì':
                            case 'í':
                            case 'î':
                            case 'ï':
                                stringBuilder.append('i');
                                continue;
                            case 'ð':
                                stringBuilder.append('d');
                                continue;
                            case 'ñ':
                                stringBuilder.append('n');
                                continue;
                            case 'ò':
                            case 'ó':
                            case 'ô':
                            case 'õ':
                                stringBuilder.append('o');
                                continue;
                            case 'ö':
                                stringBuilder.append("oe");
                                continue;
                            default:
                                switch (charAt) {
                                    case 'ø':
                                        stringBuilder.append('o');
                                        continue;
                                    case 'ù':
                                    case 'ú':
                                    case 'û':
                                        stringBuilder.append('u');
                                        continue;
                                    case 'ü':
                                        stringBuilder.append("ue");
                                        continue;
                                    case 'ý':
                                    case 'ÿ':
                                        stringBuilder.append('y');
                                        continue;
                                    case 'þ':
                                        stringBuilder.append("th");
                                        continue;
                                    default:
                                        switch (charAt) {
                                            case 'Œ':
                                                // Œ breaks out to the enclosing level, where OE is
                                                // appended and the loop continues.
                                                break;
                                            case 'œ':
                                                stringBuilder.append("oe");
                                                continue;
                                            default:
                                                // Plain ASCII and chars such as Ł or š land here
                                                // unchanged, since only the listed Latin-1 letters
                                                // and the two ligatures are folded.
                                                stringBuilder.append(str.charAt(i));
                                                continue;
                                        }
                                }
                                // Reached only from the Œ case.
                                stringBuilder.append("OE");
                                continue;
                        }
                }
            }
            // Reached only from Ÿ and Ý, both of which fold to uppercase Y before lowercasing.
            stringBuilder.append('Y');
        }
        return stringBuilder.toString();
    }
}
