/*
 * Value bean of three enums that together place one teaser text; SeasonModuleItem holds one of
 * these per text in its styles map.
 */
package de.zalmebex.android.model.phonestart;

/**
 * How a text of a season teaser is shown: colour theme and position on the image.
 */
public class SeasonHighlightStyle {

    public enum Color {
        LIGHT,
        DARK
    }

    /**
     * Five steps from LEFT to RIGHT, with CENTER in the middle and the SEMI_ values between it and
     * the edges.
     */
    public enum HorizontalPosition {
        LEFT,
        SEMI_LEFT,
        CENTER,
        SEMI_RIGHT,
        RIGHT
    }

    /**
     * Three vertical steps; together with the five horizontal ones they give 15 possible
     * placements.
     */
    public enum VerticalPosition {
        TOP,
        MIDDLE,
        BOTTOM
    }

    /**
     * Each field is null until set, so a reader must handle a style that has no colour or no
     * position.
     */
    private Color color;
    private HorizontalPosition horizontalPosition;
    private VerticalPosition verticalPosition;

    public Color getColor() {
        return color;
    }

    public void setColor(final Color color) {
        this.color = color;
    }

    public HorizontalPosition getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(final HorizontalPosition horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public VerticalPosition getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(final VerticalPosition verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    @Override
    public String toString() {
        return "SeasonHighlightStyle{color=" + color + ", horizontal=" + horizontalPosition + ", vertical=" + verticalPosition + "}";
    }
}
