package unnamed;

/**
 * How the bought item gets to the buyer in the native checkout: forwarded as a parcel, brought by
 * two men, or brought with the old device taken away. {@link #id} is the backend's fulfilment
 * method.
 */
public enum AssociationAction {
    FORWARD("FORWARDING"),
    TWO_MAN("TWO_MAN_HANDLING"),
    DISPOSE("DISPOSAL");

    public final String id;

    AssociationAction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
