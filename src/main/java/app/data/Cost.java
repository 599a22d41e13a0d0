/*
 * Holds one cost row's type text, read from its fourth column.
 */
package app.data;

public class Cost {

    public String type;

    public static final String TABLE_NAME = "cost";
}
