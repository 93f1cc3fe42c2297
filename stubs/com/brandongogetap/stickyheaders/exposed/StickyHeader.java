// Stand-in for StickyHeaders' StickyHeader: marks an item that may stick to the top of a list.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
