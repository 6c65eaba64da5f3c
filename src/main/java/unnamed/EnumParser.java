/*
 * Turns stored or typed text into an enum constant without throwing on bad input.
 */
package unnamed;

/**
 * Reads an enum constant from its name; blank or unknown names give null.
 */
public final class EnumParser {

    private EnumParser() {
    }

    public static <E extends Enum<E>> E parse(final Class<E> type, final String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        final String key = name.trim();
        // Linear, case-insensitive scan for the trimmed name: " pending " finds DoiState.PENDING.
        for (final E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(key)) {
                return constant;
            }
        }
        return null;
    }
}
