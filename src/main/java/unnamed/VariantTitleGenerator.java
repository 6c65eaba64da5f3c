/*
 * Shortens product variant titles by removing the words they share with a head title. The
 * constructor lowercases and tokenizes the head title once and records every position of each
 * token. generateTitles runs buildTitle for each variant, which tokenizes the variant title the
 * same way, drops tokens that line up with the head title, and then removes leading signs,
 * enclosing brackets and a leading colon. Tokenizing keeps a balanced bracketed phrase such as
 * "(size 42)" as one token, so it is dropped or kept as a whole. A variant whose title would end
 * up empty keeps its full title.
 */
package unnamed;

import de.zalmebex.android.model.search.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;

public class VariantTitleGenerator {

    private static final Logger log = LoggerFactory.getLogger(VariantTitleGenerator.class);

    /**
     * Delimiter pairs passed to hasMatchingCounts; index 0 is the opener and index 1 the closer.
     */
    private static final String[] BRACKETS = new String[]{"[", "]"};
    private static final String[] PARENTHESES = new String[]{"(", ")"};

    /**
     * Leading signs that buildTitle strips, in declaration order: minus first, then plus.
     */
    enum Prefix {
        MINUS,
        PLUS
    }

    /**
     * Position list for one head-title token; toString prints it as, for example, {positions:
     * [0,2]}.
     */
    static final class Token {

