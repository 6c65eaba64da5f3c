/*
 * Empty marker event whose type alone signals a star rating view click.
 */
package unnamed;

public final class StarRatingViewClickEvent {
}
