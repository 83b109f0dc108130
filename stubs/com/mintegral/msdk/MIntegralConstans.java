// Stand-in for the Mintegral SDK's constants (keys of the init/load parameter maps).
package com.mintegral.msdk;

public final class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
