/*
 * Turns an XML response body into one Category tree for the id given at construction, walking
 * pull-parser events until the document ends. The first matching start tag creates the root. Later
 * tags fill the root's parent id, type and name, create its subcategory list with a count, and
 * append child categories. Which branch runs depends on whether the root and its list exist yet.
 * Parser and I/O failures are rethrown unchecked, and null is returned when the root tag never
 * appears.
 */
package unnamed;

import de.zalmebex.android.StringDecoder;
import de.zalmebex.android.model.Category;

import java.util.LinkedList;

import okhttp3.OkHttpClient;

import org.xmlpull.v1.XmlPullParser;

public final class CategoryParser extends HttpTask {

	/**
	 * Id given to the root Category; it is not read from the XML.
	 */
	private final long categoryId;

	public CategoryParser(OkHttpClient okHttpClient, String path, long categoryId, RequestCallback callback) {
		super(okHttpClient, path, callback);
		this.categoryId = categoryId;
	}

	@Override
	protected final Object parseResponse() {
		Category category = null;

		try {
			final XmlPullParser parser = createXmlParser();
			parser.setInput(getReader());

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					final String name = parser.getName();

					// Branch order matters: the root's details are read only while its subcategory
					// list is still null, and children are added only after that list exists.
					if (category == null && name.equals(StringDecoder.decode(""))) {
						category = new Category(categoryId);
					} else if (category != null && category.getSubCategories() == null && name.equals(StringDecoder.decode(""))) {
						category.setParentId(XmlValueReader.readLong(parser, StringDecoder.decode(""), 0L));
						category.setType(XmlValueReader.readText(parser, StringDecoder.decode("")));
						category.setName(XmlValueReader.readText(parser, StringDecoder.decode("")));
					} else if (category != null && name.equals(StringDecoder.decode(""))) {
						// Each occurrence of this tag replaces the list with a new empty one, so
						// children appended before it are dropped.
						category.setSubCategories(new LinkedList<Category>());
						category.setSubCategoryCount(XmlValueReader.readInt(parser, StringDecoder.decode(""), 0));
					} else if (category != null && category.getSubCategories() != null && name.equals(StringDecoder.decode(""))) {
						// The child id is read without a default value, unlike the root's parent
						// id, which falls back to 0.
						final Category subCategory = new Category(XmlValueReader.readLong(parser, StringDecoder.decode("")));
						subCategory.setType(XmlValueReader.readText(parser, StringDecoder.decode("")));
						subCategory.setName(XmlValueReader.readText(parser, StringDecoder.decode("")));
						subCategory.setSubCategoryCount(XmlValueReader.readInt(parser, StringDecoder.decode(""), 0));

						category.getSubCategories().add(subCategory);
					}
				}
				eventType = parser.next();
			}
		} catch (Throwable e) {
			// Checked exceptions from the parser or reader leave the method unwrapped.
			throw sneakyThrow(e);
		}
		return category;
	}

	// Rethrows checked parser and I/O exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
