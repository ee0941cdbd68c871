/*
 * Feeds XmlRecordTable.load a proxy parser that replays fixed events and throws a chosen exception
 * partway through the second record, then checks which rows survive.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.res.XmlResourceParser;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class XmlRecordTableTest {
    /** A parser over one record {a=1}, that fails with this error where the second would start. */
    private static XmlResourceParser failingAfterOneRecord(Exception error) {
        // Each event is {type, depth, name or text}; the parser starts on START_DOCUMENT.
        Object[][] events = {
                { XmlPullParser.START_DOCUMENT, 0, null }, { XmlPullParser.START_TAG, 1, "records" },
                { XmlPullParser.START_TAG, 2, "record" }, { XmlPullParser.START_TAG, 3, "a" },
                { XmlPullParser.TEXT, 3, "1" }, { XmlPullParser.END_TAG, 3, "a" }, { XmlPullParser.END_TAG, 2, "record" },
                { XmlPullParser.START_TAG, 2, "record" }, { XmlPullParser.START_TAG, 3, "b" } };
        int[] at = { 0 };
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class<?>[] { XmlResourceParser.class }, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "next":
                            // Moving past index 8, the b start tag, reaches the length 9 and
                            // throws, so the second record never closes.
                            if (++at[0] == events.length) throw error;
                            return events[at[0]][0];
                        case "getEventType": return events[at[0]][0];
                        case "getDepth": return events[at[0]][1];
                        default: return events[at[0]][2];
                    }
                });
    }

    @Test
    public void errorsKeepReadRecordsAndAddAMarker() {
        XmlRecordTable table = new XmlRecordTable();
        table.load(failingAfterOneRecord(new XmlPullParserException("broken")));
        assertEquals("1", table.getValue(0, "a"));
        // A column that the record lacks reads as an empty string.
        assertEquals("", table.getValue(0, "b"));
        // The failure adds one row, with pointx and pointy set to the exception's simple class
        // name plus _err.
        assertEquals("XmlPullParserException_err", table.getValue(1, "pointx"));
        assertEquals("XmlPullParserException_err", table.getValue(1, "pointy"));

        table = new XmlRecordTable();
        table.load(failingAfterOneRecord(new IllegalStateException("io")));
        // Other exceptions are marked with the plain name Exception, not with their own class
        // name.
        assertEquals("Exception_err", table.getValue(1, "pointx"));
        try {
            // The half-read second record adds no row, so only the first record and the marker row
            // exist.
            table.getValue(2, "a");
            fail("a row past the records");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
