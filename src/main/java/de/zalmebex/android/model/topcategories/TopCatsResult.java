package de.zalmebex.android.model.topcategories;

import java.util.ArrayList;

/**
 * The top categories of a site, most important first.
 */
public class TopCatsResult extends ArrayList<TopCategory> {
}
