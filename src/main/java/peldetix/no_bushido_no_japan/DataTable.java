/*
 * Lets Fighter's loaders read table cells by row index and column name, whatever the source.
 */
package peldetix.no_bushido_no_japan;

/**
 * A table of records read by row number and column name; Fighter's loaders read one action per
 * row. A missing column reads as "".
 */
public interface DataTable {
    String getValue(int rec, String name);
}
