/*
 * Turns a billing response code into "code:text" by indexing one of two fixed tables; a code in
 * neither range gets "Unknown".
 */
package billing.result;

/**
 * Texts for the response codes of in-app billing: the market's codes (0 to 8) and the billing
 * helper's own codes (-1001 and below).
 */
public final class ResponseCodes {
    /**
     * This table is indexed directly by code, so the order of its entries must match the market's
     * codes 0 to 8.
     */
    private static final String[] MARKET = {
            "OK", "User canceled", "Unknown", "Billing unavailable", "Item unavailable",
            "Developer error", "Error", "Item already owned", "Item not owned"
    };
    /**
     * Entry i holds the text for code -1001 - i, so the order of entries matters.
     */
    private static final String[] HELPER = {
            "Remote exception during initialization", "Bad response received",
            "Purchase signature verification failed", "Send intent failed", "User cancelled",
            "Unknown purchase response", "Missing token", "Unknown error",
            "Subscriptions not available", "Invalid consumption attempt"
    };

    private ResponseCodes() {
    }

    /** For example 1 gives "1:User canceled" and -1005 gives "-1005:User cancelled". */
    public static String getDescription(int code) {
        if (code >= 0 && code < MARKET.length) {
            return code + ":" + MARKET[code];
        }
        // This maps -1001 to 0 and -1010 to 9. A code above -1001, such as -5, gives a negative
        // index here (-996) and falls through.
        int helper = -1001 - code;
        if (helper >= 0 && helper < HELPER.length) {
            return code + ":" + HELPER[helper];
        }
        // For example, 9 gives "9:Unknown" and -1011 gives "-1011:Unknown", because index 10 is
        // past the end of HELPER.
        return code + ":Unknown";
    }
}
