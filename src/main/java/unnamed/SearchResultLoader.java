/*
 * Turns an HTTP search response into an ApiResponse that wraps a SearchResult. A 200 status leads
 * to a single pass of an XML pull parser; a 400 status throws BadRequestException, and any other
 * status throws IOException. During the pass, local variables hold whatever element is currently
 * open, such as the product, offer, proposal, category set or filter group. Start tags create and
 * fill these objects, and the matching end tags attach them to the result and clear them again.
 * After the pass, the collected manufacturer and grouped filters are copied into a fresh
 * SearchFilters on the result. Static helpers link categories into parent and child lists and
 * resolve sub-filter chains.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.ShippingInfo;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.search.ClusterDetails;
import de.zalmebex.android.model.search.DelphiProposal;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.searchfilter.ManufacturerSearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.OkHttpClient;

import org.xmlpull.v1.XmlPullParser;

public final class SearchResultLoader extends HttpTask
{
	/**
	 * Shared ordering for every TreeSet of categories built here. A TreeSet treats elements its
	 * comparator ranks as equal as duplicates, so such categories collapse into one entry.
	 */
	private static final Comparator<Category> categoryComparator = CategoryComparator.amountDescendingComparator();
	/**
	 * Used only as the name of the manufacturer filter group added after parsing.
	 */
	private final String manufacturerName;
	/**
	 * Supplies the initial item capacity, the site id given to every product and offer, the query
	 * copied into cluster details, and the category id used to pick the requested category.
	 */
	private final SearchRequest request;

	public SearchResultLoader(final OkHttpClient httpClient, final String url, final SearchRequest request,
							  final String manufacturerName, final RequestCallback callback)
	{
		super(httpClient, url, callback);
		this.manufacturerName = manufacturerName;
		this.request = request;
	}

	/**
	 * Runs on the background side of HttpTask and picks the outcome from the status code alone.
	 * Only a 200 response reaches the XML parser.
	 */
	@Override
	protected final Object loadInBackground() throws Exception
	{
		final int statusCode = getResponseCode();
		switch (statusCode)
		{
			case HttpURLConnection.HTTP_OK:
				return parseSearchResult();
			case HttpURLConnection.HTTP_BAD_REQUEST:
				// the message is built but not used
				new StringBuilder(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")).append(url).append(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""));
				throw new BadRequestException();
			default:
				// The status is appended to a fixed prefix, so a 503 response ends the message
				// with "503".
				throw new IOException(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("").concat(String.valueOf(statusCode)));
		}
	}

	/**
	 * Reads the whole body in one loop over pull-parser events. Each start tag is checked against
	 * one else-if chain, so the first matching condition wins, and many conditions depend on which
	 * state variables are currently non-null. The result stays null if the root tag never appears.
	 */
	private ApiResponse<SearchResult> parseSearchResult() throws Exception
	{
		XmlPullParser parser = createXmlParser();
		parser.setInput(getResponseReader());

		// The loop starts from the current event type instead of calling next() first, so the very
		// first event is examined too.
		int event = parser.getEventType();
		boolean inEnergyLabel = false;
		SearchResult searchResult = null;
		Product product = null;
		Offer offer = null;
		Set<Category> categories = null;
		DelphiProposal delphiProposal = null;
		SearchFilters searchFilters = null;

		// Post-incremented for each product filter group, so the first group gets position -1, the
		// second 0, the third 1, and so on.
		int filterGroupPosition = -1;
		// Kept apart from the offer because the shop info may be set later within the same offer,
		// or not at all. It is copied into the shop info only when the offer closes.
		Date offerLastUpdate = null;

		// Sub-filters of the open attribute group, keyed by id in document order. They are
		// resolved into a hierarchy when the group's closing tag is read.
		Map<Long, SearchFilter> topLevelFilters = null; //map of filters of the current tech filter group
		SearchFilterGroup preSearchFilterGroup = null;

		List<SearchFilter> preSearchFilters = null; //list of manufacturer filters

		while (event != XmlPullParser.END_DOCUMENT)
		{
			if (event == XmlPullParser.START_TAG)
			{
				final String name = parser.getName();
				// The root element. Every count that is missing defaults to 0. Most later branches
				// require this result to exist, so tags that come before it are ignored, apart
				// from the product and offer branches.
				if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					searchResult = new SearchResult();
					searchResult.setResultCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchResult.setClusteredCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchResult.setProductCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchResult.setOfferCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchResult.setUnassignedOfferCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
				}
				else if (searchResult != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// While a proposal is open, the else-if branch that follows catches every
					// start tag. No categories, filters or items are parsed until the proposal's
					// end tag clears it.
					delphiProposal = new DelphiProposal();
				}
				else if (delphiProposal != null)
				{
					if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						delphiProposal.setTimeTaken(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						delphiProposal.setOriginalQuery(XmlValueReader.readText(parser));
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						final DelphiProposal.Location delphiLocation = new DelphiProposal.Location();
						delphiLocation.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
						// EnumParser.parse maps the text to a constant of the given enum type.
						delphiLocation.setType(EnumParser.parse(DelphiProposal.Location.Type.class, XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))));
						delphiProposal.setLocation(delphiLocation);
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						final Category category = new Category();
						category.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
						category.setType(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
						category.setName(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));

						// Relies on the location created by the earlier branch, so the location
						// tag has to come before the category and filter tags of the proposal.
						delphiProposal.getLocation().setCategory(category);
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						// Creates the list that the next branch appends to. A filter tag that
						// arrives before this list exists has nowhere to go.
						delphiProposal.getLocation().setFilters(new ArrayList<DelphiProposal.Filter>());
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						final DelphiProposal.Filter filter = new DelphiProposal.Filter();
						filter.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
						filter.setAttributeNameId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
						filter.setManufacturerId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
						filter.setName(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
						filter.setStrategy(EnumParser.parse(SearchFilterGroup.CombinationStrategy.class, XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))));
						filter.setType(EnumParser.parse(DelphiProposal.Filter.Type.class, XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))));

						delphiProposal.getLocation().getFilters().add(filter);
					}
				}
				//get all categories of the current search
				else if (searchResult != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// A fresh set each time the tag is met. It stays non-null until the closing
					// tag is handled, so the category-item branch below only matches inside it.
					categories = new TreeSet<Category>(categoryComparator);
				}
				else if (categories != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					final Category category = new Category(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					category.setType(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					category.setParentId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					category.setAmount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					category.setName(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));

					categories.add(category);
				}
				//get search filters
				else if (searchResult != null && searchFilters == null && (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) || name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))))
				{
					// Created only once, from either of two tag names. The searchFilters == null
					// guard makes a second occurrence fall through to the later branches.
					searchFilters = new SearchFilters();
				}
				//get manufacturer search filter
				else if (searchResult != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// Replaced by an empty list each time the tag is met, so only the manufacturer
					// filters of the last such element survive.
					preSearchFilters = new ArrayList<>();
				}
				else if (searchFilters != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// A product filter group. Its filters are added straight to searchFilters by
					// the technical-filter branch while this group stays current.
					preSearchFilterGroup = new SearchFilterGroup();
					preSearchFilterGroup.setType(SearchFilterGroup.Type.PRODUCT_SEARCHFILTER);
					preSearchFilterGroup.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					preSearchFilterGroup.setName(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					preSearchFilterGroup.setPosition(filterGroupPosition++);
					final String combinationStrategy = XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""));
					if (combinationStrategy != null)
					{
						// The text is upper-cased with Locale.ENGLISH so that the result does not
						// depend on the device locale. Text that names no constant makes valueOf
						// throw IllegalArgumentException, which ends the whole parse.
						preSearchFilterGroup.setCombinationStrategy(SearchFilterGroup.CombinationStrategy.valueOf(combinationStrategy.toUpperCase(Locale.ENGLISH)));
					}
				}
				//get top level tech filter
				else if (searchFilters != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// An attribute group. Its strategy is always OR, whatever the XML says, and
					// its sub-filters are gathered in a new map for later resolution.
					preSearchFilterGroup = new SearchFilterGroup();
					preSearchFilterGroup.setType(SearchFilterGroup.Type.OFFER_ATTRIBUTE);
					preSearchFilterGroup.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					preSearchFilterGroup.setName(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					preSearchFilterGroup.setCombinationStrategy(SearchFilterGroup.CombinationStrategy.OR); //set combination strategy (manually)

					topLevelFilters = new LinkedHashMap<>();
				}
				//get technical filter
				else if (searchFilters != null && preSearchFilterGroup != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					final SearchFilter searchFilter = new SearchFilter();
					searchFilter.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
					searchFilter.setAmount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					// A missing order position becomes Integer.MAX_VALUE rather than 0, unlike the
					// other counts here.
					searchFilter.setOrderPos(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), Integer.MAX_VALUE));
					searchFilter.setPopularity(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchFilter.setResultPopularity(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchFilter.setValue(XmlValueReader.readText(parser));

					// Goes under whichever group is current. That can be either the product or the
					// attribute group.
					searchFilters.put(preSearchFilterGroup, searchFilter);
				}
				//get sub filter
				else if (searchFilters != null && preSearchFilterGroup != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					final SearchFilter searchFilter = new SearchFilter();
					searchFilter.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
					searchFilter.setParentId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
					searchFilter.setAmount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchFilter.setValue(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));

					// Keyed by id, so a later sub-filter with the same id replaces the earlier
					// one.
					topLevelFilters.put(searchFilter.getId(), searchFilter);
				}
				else if (preSearchFilters != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// A manufacturer filter. It is kept in a plain list and grouped only after the
					// loop.
					final SearchFilter searchFilter = new SearchFilter();
					searchFilter.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
					searchFilter.setIpcId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
					searchFilter.setAmount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					searchFilter.setValue(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));

					preSearchFilters.add(searchFilter);
				}

				//search items (products/offers)
				else if (searchResult != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// The request's maximum is only the initial capacity; the list can grow past
					// it. A negative maximum would make the ArrayList constructor throw.
					searchResult.setItems(new ArrayList<SearchItem>(request.getMax()));
				}
				//product
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// Missing prices are read as null before toCents, instead of defaulting to 0
					// like the ratings.
					product = new Product(request.getSiteId(), XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					product.setAvgRating(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0.0));
					product.setAvgTests(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0.0));
					product.setMinPrice(XmlValueReader.toCents(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), null)));
					product.setMaxPrice(XmlValueReader.toCents(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), null)));
					product.setOfferCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					product.setHasVariants(XmlValueReader.readBoolean(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), false));
				}
				//offer
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// Every offer built here gets the UNASSIGNED type.
					offer = new Offer(Offer.OfferType.UNASSIGNED, request.getSiteId(), XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
					offer.setPrice(XmlValueReader.toCents(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), null)));

					//last offer update as timestamp
					final long updateTimestamp = XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L);
					// Only a positive timestamp counts. A value of 0 or less keeps whatever value
					// offerLastUpdate already holds.
					if (updateTimestamp > 0L)
					{
						offerLastUpdate = new Date(updateTimestamp);
					}
					offer.setFreeReturnDays(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
					offer.setEan(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
				}
				//product/offer basedata
				else if (product != null || offer != null)
				{
					// When both a product and an offer are open, the product receives the shared
					// base data.
					final SearchItem searchItem = product != null ? product : offer;

					// Shared base data for products and offers. The offer and energy-label chains
					// below start a new if, so the same tag is also tested there.
					if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						searchItem.setTitle(XmlValueReader.readText(parser));
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						searchItem.setDescription(XmlValueReader.readText(parser));
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						searchItem.setUrl(XmlValueReader.readText(parser));
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						// A LinkedHashSet keeps the item's categories in document order, unlike
						// the comparator-ordered set used for the result's categories.
						searchItem.setCategories(new LinkedHashSet<Category>());
					}
					else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						final Category category = new Category(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
						category.setType(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
						category.setName(XmlValueReader.readText(parser));

						searchItem.getCategories().add(category);
					}
					//search item image
					else if (!inEnergyLabel && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						// Skipped inside an energy label, so image tags there fall through to the
						// energy-label branch and leave the item's own images untouched.
						searchItem.setImages(new Images());
					}
					else if (!inEnergyLabel && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
					{
						// The size comes from a named value and the URL from the element text.
						// Each image gets index 0, and the image-derivation step reads images per
						// index.
						final Image image = new Image(Image.Size.getByValue(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))), XmlValueReader.readText(parser), 0);
						searchItem.getImages().add(image);
					}

					//offer basedata (non energy label)
					if (offer != null)
					{
						// Runs for offers only, after the shared chain has already looked at the
						// same tag.
						if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							final ShopInfo shopInfo = new ShopInfo();
							shopInfo.setId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
							shopInfo.setRating(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0.0));
							shopInfo.setRatingCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
							shopInfo.setLogoUrl(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
							shopInfo.setLogoUrlHiRes(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
							shopInfo.setName(XmlValueReader.readText(parser));

							offer.setShopInfo(shopInfo);
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							offer.setShipping(new LinkedList<ShippingInfo>());
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && offer.getShipping() != null)
						{
							final ShippingInfo shippingInfo = new ShippingInfo();
							// NaN is the default, so a missing or unparsable amount leaves the
							// value unset rather than storing 0 cents.
							final Double doubleValue = XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), Double.NaN);
							if (doubleValue != null && !doubleValue.isNaN())
							{
								shippingInfo.setValue(XmlValueReader.toCents(doubleValue.doubleValue()));
							}
							shippingInfo.setText(XmlValueReader.readText(parser));
							offer.getShipping().add(shippingInfo);
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							String value = XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""));
							if (value != null)
							{
								// Lower-cased with Locale.ENGLISH, so the stored availability does
								// not depend on the device locale. Null is passed through as null.
								value = value.toLowerCase(Locale.ENGLISH);
							}
							offer.setAvailability(value);
							offer.setDelivery(XmlValueReader.readText(parser));
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							offer.setVoucherCode(XmlValueReader.readText(parser));
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							offer.setShippingComment(XmlValueReader.readText(parser));
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							final ClusterDetails clusterDetails = new ClusterDetails();
							clusterDetails.setClusterId(XmlValueReader.readLong(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
							// The cluster query is taken from the request, not from the XML.
							clusterDetails.setClusterQuery(request.getQuery());
							clusterDetails.setOfferCount(XmlValueReader.readInt(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
							clusterDetails.setMinPrice(XmlValueReader.toCents(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), null)));
							clusterDetails.setMaxPrice(XmlValueReader.toCents(XmlValueReader.readDouble(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), null)));
							// Attached only when more than one offer is in the cluster. With a
							// count of 1, or a missing count (which reads as 0), the details are
							// discarded.
							if (clusterDetails.getOfferCount() > 1)
							{
								offer.setClusterDetails(clusterDetails);
							}
						}
						else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							offer.setBasePrice(XmlValueReader.readText(parser));
						}
					}
					//energy label
					else if (product != null)
					{
						if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
						{
							product.setEnergyLabel(new EnergyLabel());
							// Sends the following tags into the branch below until the energy
							// label's end tag resets the flag. It also blocks the item's own image
							// branches.
							inEnergyLabel = true;
						}
						else if (inEnergyLabel)
						{
							if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
							{
								product.getEnergyLabel().setEnergyClass(XmlValueReader.readText(parser));
							}
							else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
							{
								final String value = XmlValueReader.readText(parser);
								try
								{
									// A value that parseColor rejects leaves the label without a
									// color instead of failing the parse.
									product.getEnergyLabel().setColor(XmlValueReader.parseColor(value));
								}
								catch (IllegalArgumentException ex)
								{
									//can be safely ignored
								}
							}
							else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
							{
								product.getEnergyLabel().setImages(new Images());
							}
							else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
							{
								final Image image = new Image(Image.Size.getByValue(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))), XmlValueReader.readText(parser), 0);
								product.getEnergyLabel().getImages().add(image);
							}
						}
					}
				}
			} //end of start tag
			else if (event == XmlPullParser.END_TAG)
			{
				final String name = parser.getName();
				// Runs when the category list closes. It links the flat set into a hierarchy,
				// finds the requested category, and fills both category views of the result.
				if (searchResult != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && categories != null)
				{
					//set category hierarchy
					linkSubCategories(categories);

					//we search for our requested category
					Category requestedCategory = null;
					final Iterator<Category> iterator = categories.iterator();
					while (iterator.hasNext())
					{
						Category category = iterator.next();
						// This is a plain id comparison. If no id matches, the requested category
						// stays null.
						if (category.getId() == request.getCatId())
						{
							requestedCategory = category;
							break;
						}
					}
					searchResult.setRequestedCategory(requestedCategory);

					//extract category only for the requested root category (if set)
					if (request.getCatId() > 0)
					{
						//categories = only the child (sub) categories
						categories = findChildCategories(categories, request.getCatId());
						//no child categories: fall back to the requested category itself
						if (categories == null)
						{
							// Without child categories, the set holds only the requested category.
							// That entry is null if the requested id was not found.
							categories = SetFactory.newSet();
							categories.add(requestedCategory);
						}
					}
					if (categories != null)
					{
						// The tree view holds the top level only: the requested category's
						// children, or the whole set when no category id is requested.
						searchResult.setCategoriesAsTree(new LinkedList<Category>(categories));
						//for a requested root category collect all categories down to each child
						if (request.getCatId() > 0)
						{
							// Flattens the children and all their descendants into one
							// comparator-ordered set. For example, requested 10 with children 11
							// and 12, where 11 has child 13, gives the tree view 11 and 12 and the
							// list view 11, 12 and 13. Without a requested id, both views hold the
							// full set.
							categories = buildCategoryTree(categories);
						}
						if (categories != null)
						{
							searchResult.setCategoriesAsList(new LinkedList<>(categories));
						}
					}

					// Cleared so that category-item tags appearing later no longer match the
					// category branch.
					categories = null;
				}
				//derive bigger image sizes from the 300x250 image where missing
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && product != null)
				{
					// For each image index that lacks a 600x600 image but has a 300x250 URL
					// containing a dot, two bigger sizes are derived from that URL.
					final Images images = product.getImages();
					if (images != null)
					{
						for (int i = 0; i < images.getCount(); i++)
						{
							if (images.getImage(i, Image.Size.MOBIL_600X600) == null)
							{
								final Image img = images.getImage(i, Image.Size.LARGE_300X250);
								if (img != null && img.getUrl() != null && img.getUrl().indexOf('.') != -1)
								{
									// Cuts at the last dot, so "a/b.c/d.jpg" keeps "a/b.c/d", and
									// then appends a fixed suffix. The derived URLs come from this
									// prefix by text replacement.
									final String urlBeforeSize = img.getUrl().substring(0, img.getUrl().lastIndexOf('.')) + _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("");
									// Each derived image keeps index i, so it belongs to the same
									// picture as its source.
									images.add(new Image(Image.Size.MOBIL_600X600, StringUtils.replace(urlBeforeSize, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")), i));
									images.add(new Image(Image.Size.MAX_1500X1500, StringUtils.replace(urlBeforeSize, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")), i));
								}
							}
						}
					}
				}
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && searchResult != null && product != null)
				{
					// Appended on its end tag. Clearing it ensures that later tags are no longer
					// routed to this product.
					searchResult.getItems().add(product);
					product = null;
				}
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && searchResult != null && offer != null)
				{
					// Moves the pending update time into the shop info. An empty ShopInfo is
					// created if the offer had none. Clearing the value keeps it from reaching the
					// next offer.
					if (offerLastUpdate != null)
					{
						if (offer.getShopInfo() == null)
						{
							offer.setShopInfo(new ShopInfo());
						}
						offer.getShopInfo().setLastUpdate(offerLastUpdate);
						offerLastUpdate = null;
					}
					searchResult.getItems().add(offer);
					offer = null;
				}
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// Ends the product group, so technical-filter tags no longer attach to it.
					preSearchFilterGroup = null;
				}
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && topLevelFilters != null && preSearchFilterGroup != null)
				{
					// Attaches each sub-filter to its root ancestor and rewrites its parent id to
					// that root, leaving only two levels. For example, with 3→2, 2→1 and 1→0,
					// filters 2 and 3 both become sub-filters of 1 with parent 1. Only the roots
					// are added to the group. A filter whose ancestor chain breaks is dropped.
					for (Map.Entry<Long, SearchFilter> filterEntry : topLevelFilters.entrySet())
					{
						final SearchFilter sf = filterEntry.getValue();
						if (sf.getParentId() != 0)
						{
							final SearchFilter parent = findRootFilter(topLevelFilters, sf.getParentId());
							if (parent != null)
							{
								if (parent.getSubFilters() == null)
								{
									parent.setSubFilters(new ArrayList<SearchFilter>());
								}
								sf.setParentId(parent.getId());
								parent.getSubFilters().add(sf);
							}
						}
						else
						{
							searchFilters.put(preSearchFilterGroup, sf);
						}
					}
					topLevelFilters = null;
					preSearchFilterGroup = null;
				}
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// Ends energy-label mode, so image tags once again go to the item's own
					// images.
					inEnergyLabel = false;
				}
				else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))
				{
					// The proposal is attached only on its end tag. Clearing it hands start tags
					// back to the main chain.
					searchResult.setDelphiProposal(delphiProposal);
					delphiProposal = null;
				}
			}
			// Advancing at the end of the loop means every branch sees the event the parser is
			// currently positioned on.
			event = parser.next();
		} //end of while

		//set manufacturer search filters
		if (preSearchFilters != null || searchFilters != null)
		{
			// A new container is filled here instead of reusing the parsed one, so groups are
			// added in a fixed order: manufacturers first, then the parsed groups in key order.
			searchResult.setSearchFilters(new SearchFilters());
			//supplier/manufacturer filters as search filter group
			if (preSearchFilters != null && preSearchFilters.size() > 0)
			{
				// The group is added only if at least one manufacturer filter was read.
				searchResult.getSearchFilters().putAll(new ManufacturerSearchFilterGroup(manufacturerName), preSearchFilters);
			}
			//search filters as search filter groups
			if (searchFilters != null && searchFilters.size() > 0)
			{
				for (SearchFilterGroup searchFilterGroup : searchFilters.keySet())
				{
					Collection<SearchFilter> trueFilters = searchFilters.get(searchFilterGroup);
					if (trueFilters != null && trueFilters.size() > 0)
					{
						// Collections with more than one filter are copied into an ArrayList
						// first. A single filter is passed on as it is.
						if (trueFilters.size() > 1)
						{
							final List<SearchFilter> list = new ArrayList<>(trueFilters);
							searchResult.getSearchFilters().putAll(searchFilterGroup, list);
						}
						else
						{
							searchResult.getSearchFilters().putAll(searchFilterGroup, trueFilters);
						}
					}
				}
			}
		}

		// The search result travels with the base task's response info. It is null if the root tag
		// was never seen.
		return new ApiResponse<>(getResponseInfo(), searchResult);
	}

	/**
	 * Follows parent ids through the map until it reaches a filter whose parent is 0, and returns
	 * that filter. It returns null as soon as an id on the chain is missing from the map, for
	 * example when 3→2 and 2→9 with 9 absent.
	 */
	private static SearchFilter findRootFilter(final Map<Long, SearchFilter> topLevelFilters, long parentId)
	{
		SearchFilter parent;
		do
		{
			parent = topLevelFilters.get(parentId);
			if (parent != null && parent.getParentId() != 0)
			{
				parentId = parent.getParentId();
			}
			else
			{
				break;
			}
		} while (true);
		return parent;
	}

	/**
	 * Recursively flattens the given categories and all their descendants into one
	 * comparator-ordered set. A null input gives null, null nodes are skipped, and descendants
	 * ranked equal by the comparator collapse into one entry.
	 */
	private Set<Category> buildCategoryTree(final Collection<Category> rootCategories)
	{
		Set<Category> catTree = null;
		if (rootCategories != null)
		{
			catTree = new TreeSet<Category>(categoryComparator);
			for (final Category node : rootCategories)
			{
				if (node != null)
				{
					catTree.add(node);
					if (node.getSubCategories() != null)
					{
						final Set<Category> subTree = buildCategoryTree(node.getSubCategories());
						if (subTree != null)
						{
							catTree.addAll(subTree);
						}
					}
				}
			}
		}
		return catTree;
	}

	/**
	 * Collects the categories whose parent id equals rootId. It returns null rather than an empty
	 * set when there is no match, and callers test for that null.
	 */
	private static Set<Category> findChildCategories(final Set<Category> categories, final long rootId)
	{
		Set<Category> subCategories = null;
		if (categories != null)
		{
			for (final Category category : categories)
			{
				if (category.getParentId() == rootId)
				{
					if (subCategories == null)
					{
						subCategories = new TreeSet<Category>(categoryComparator);
					}
					subCategories.add(category);
				}
			}
		}
		return subCategories;
	}

	/**
	 * Gives every category its direct children and their count. The search runs against a
	 * shrinking copy, so a category already assigned as a child is not searched again.
	 */
	private static void linkSubCategories(final Set<Category> allCategories)
	{
		if (allCategories != null)
		{
			// Removals go to this copy, so the loop over allCategories is never changed while it
			// runs.
			final Set<Category> remainingCategories = SetFactory.copyOf(allCategories);
			for (final Category category : allCategories)
			{
				final Set<Category> subCategories = findChildCategories(remainingCategories, category.getId());
				if (subCategories != null)
				{
					// The children are stored in comparator order, and the count equals the size
					// of that list.
					category.setSubCategories(new LinkedList<>(subCategories));
					category.setSubCategoryCount(subCategories.size());

					remainingCategories.removeAll(subCategories);
				}
			}

			remainingCategories.clear();
		}
	}
}
