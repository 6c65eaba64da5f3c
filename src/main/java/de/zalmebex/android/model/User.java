/*
 * An immutable user record: the numeric id and the name are fixed at construction and have no
 * setters, and toString prints both.
 */
package de.zalmebex.android.model;

/**
 * A local user (one per signed-in account, plus the default user) that favourites belong to.
 */
public class User {

    /**
     * Neither field is checked, so the name may be null.
     */
    private final long id;
    private final String userName;

    public User(final long id, final String userName) {
        this.id = id;
        this.userName = userName;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", userName=" + userName + "}";
    }
}
