/*
 * Holds one branch row, its name and address read by column position.
 */
package app.data;

import java.io.Serializable;

public class Branch implements Serializable {

    public String name;
    public String address;

    public static final String TABLE_NAME = "branch";
}
