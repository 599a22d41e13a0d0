package app.data;

/**
 * Column 3 of the service table has no field here.
 */
public class Service {

    public String uuid;
    public String name;
    public String cost;
    public String time;
    public String requirement;
    public String note;

    public static final String TABLE_NAME = "service";
}
