package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.category.CategoryVHolder;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.topcategories.TopCategory;
import de.zalmebex.android.model.topcategories.TopProductImage;

import java.util.List;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B-\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00020\t\u0012\b\b\u0002\u0010\n\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\fJ\u0018\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00032\u0006\u0010\u0010\u001a\u00020\u0007H\u0016R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lde/zalmebex/android/feature/category/CategoryAdapter;", "Lde/zalmebex/android/adapters/recyclerview/BaseRVArrayAdapter;", "Lde/zalmebex/android/model/Category;", "Lde/zalmebex/android/feature/category/CategoryVHolder;", "context", "Landroid/content/Context;", "layoutResourceId", "", "objects", "", "showLogo", "", "(Landroid/content/Context;ILjava/util/List;Z)V", "onBindViewHolder", "", "holder", "position", "app_prodRelease"})
public final class CategoryAdapter extends BaseRVArrayAdapter {
    private final boolean showLogo;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryVHolder categoryVHolder = (CategoryVHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(categoryVHolder, "holder");
        super.onBindViewHolder((RecyclerView.ViewHolder) categoryVHolder, i);
        Category category = (Category) getItem(i);
        if (category != null) {
            ImageView imageView = categoryVHolder.ivTopProduct;
            if (imageView != null) {
                imageView.setImageDrawable(null);
                if (category instanceof TopCategory) {
                    TopProductImage productImage = ((TopCategory) category).getProductImage();
                    if (productImage != null) {
                        Picasso loader = ImageLoader.with(IPCApplication.getInstance());
                        TopProductImage imageToLoad = ((TopCategory) category).getProductImage();
                        loader.load(imageToLoad != null ? imageToLoad.getUrlLarge() : null).placeholder(R.drawable.icon_no_image).into(imageView, (Callback) new ImageLoadCallback2(categoryVHolder.ivTopProductLoading));
                    }
                }
            }
            TextView textView = categoryVHolder.tvTitle;
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
            Intrinsics.checkExpressionValueIsNotNull(category, "item");
            textView.setText(category.getName());
            ImageView logoView = categoryVHolder.ivLogo;
            if (logoView != null) {
                int i2 = 0;
                if (this.showLogo) {
                    Context logoContext = logoView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(logoContext, "context");
                    Integer drawableByIdentifier = ResourceLookupKt.getDrawableByIdentifier(logoContext, "ico_cat_" + category.getId());
                    if (drawableByIdentifier != null) {
                        i2 = drawableByIdentifier.intValue();
                    }
                }
                logoView.setImageResource(i2);
                ViewVisibilityKt.setVisible(logoView, i2 != 0);
            }
            View view = categoryVHolder.vCategoryDivider;
            if (view != null) {
                // no divider below the last item
                ViewVisibilityKt.setVisible(view, i != getItemCount() - 1);
            }
        }
    }

    public CategoryAdapter(Context context, int i, List<? extends Category> list, boolean z) {
        super(context, i, (List<Category>) list, CategoryVHolder.class);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "objects");
        this.showLogo = z;
    }
}
