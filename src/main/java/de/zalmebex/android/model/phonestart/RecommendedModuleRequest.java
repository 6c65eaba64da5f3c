/*
 * Request part fixed to RECOMMENDED. It carries the recommendation inputs as two id lists plus
 * userId, each null until set.
 */
package de.zalmebex.android.model.phonestart;

import java.util.List;

/**
 * Start page request part for recommendations based on the user's favourite products and viewed
 * categories; userId is the app installation's id.
 */
public class RecommendedModuleRequest extends HomeModuleRequest {

    /**
     * Both lists are kept by reference, not copied, so a caller that changes them after calling
     * the setter also changes the request.
     */
    private List<Long> productIds;
    private List<Long> categoryIds;
    private String userId;

    public RecommendedModuleRequest() {
        super(HomeModule.ModuleType.RECOMMENDED);
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(final List<Long> productIds) {
        this.productIds = productIds;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(final List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }
}
