/*
 * Bean for one season teaser and the item class of SeasonModuleResult. Which fields matter depends
 * on type: for WORDPRESS the teaser is identified by wordPressId, while NONE teasers rely on id
 * and carry no badge. Styling is looked up per text in the styles map, so title and subtitle can
 * each have their own colour and placement. All fields are set one by one through setters and are
 * null, 0 or absent until then.
 */
package de.zalmebex.android.model.phonestart;

import java.util.Map;

/**
 * A teaser of the season module: image with title and subtitle (styled per text, keys "title" and
 * "subtitle"), an optional badge and the link it opens. WORDPRESS teasers come from the landing
 * page service (id -1, wordPressId set), NONE are plain teasers without badge.
 */
public class SeasonModuleItem {

    public enum Type {
        NONE,
        WORDPRESS
    }

    /**
     * A primitive, so it can never be null; wordPressId is boxed because NONE teasers have no
     * value for it.
     */
    private long id;
    private Long wordPressId;
    private Type type;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String imageCopyRight;
    private String deepLinkUrl;
    private String badgeText;
    /**
     * Kept exactly as the received string; this class does not parse it into a colour.
     */
    private String badgeColor;
    /**
     * Keyed by title and subtitle. A missing key, or a null map, means that text has no style
     * here.
     */
    private Map<String, SeasonHighlightStyle> styles;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public Long getWordPressId() {
        return wordPressId;
    }

    public void setWordPressId(final Long wordPressId) {
        this.wordPressId = wordPressId;
    }

    public Type getType() {
        return type;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageCopyRight() {
        return imageCopyRight;
    }

    public void setImageCopyRight(final String imageCopyRight) {
        this.imageCopyRight = imageCopyRight;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(final String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(final String badgeText) {
        this.badgeText = badgeText;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public void setBadgeColor(final String badgeColor) {
        this.badgeColor = badgeColor;
    }

    public Map<String, SeasonHighlightStyle> getStyles() {
        return styles;
    }

    public void setStyles(final Map<String, SeasonHighlightStyle> styles) {
        this.styles = styles;
    }

    @Override
    public String toString() {
        return "SeasonModuleItem{id=" + id + ", wordPressId=" + wordPressId + ", type=" + type + ", title=" + title
                + ", imageUrl=" + imageUrl + "}";
    }
}
