/*
 * Holds two fixed arrays of integer identifiers for use elsewhere.
 */
package app.inject;

public final class AttrIds {
    public static final int[] idsFirst = {2130968635, 2130968688, 2130969439};
    public static final int[] idsSecond = {2130969576, 2130969577, 2130969578, 2130969579};
}
