/*
 * Contract for producing relative day labels and formatted dates, with two integers set beforehand
 * that the labels can use.
 */
package unnamed;

public interface DateFormatter {

    String today();

    String yesterday();

    String dayBeforeYesterday();

    String formatDate(long timestampMillis);

    void setDelta(int siteTimeDiff);

    void setAmount(int amount);
}
