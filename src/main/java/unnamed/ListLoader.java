/*
 * Parses an XML response from HttpTask into a list of strings by walking pull-parser events until
 * the end of the document. The list is created at the first matching container tag. Each later
 * matching item tag then adds the text that XmlValueReader reads from it. If the container tag
 * never appears, item tags are ignored and the result is null.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;

import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import okhttp3.OkHttpClient;

import org.xmlpull.v1.XmlPullParser;

public final class ListLoader extends HttpTask {

    public ListLoader(OkHttpClient client, String url, RequestCallback callback) {
        super(client, url, callback);
    }

    @Override
    @SneakyThrows
    protected final Object parse() {
        XmlPullParser parser = createParser();
        parser.setInput(getReader());
        List<String> list = null;
        String name = null;
        int event = parser.getEventType();
        // The event codes are XmlPullParser constants: 1 is END_DOCUMENT and 2 is START_TAG. Every
        // other event only advances the parser.
        while (event != 1) {
            if (event == 2) {
                name = parser.getName();
                // The list == null guard keeps a repeated container tag from discarding items
                // already collected.
                if (list == null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                    list = new LinkedList<>();
                } else if (list != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                    list.add(XmlValueReader.readText(parser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
                }
            }
            event = parser.next();
        }
        return list;
    }
}
