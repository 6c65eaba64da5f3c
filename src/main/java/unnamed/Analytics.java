/*
 * Records one timing: a category, elapsed milliseconds, a group and a name.
 */
package unnamed;

/**
 * The analytics service: timings on top of what every tracker does.
 */
public interface Analytics {

    void trackTiming(String category, long millis, String group, String name);
}
