/*
 * Stand-in for the data behind the app's REST API (the product catalogue server, which is not
 * available): categories, products, offers of shops, price history, shop ratings, test results,
 * price watchers, wish lists, short URLs, reviews and install UIDs. RestStubServer answers the
 * app's requests from this data.
 */
package de.zalmebex.stub.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The data the stand-in REST server holds, and the operations on it. Thread-safe: the HTTP server
 * calls it from several threads.
 */
public final class Catalogue {

    public static final long ROOT_CATEGORY = 100;
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static final class Category {
        public final long id;
        public final long parentId;
        public final String name;
        public final String type;

        Category(long id, long parentId, String name, String type) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.type = type;
        }
    }

    public static final class Shop {
        public final long id;
        public final String name;
        public final List<Integer> ratings = new ArrayList<>();

        Shop(long id, String name, int... ratings) {
            this.id = id;
            this.name = name;
            for (int rating : ratings) {
                this.ratings.add(rating);
            }
        }

        public double averageRating() {
            int sum = 0;
            for (int rating : ratings) {
                sum += rating;
            }
            return ratings.isEmpty() ? 0 : sum / (double) ratings.size();
        }
    }

    public static final class Offer {
        public final long id;
        public final long productId;
        public final Shop shop;
        public final int priceCents;
        public final int shippingCents;
        public final boolean available;
        public final boolean freeReturn;

        Offer(long id, long productId, Shop shop, int priceCents, int shippingCents, boolean available, boolean freeReturn) {
            this.id = id;
            this.productId = productId;
            this.shop = shop;
            this.priceCents = priceCents;
            this.shippingCents = shippingCents;
            this.available = available;
            this.freeReturn = freeReturn;
        }

        public int totalCents() {
            return priceCents + shippingCents;
        }
    }

    public static final class Product {
        public final long id;
        public final long categoryId;
        public final String title;
        public final String manufacturer;
        public final int popularity;
        public final long listedSince;
        public final List<Offer> offers = new ArrayList<>();
        /** minimum price in cents per day, oldest first; the last entry is today */
        public final List<Integer> priceHistory = new ArrayList<>();
        public final List<String[]> tests = new ArrayList<>();
        /** data sheet: {group (null: important, "": no group), key id, name, value} */
        public final List<String[]> attributes = new ArrayList<>();
        public long parentId;

        Product(long id, long categoryId, String title, String manufacturer, int popularity, long listedSince) {
            this.id = id;
            this.categoryId = categoryId;
            this.title = title;
            this.manufacturer = manufacturer;
            this.popularity = popularity;
            this.listedSince = listedSince;
        }

        public Integer minPrice() {
            Integer min = null;
            for (Offer offer : offers) {
                if (min == null || offer.priceCents < min) {
                    min = offer.priceCents;
                }
            }
            return min;
        }

        public Integer maxPrice() {
            Integer max = null;
            for (Offer offer : offers) {
                if (max == null || offer.priceCents > max) {
                    max = offer.priceCents;
                }
            }
            return max;
        }

        public Integer minTotalPrice() {
            Integer min = null;
            for (Offer offer : offers) {
                if (min == null || offer.totalCents() < min) {
                    min = offer.totalCents();
                }
            }
            return min;
        }

        public String imageUrl(String baseUrl) {
            return baseUrl + "images/" + id + ".png";
        }

        public String url(String baseUrl) {
            return baseUrl + "products/" + id;
        }
    }

    public static final class PriceWatcher {
        public final long id;
        public final String key;
        public final long siteId;
        public final long productId;
        public volatile int priceCents;
        public volatile boolean includeShipping;
        public volatile String email;
        public volatile String pushToken;
        public final long created;

        PriceWatcher(long id, String key, long siteId, long productId, long created) {
            this.id = id;
            this.key = key;
            this.siteId = siteId;
            this.productId = productId;
            this.created = created;
        }
    }

    private final Map<Long, Category> categories = new LinkedHashMap<>();
    private final Map<Long, Shop> shops = new LinkedHashMap<>();
    private final Map<Long, Product> products = new LinkedHashMap<>();
    private final Map<Long, PriceWatcher> watchers = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Map<String, Object>>> wishLists = new ConcurrentHashMap<>();
    private final Map<String, String> shortUrls = new ConcurrentHashMap<>();
    private final Map<String, String> longUrls = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Object>> reviews = new ConcurrentHashMap<>();
    private final Map<String, Long> optIns = new ConcurrentHashMap<>();
    private final Map<String, Long> installUids = new ConcurrentHashMap<>();
    private final Map<String, Boolean> usedCaptchaTokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(90000);
    private final long now;

    public Catalogue() {
        this(System.currentTimeMillis());
    }

    public Catalogue(long now) {
        this.now = now;
        category(ROOT_CATEGORY, 0, "All categories", "ROOT");
        category(200, ROOT_CATEGORY, "Electronics", "MAIN");
        category(210, 200, "Televisions", "LEAF");
        category(220, 200, "Smartphones", "LEAF");
        category(230, 200, "Headphones", "LEAF");
        category(300, ROOT_CATEGORY, "Household", "MAIN");
        category(310, 300, "Coffee machines", "LEAF");
        category(320, 300, "Vacuum cleaners", "LEAF");

        Shop alpha = shop(1, "Alpha Electronics", 5, 4, 5, 4);
        Shop beta = shop(2, "Beta Store", 3, 4, 2);
        Shop gamma = shop(3, "Gamma Direct", 5, 5, 4, 5, 5);

        product(1001, 210, "Orion 55 UHD TV", "Orion", 90, 400,
                new Object[][]{{alpha, 54900, 0, true, true}, {beta, 52900, 990, true, false}, {gamma, 57900, 0, false, true}},
                61900, 58900, 56900, 52900);
        product(1002, 210, "Orion 65 UHD TV", "Orion", 70, 200,
                new Object[][]{{alpha, 89900, 0, true, true}, {gamma, 87900, 1490, true, true}},
                99900, 95900, 89900, 87900);
        product(1003, 210, "Vega 43 Full HD TV", "Vega", 40, 900,
                new Object[][]{{beta, 27900, 590, true, false}},
                27900, 27900, 28900, 27900);
        product(1101, 220, "Nova X2 Smartphone 128 GB", "Nova", 95, 120,
                new Object[][]{{alpha, 49900, 0, true, true}, {beta, 47900, 490, true, false}, {gamma, 48900, 0, true, true}},
                59900, 54900, 49900, 47900);
        product(1102, 220, "Nova X2 Smartphone 256 GB", "Nova", 60, 120,
                new Object[][]{{alpha, 56900, 0, true, true}, {gamma, 55900, 0, true, true}},
                64900, 61900, 57900, 55900);
        product(1103, 220, "Pulse 7 Smartphone", "Pulse", 50, 700,
                new Object[][]{{beta, 19900, 490, true, false}, {gamma, 21900, 0, true, true}},
                22900, 21900, 19900, 19900);
        product(1201, 230, "Echo Noise Cancelling Headphones", "Echo", 80, 300,
                new Object[][]{{alpha, 24900, 0, true, true}, {beta, 22900, 490, false, false}},
                29900, 27900, 24900, 22900);
        product(1202, 230, "Pulse Buds In-Ear", "Pulse", 65, 500,
                new Object[][]{{gamma, 7900, 0, true, true}},
                8900, 8900, 7900, 7900);
        product(1301, 310, "Crema Pro Coffee Machine", "Crema", 75, 800,
                new Object[][]{{alpha, 39900, 0, true, true}, {gamma, 34900, 0, true, true}},
                44900, 42900, 39900, 34900);
        product(1302, 310, "Crema Mini Espresso", "Crema", 45, 1000,
                new Object[][]{{beta, 12900, 590, true, false}},
                12900, 13900, 12900, 12900);
        product(1401, 320, "Vortex V8 Vacuum Cleaner", "Vortex", 85, 350,
                new Object[][]{{alpha, 29900, 0, true, true}, {beta, 27900, 0, true, false}, {gamma, 28900, 0, true, true}},
                34900, 32900, 29900, 27900);
        product(1402, 320, "Vortex Robot R2", "Vortex", 55, 150,
                new Object[][]{{gamma, 44900, 0, true, true}},
                49900, 47900, 44900, 44900);
        products.get(1102L).parentId = 1101;
        products.get(1002L).parentId = 1001;

        products.get(1001L).tests.add(new String[]{"Home Tech Magazine", "good", "1.8", "2024-05"});
        products.get(1101L).tests.add(new String[]{"Mobile Review", "very good", "1.4", "2024-09"});
        products.get(1101L).tests.add(new String[]{"Phone Test Weekly", "good", "2.0", "2024-10"});
        products.get(1102L).tests.add(new String[]{"Mobile Review", "very good", "1.3", "2024-09"});
        products.get(1301L).tests.add(new String[]{"Kitchen Lab", "good", "2.1", "2023-11"});

        attributes(1001, null, "1", "Screen size", "55 in", "Picture", "5", "Resolution", "3840 x 2160",
                "Picture", "6", "HDR", "yes", "", "4", "Colour", "black");
        attributes(1101, null, "1", "Display", "6.1 in", "Memory", "2", "Storage", "128 GB", "Memory", "3", "RAM", "6 GB",
                "", "4", "Colour", "black");
        attributes(1102, null, "1", "Display", "6.1 in", "Memory", "2", "Storage", "256 GB", "Memory", "3", "RAM", "8 GB",
                "", "4", "Colour", "black");
        attributes(1103, null, "1", "Display", "6.5 in", "Memory", "2", "Storage", "64 GB", "", "4", "Colour", "blue");
    }

    /** Data sheet attributes of a product, four values each (see Product.attributes). */
    private void attributes(long productId, String... values) {
        for (int i = 0; i + 3 < values.length; i += 4) {
            products.get(productId).attributes.add(new String[]{values[i], values[i + 1], values[i + 2], values[i + 3]});
        }
    }

    private void category(long id, long parentId, String name, String type) {
        categories.put(id, new Category(id, parentId, name, type));
    }

    private Shop shop(long id, String name, int... ratings) {
        Shop shop = new Shop(id, name, ratings);
        shops.put(id, shop);
        return shop;
    }

    /**
     * history: minimum prices at four points in time (90, 60, 30 days ago and today); the days in
     * between are filled linearly.
     */
    private void product(long id, long categoryId, String title, String manufacturer, int popularity, int listedDaysAgo,
                         Object[][] offers, int... history) {
        Product product = new Product(id, categoryId, title, manufacturer, popularity, now - listedDaysAgo * DAY_MILLIS);
        int offerNo = 0;
        for (Object[] offer : offers) {
            product.offers.add(new Offer(id * 10 + offerNo++, id, (Shop) offer[0], (Integer) offer[1], (Integer) offer[2],
                    (Boolean) offer[3], (Boolean) offer[4]));
        }
        for (int part = 0; part + 1 < history.length; part++) {
            for (int day = 0; day < 30; day++) {
                product.priceHistory.add(history[part] + (history[part + 1] - history[part]) * day / 30);
            }
        }
        product.priceHistory.add(history[history.length - 1]);
        products.put(id, product);
    }

    // ---------------------------------------------------------------- catalogue

    public Category getCategory(long id) {
        return categories.get(id);
    }

    public List<Category> getSubCategories(long id) {
        List<Category> result = new ArrayList<>();
        for (Category category : categories.values()) {
            if (category.parentId == id && category.id != id) {
                result.add(category);
            }
        }
        return result;
    }

    public boolean isInCategory(Product product, long categoryId) {
        if (categoryId <= 0 || categoryId == ROOT_CATEGORY) {
            return true;
        }
        Category category = categories.get(product.categoryId);
        while (category != null) {
            if (category.id == categoryId) {
                return true;
            }
            category = category.parentId != category.id ? categories.get(category.parentId) : null;
        }
        return false;
    }

    public Product getProduct(long id) {
        return products.get(id);
    }

    public List<Product> getProducts() {
        return new ArrayList<>(products.values());
    }

    public Shop getShop(long id) {
        return shops.get(id);
    }

    public int countProducts(long categoryId) {
        int count = 0;
        for (Product product : products.values()) {
            if (isInCategory(product, categoryId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when every word of the query is in the title, manufacturer or category name (ignoring
     * case); a blank query matches everything.
     */
    public boolean matches(Product product, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        Category category = categories.get(product.categoryId);
        String text = (product.title + " " + product.manufacturer + " " + (category != null ? category.name : ""))
                .toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Products matching query, category, price range (cents, null for open) and manufacturers (empty
     * for all), sorted by popularity, price or title.
     */
    public List<Product> search(String query, long categoryId, Integer minPrice, Integer maxPrice,
                                List<String> manufacturers, String sort, boolean reverse) {
        List<Product> result = new ArrayList<>();
        for (Product product : products.values()) {
            Integer price = product.minPrice();
            if (matches(product, query) && isInCategory(product, categoryId)
                    && (minPrice == null || (price != null && price >= minPrice))
                    && (maxPrice == null || (price != null && price <= maxPrice))
                    && (manufacturers == null || manufacturers.isEmpty() || manufacturers.contains(product.manufacturer))) {
                result.add(product);
            }
        }
        Comparator<Product> order = productOrder(sort);
        result.sort(reverse ? order.reversed() : order);
        return result;
    }

    public static Comparator<Product> productOrder(String sort) {
        String key = sort != null ? sort.toUpperCase(Locale.ROOT) : "POPULARITY";
        switch (key) {
            case "PRICE":
            case "TOTAL_PRICE":
                return Comparator.comparing(p -> p.minPrice() != null ? p.minPrice() : Integer.MAX_VALUE);
            case "TITLE":
                return Comparator.comparing(p -> p.title.toLowerCase(Locale.ROOT));
            default:
                return Comparator.comparingInt((Product p) -> p.popularity).reversed();
        }
    }

    /**
     * Offers of a product, filtered and sorted; paging is left to the caller.
     */
    public List<Offer> offers(Product product, String sort, boolean availableOnly, boolean freeReturnOnly) {
        List<Offer> result = new ArrayList<>();
        for (Offer offer : product.offers) {
            if ((!availableOnly || offer.available) && (!freeReturnOnly || offer.freeReturn)) {
                result.add(offer);
            }
        }
        String key = sort != null ? sort.toUpperCase(Locale.ROOT) : "PRICE";
        switch (key) {
            case "TOTAL_PRICE":
                result.sort(Comparator.comparingInt(Offer::totalCents));
                break;
            case "TITLE":
                result.sort(Comparator.comparing(o -> o.shop.name));
                break;
            case "POPULARITY":
                result.sort(Comparator.comparingDouble((Offer o) -> o.shop.averageRating()).reversed());
                break;
            default:
                result.sort(Comparator.comparingInt((Offer o) -> o.priceCents));
                break;
        }
        return result;
    }

    /**
     * Products ordered by how much cheaper they are today than their average of the last 30 days;
     * only products that got cheaper count.
     */
    public List<Object[]> bargains(long categoryId, String sort) {
        List<Object[]> result = new ArrayList<>();
        for (Product product : products.values()) {
            Integer price = product.minPrice();
            if (price == null || !isInCategory(product, categoryId)) {
                continue;
            }
            int days = Math.min(30, product.priceHistory.size());
            long sum = 0;
            for (int i = product.priceHistory.size() - days; i < product.priceHistory.size(); i++) {
                sum += product.priceHistory.get(i);
            }
            int average = (int) (sum / days);
            if (price < average) {
                result.add(new Object[]{product, average - price, average});
            }
        }
        if ("date".equalsIgnoreCase(sort)) {
            result.sort(Comparator.comparingLong((Object[] b) -> ((Product) b[0]).listedSince).reversed());
        } else if ("price".equalsIgnoreCase(sort)) {
            result.sort(Comparator.comparingInt((Object[] b) -> ((Product) b[0]).minPrice()));
        } else {
            result.sort(Comparator.comparingInt((Object[] b) -> (Integer) b[1]).reversed());
        }
        return result;
    }

    /**
     * Products of the same category, nearest in price first.
     */
    public List<Product> similar(long productId, int limit) {
        Product product = products.get(productId);
        List<Product> result = new ArrayList<>();
        if (product == null) {
            return result;
        }
        final int price = product.minPrice() != null ? product.minPrice() : 0;
        for (Product other : products.values()) {
            if (other.id != productId && other.categoryId == product.categoryId) {
                result.add(other);
            }
        }
        result.sort(Comparator.comparingInt(p -> Math.abs((p.minPrice() != null ? p.minPrice() : 0) - price)));
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /**
     * Categories ordered by number of products, the most first.
     */
    public List<Category> topCategories(int max) {
        List<Category> leaves = new ArrayList<>();
        for (Category category : categories.values()) {
            if (getSubCategories(category.id).isEmpty()) {
                leaves.add(category);
            }
        }
        leaves.sort(Comparator.comparingInt((Category c) -> countProducts(c.id)).reversed()
                .thenComparing(c -> c.name));
        return leaves.size() > max ? new ArrayList<>(leaves.subList(0, max)) : leaves;
    }

    /**
     * Price history of the last {@code days} days: pairs of time (millis) and minimum price (cents).
     */
    public List<long[]> priceTrend(Product product, int days) {
        List<long[]> result = new ArrayList<>();
        int size = product.priceHistory.size();
        int from = days > 0 ? Math.max(0, size - days) : 0;
        for (int i = from; i < size; i++) {
            result.add(new long[]{now - (size - 1 - i) * DAY_MILLIS, product.priceHistory.get(i)});
        }
        return result;
    }

    // ---------------------------------------------------------------- price watchers

    public PriceWatcher createWatcher(long siteId, long productId, int priceCents, boolean includeShipping,
                                      String email, String pushToken) {
        if (!products.containsKey(productId) || priceCents <= 0) {
            return null;
        }
        PriceWatcher watcher = new PriceWatcher(ids.incrementAndGet(), UUID.randomUUID().toString().replace("-", ""),
                siteId, productId, System.currentTimeMillis());
        watcher.priceCents = priceCents;
        watcher.includeShipping = includeShipping;
        watcher.email = email;
        watcher.pushToken = pushToken;
        watchers.put(watcher.id, watcher);
        return watcher;
    }

    public java.util.Collection<PriceWatcher> getWatchers() {
        return Collections.unmodifiableCollection(watchers.values());
    }

    /**
     * The watcher with this id, when the key fits it.
     */
    public PriceWatcher getWatcher(long id, String key) {
        PriceWatcher watcher = watchers.get(id);
        return watcher != null && watcher.key.equals(key) ? watcher : null;
    }

    /**
     * Whether the watcher's wished price is reached by the product's offers now.
     */
    public boolean isTriggered(PriceWatcher watcher) {
        Product product = products.get(watcher.productId);
        Integer price = product == null ? null : watcher.includeShipping ? product.minTotalPrice() : product.minPrice();
        return price != null && price <= watcher.priceCents;
    }

    // ---------------------------------------------------------------- wish lists

    /**
     * Wish lists of an account: list id to list (a JSON-like map with its entries).
     */
    public Map<Long, Map<String, Object>> wishLists(String account) {
        return wishLists.computeIfAbsent(account, a -> new ConcurrentHashMap<>());
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    // ---------------------------------------------------------------- short URLs, opt-ins, reviews, UIDs

    public String shorten(String baseUrl, String longUrl) {
        String code = shortUrls.computeIfAbsent(longUrl, url -> Long.toString(ids.incrementAndGet(), 36));
        longUrls.put(code, longUrl);
        return baseUrl + "s/" + code;
    }

    public String expand(String code) {
        return longUrls.get(code);
    }

    public boolean optIn(String email, String source) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return false;
        }
        optIns.put(email.toLowerCase(Locale.ROOT), System.currentTimeMillis());
        return true;
    }

    public boolean isOptedIn(String email) {
        return email != null && optIns.containsKey(email.toLowerCase(Locale.ROOT));
    }

    public long addReview(Map<String, Object> review) {
        long id = ids.incrementAndGet();
        reviews.put(id, review);
        return id;
    }

    public Map<Long, Map<String, Object>> getReviews() {
        return Collections.unmodifiableMap(reviews);
    }

    public String newInstallUid(long siteId, long timestamp) {
        String uid = UUID.randomUUID().toString();
        installUids.put(uid, siteId);
        return uid;
    }

    public boolean isKnownUid(String uid) {
        return installUids.containsKey(uid);
    }

    /**
     * A captcha token is accepted once; it must be at least 20 characters long.
     */
    public boolean verifyCaptcha(String token) {
        return token != null && token.length() >= 20 && usedCaptchaTokens.putIfAbsent(token, Boolean.TRUE) == null;
    }

    public long now() {
        return now;
    }
}
