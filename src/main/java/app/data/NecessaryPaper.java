/*
 * Holds one necessary paper's name as a plain mutable record.
 */
package app.data;

/**
 * name holds column 3 (type) of the necessary_paper table.
 */
public class NecessaryPaper {

    public String name;
}
