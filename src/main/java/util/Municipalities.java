/*
 * Gives the fixed set of municipalities the app can switch between, keyed by database file name.
 */
package util;

import java.util.HashMap;

public final class Municipalities {

    /**
     * Maps each municipality's database file name (an asset) to its display name.
     */
    public static HashMap<String, String> getMunicipalities() {
        // A new map is built on each call, so a caller may change it freely. HashMap does not keep
        // insertion order, so iterating it gives no set order.
        HashMap<String, String> municipalities = new HashMap<>();
        municipalities.put("60607-Dullu.db", "दुल्लु नगरपालिका");
        municipalities.put("61005-Bheriganga.db", "भेरीगंगा नगरपालिका");
        municipalities.put("70805-Ghodaghodi.db", "घोडाघोडी नगरपालिका");
        municipalities.put("70813-Dhangadi.db", "धनगढी उप-महानगरपालिका");
        municipalities.put("51106-Nepalgunj.db", "नेपालगंज उप-महानगरपालिका");
        municipalities.put("51205-Rajapur.db", "राजापुर नगरपालिका");
        return municipalities;
    }
}
