/*
 * Holds one service row, each field filled from a fixed column position.
 */
package app.data;

public class Service {

    public String uuid;
    public String name;
    public String responsibleAuthority;
    public String grievancePersonnel;
    public String time;
    public String roomNo;

    public static final String TABLE_NAME = "service";
}
