/*
 * Splits a string on '.' into successive segments, handing out one per nextSegment call until the
 * text is used up, after which it returns null.
 */
package app.security;

public final class DotTokenizer {

    // start of the next segment, -1 once the text is used up
    private int offset;

    public final String nextSegment() {
        int current = this.offset;
        if (current == -1) {
            return null;
        }
        // 46 is '.'
        int indexOf = this.text.indexOf(46, this.offset);
        // With no dot left, the rest is the last segment, so "a." yields "a" and then an empty
        // string.
        if (indexOf == -1) {
            String t = this.text.substring(this.offset);
            this.offset = -1;
            return t;
        }
        String str = this.text.substring(this.offset, indexOf);
        indexOf++;
        this.offset = indexOf;
        return str;
    }

    public final boolean hasMore() {
        return this.offset != -1;
    }

    private String text;

    public DotTokenizer(String text) {
        this.text = text;
        this.offset = 0;
    }
}