        /**
         * The constructor fills this in ascending order, so entry n is the position of the token's
         * (n+1)-th occurrence.
         */
        private final List<Integer> positions = new ArrayList<>();

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("{positions: [");
            for (Integer position : positions) {
                sb.append(position).append(',');
            }
            // Drops the trailing comma; with no positions the last character is '[' and nothing is
            // removed.
            if (sb.lastIndexOf(",") == sb.length() - 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]}");
            return sb.toString();
        }
    }

    /**
     * Head title tokens, lowercased and in order; their count and their last entries drive the
     * suppression rules in buildTitle.
     */
    private final List<String> tokens;

    /**
     * Maps each head token, lowercased and without a trailing colon, to all of its positions.
     */
    private final Map<String, Token> tokenPositions;

    /**
     * A repeated token reuses the same Token and gains one more position, so "red shoe red" gives
     * red -> [0, 2]. A null head title yields no tokens, so no variant token ever matches.
     */
    public VariantTitleGenerator(String headTitle) {
        tokens = tokenize(headTitle, true);
        tokenPositions = MapFactory.newMap();
        int i = 0;
        for (String token : tokens) {
            token = stripTrailingColon(token);
            Token pos = tokenPositions.get(token);
            if (pos == null){
                pos = new Token();
            }
            pos.positions.add(i);
            tokenPositions.put(token, pos);
            new StringBuilder("prepared [").append(token).append("] as token: ").append(pos);
            i++;
        }
    }

    /**
     * Keys the result by variant id, so when two variants share an id only the later title is
     * kept.
     */
    public final Map<Long, String> generateTitles(List<Variant> variants){
        final Map<Long, String> variantTitles = MapFactory.newMap();
        for (final Variant v : variants) {
            final String generatedTitle = buildTitle(v);
            variantTitles.put(v.getId(), generatedTitle);
            new StringBuilder("v: ").append(v.getTitle()).append(" => ").append(generatedTitle);
        }
        return variantTitles;
    }

    private String buildTitle(Variant variant){
        List<String> vtokenz = tokenize(variant.getTitle(), false);
        StringBuilder sb = new StringBuilder();

        // counts repeated occurrences of a token in the variant title, so the n-th occurrence is compared
        // with the n-th position of that token in the head title
        Map<String, Integer> tokenCounters = MapFactory.newMap();
        // Index of the current variant token, compared against head positions; suppressed tokens
        // are counted too.
        int tokenPos = 0;
        for (String vtoken : vtokenz) {
            vtoken = stripTrailingColon(vtoken);
            String key = vtoken.toLowerCase(Locale.getDefault());
            // Head tokens were lowercased at construction, so the lookup uses a lowercased key,
            // while the kept text keeps its original case.
            Token token = tokenPositions.get(key);
            boolean suppressionCandidate = false;
            if (token != null) {
                Integer keyCounter = tokenCounters.get(key);
                if (keyCounter != null) {
                    keyCounter++;
                    tokenCounters.put(key, keyCounter);
                } else {
                    keyCounter = 0; // the first occurrence maps to the first position in the head title
                    tokenCounters.put(key, keyCounter);
                }

                // position of the matching occurrence in the head title, 0 if there is none
                int distance = 0;
                if (token.positions.size() - 1 >= keyCounter){
                    distance = token.positions.get(keyCounter);
                }
                // For example, with head "red shoe red" and variant "shoe red red", the first
                // "red" at 1 is compared with head position 0, giving 1, and the second "red" at 2
                // with head position 2, giving 0. An occurrence beyond the head's count is
                // measured against 0, so it matches only at variant position 0.
                distance = Math.abs(tokenPos - distance);

                // strip tokens at the same position as in the head title, any shared token of a short head title,
                // and tokens matching the head title's last or second to last token at the same place from the end
                if (distance <= 0
                        || tokens.size() <= 2
                        || matchesTrailingToken(tokenPos, tokens, vtokenz, vtoken, 1)
                        || matchesTrailingToken(tokenPos, tokens, vtokenz, vtoken, 2)) {
                    // For example, with head "nike air max" and variant "Air Nike", "Air" sits one
                    // place away from "air" in the head, but it is second to last in both titles,
                    // so it is dropped. "Nike" is last while the head ends in "max", so it is kept
                    // and the title becomes "Nike".
                    suppressionCandidate = true;
                }
            }
            // Kept tokens are joined with single spaces; the trailing space is removed by the trim
            // below.
            if (!suppressionCandidate) {
                sb.append(vtoken).append(' ');
            }
            tokenPos++;
        }
        String compiledTitle = sb.toString();
        compiledTitle = compiledTitle.trim();

        // Only one leading "- " and then one leading "+ " are removed, so "- + red" loses both
        // signs but "+ - red" becomes "- red".
        for (Prefix ps : Prefix.values()) {
            compiledTitle = stripSign(compiledTitle, ps);
        }

        // as we strip unigrams out of the variant, make sure to remove dangling brackets, too.
        compiledTitle = stripBrackets(compiledTitle);
        // Runs after the bracket pass, so "(: red)" first becomes ": red" and then "red".
        compiledTitle = stripLeadingColon(compiledTitle);
        // Reached when every token was suppressed, for example when a variant is titled exactly
        // like the head title.
        if (compiledTitle.length() == 0){
            new StringBuilder("generated an empty title ").append(variant.getTitle()).append(" => ").append(compiledTitle);
            return variant.getTitle(); // return un-touched title in an edge case
        }
        return  compiledTitle;
    }

    /**
     * For variant "a b c" (size 3) and offset 2, only tokPos 1 qualifies because 3 - 1 = 2, and
     * that token is then compared with the head's entry at tokens.size() - 2.
     */
    private static boolean matchesTrailingToken(int tok_pos, List<String> tokens, List<String> vtokens, String vtoken, int offset){
        // not enough tokens in headtitle ( negative offset )
        if (tokens.size() - offset < 0){
            return false;
        }
        // the variant token has to be the offset-th token from the end of the variant title
        if (vtokens.size() - tok_pos != offset){
            return false;
        }
        // now compare the head title's offset-th token from the end with the token
        return tokens.get(tokens.size()-offset).equalsIgnoreCase(vtoken);
    }

    /**
     * Removes one trailing colon and trims what is left, so "color:" gives "color"; a lone ":" is
     * kept because of the length check.
     */
    private static String stripTrailingColon(final String string){
        if (string.endsWith(":") && string.length() > 1){
            return string.substring(0, string.length() - 1).trim();
        }
        return string;
    }

    private static String stripLeadingColon(final String string){
        if (string.startsWith(":") && string.length() > 1){
            return string.substring(1).trim();
        }
        return string;
    }

    /**
     * The sign strings include the following space, so "-red" or "+5" stay as they are and only
     * prefixes like "- red" are stripped.
     */
    private static String stripSign(final String string, final Prefix sign){
        final String sign_string;
        switch (sign){
            case MINUS:
                sign_string = "- ";
                break;
            case PLUS:
                sign_string = "+ ";
                break;
            default:
                sign_string = null;
        }

        if (sign_string != null && string.startsWith(sign_string)){
            return string.substring(sign_string.length()).trim();
        }
        return string;

    }
    /**
     * Parentheses are handled before square brackets, so "([red])" ends as "red", while "[(red)]"
     * loses only its square brackets and stays "(red)".
     */
    private static String stripBrackets(final String string){
        String newString = stripEnclosing(string, "(", ")");
        newString = stripEnclosing(newString, "[", "]");
        return newString;
    }

    /**
     * Acts only when the string starts with the opener, ends with the closer and is longer than
     * two characters; in every other case it is returned unchanged.
     */
    private static String stripEnclosing(final String string, final String enclosingOpen, final String enclosingClose){
        if (string.startsWith(enclosingOpen) && string.endsWith(enclosingClose) && string.length() > 2){

            int cntOpenEnclosing = StringUtils.countMatches(string, enclosingOpen);
            int cntCloseEnclosing = StringUtils.countMatches(string, enclosingClose);
            // For example, "(red)" has a single pair and becomes "red".
            if (cntOpenEnclosing == 1 && cntCloseEnclosing == 1){
                // strip an enclosing bracket at the beginning and at the end of the string
                final String s = string.substring(1, string.length());
                return s.substring(0, s.length() - 1);
            } else if (cntOpenEnclosing == cntCloseEnclosing){
                // counts match: strip the leading opening bracket and the first closing bracket
                String replacement = string.substring(1, string.length());

                // For example, "(a) b (c)" drops its first "(" and its first ")" and becomes "a b
                // (c)"; with unequal counts the string is returned unchanged.
                int pos = replacement.indexOf(enclosingClose);
                String left = replacement.substring(0,pos);
                String right = replacement.substring(pos+1, replacement.length());

                final String leftTmp = left;
                replacement = leftTmp + right;

                return replacement;
            }
        }
        return string;
    }

    /**
     * Splits on single spaces; a null title gives an empty list, and lowerCase is set only for the
     * head title.
     */
    private static List<String> tokenize(String title, boolean lowerCase) {
        List<String> variantTokens = new ArrayList<>();
        if (title != null) {
            if (lowerCase) {
                title = title.toLowerCase(Locale.getDefault());
            }
            final String[] vtokenz = title.split(" ");

            // Grouping of bracketed phrases is turned on for each kind of delimiter only when the
            // whole title has as many openers as closers; with an unbalanced "(" every word stays
            // its own token.
            final boolean bracketLock = hasMatchingCounts(title, PARENTHESES);
            final boolean squareLock = hasMatchingCounts(title, BRACKETS);

            StringBuilder bracketGroup = new StringBuilder();
            StringBuilder squareGroup = new StringBuilder();
            for (final String s : vtokenz) {
                // A word that opens a group without closing it starts collecting; the following
                // words are appended with a space until one ends with the closer, so "(size" and
                // "42)" become "(size 42)".
                if (bracketLock && s.startsWith("(") && !s.endsWith(")")){
                    bracketGroup.append(s);
                } else if (squareLock && s.startsWith("[") && !s.endsWith("]")){
                    squareGroup.append(s);
                } else if (bracketGroup.length() > 0){
                    bracketGroup = bracketGroup.append(' ').append(s);
                    if (s.endsWith(")")){
                        variantTokens.add(bracketGroup.toString());
                        bracketGroup = new StringBuilder();
                    }
                } else if (squareGroup.length() > 0){
                    squareGroup = squareGroup.append(' ').append(s);
                    if (s.endsWith("]")){
                        variantTokens.add(squareGroup.toString());
                        squareGroup = new StringBuilder();
                    }
                } else {
                    // A one-word group such as "(xl)" fails the open-but-not-closed test and
                    // arrives here as a plain token.
                    variantTokens.add(s);
                }
            }
        }
        return variantTokens;
    }

    /**
     * True also when neither delimiter occurs, since both counts are then 0.
     */
    private static boolean hasMatchingCounts(final String s, final String[] delims){
        return StringUtils.countMatches(s, delims[0]) == StringUtils.countMatches(s, delims[1]);
    }
}
