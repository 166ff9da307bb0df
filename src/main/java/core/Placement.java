package core;

import java.util.Map;

/** The ad types of one unit, in the order they are tried. */
public class Placement {
    public int[] types;
    public boolean enabled;

    /** A unit's types: those of its enabled placement, else the enabled sources, else the defaults. */
    public static int[] typesFor(String unitId, Map<String, Placement> placements, int[] sources, boolean sourcesEnabled, int[] defaults) {
        Placement placement = placements == null ? null : placements.get(unitId);
        if (placement != null && placement.enabled && placement.types != null) {
            return placement.types;
        }
        return sourcesEnabled && sources != null ? sources : defaults;
    }
}
